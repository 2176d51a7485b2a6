// Stand-in for Iris's OuterWrappedRenderType: a wrapped render type.
package net.irisshaders.iris.layer;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

public class OuterWrappedRenderType extends RenderType
{
	private final RenderType wrapped;

	private OuterWrappedRenderType(RenderType wrapped) { this.wrapped = wrapped; }

	public static RenderType wrapExactlyOnce(String name, RenderType wrapped, RenderStateShard extra)
	{
		// Ignores name and extra, which Iris uses to build the wrapper.
		return wrapped instanceof OuterWrappedRenderType ? wrapped : new OuterWrappedRenderType(wrapped);
	}
}
