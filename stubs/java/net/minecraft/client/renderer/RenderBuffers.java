// Stand-in for Minecraft's RenderBuffers: logs each vertex to LevelRenderer.drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;

public class RenderBuffers implements MultiBufferSource, VertexConsumer
{
	public MultiBufferSource bufferSource() { return this; }

	/**
	 * Ignores the type, unlike Minecraft's per-type buffers.
	 */
	public VertexConsumer getBuffer(RenderType type) { return this; }

	public VertexConsumer addVertex(float x, float y, float z) { Minecraft.getInstance().levelRenderer.drawn.add(x + "," + y + "," + z); return this; }

	public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
}
