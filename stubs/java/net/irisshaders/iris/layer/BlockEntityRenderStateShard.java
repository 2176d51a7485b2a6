// Stand-in for Iris's BlockEntityRenderStateShard.
package net.irisshaders.iris.layer;

import net.minecraft.client.renderer.RenderStateShard;

public class BlockEntityRenderStateShard extends RenderStateShard
{
	public static final BlockEntityRenderStateShard INSTANCE = new BlockEntityRenderStateShard();
}
