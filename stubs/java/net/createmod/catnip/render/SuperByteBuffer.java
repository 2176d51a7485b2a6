// Stand-in for Catnip's SuperByteBuffer: a model's vertices, drawn through a pose.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public record SuperByteBuffer(float... vertices)
{
	public void renderInto(PoseStack poseStack, VertexConsumer consumer)
	{
		for (int i = 0; i < vertices.length; i += 3) {
			consumer.addVertex(poseStack.last(), vertices[i], vertices[i + 1], vertices[i + 2]);
		}
	}
}
