// Stand-in for Iris's FullyBufferedMultiBufferSource: deferred entity draws.
package net.irisshaders.batchedentityrendering.impl;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class FullyBufferedMultiBufferSource implements MultiBufferSource
{
	public static final FullyBufferedMultiBufferSource INSTANCE = new FullyBufferedMultiBufferSource();
	private Set<RenderType> pending = new LinkedHashSet<>();

	public VertexConsumer getBuffer(RenderType type)
	{
		// Only records the type and returns null, unlike Iris, which returns a buffer that
		// collects the vertices.
		pending.add(type);
		return null;
	}

	public void endBatch()
	{
		Set<RenderType> batch = pending;
		pending = new LinkedHashSet<>();
		batch.forEach(RenderType::setupRenderState);
	}
}
