// Stand-in for Iris's BufferSourceWrapper: changes render types.
package net.irisshaders.iris.layer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public record BufferSourceWrapper(MultiBufferSource source, Function<RenderType, RenderType> typeChanger) implements MultiBufferSource
{
	public VertexConsumer getBuffer(RenderType type) { return source.getBuffer(typeChanger.apply(type)); }
}
