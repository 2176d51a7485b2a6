// Stand-in for Mojang's VertexConsumer: takes vertices and their colours.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer
{
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setColor(int red, int green, int blue, int alpha);

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z)
	{
		Vector3f pos = pose.pose().transformPosition(x, y, z, new Vector3f());
		return addVertex(pos.x, pos.y, pos.z);
	}
}
