// Stand-in for Simulated's RopeStrandRenderer: draws a rope strand on a Sable ship.
package dev.simulated_team.simulated.content.blocks.rope.strand.client;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.Pose3dc;

import net.createmod.catnip.render.SuperByteBuffer;

import org.joml.Quaternionf;
import org.joml.Vector3d;

public class RopeStrandRenderer
{
	private static final SuperByteBuffer BOX = new SuperByteBuffer(0, 0, 0, 1, 0, 1, 0, 1, 0, 1, 1, 1);

	public record RopeRenderPoint(Vector3d position)
	{
	}

	// world points drawn in plot space: a knot, then a segment to the next
	public static void render(SmartBlockEntity owner, List<Vector3d> strand, PoseStack poseStack, VertexConsumer consumer)
	{
		Pose3dc pose = Sable.getContaining(owner).logicalPose();
		for (int i = 1; i < strand.size(); i++) {
			RopeRenderPoint start = new RopeRenderPoint(strand.get(i - 1).sub(pose.position(), new Vector3d()));
			RopeRenderPoint end = new RopeRenderPoint(strand.get(i).sub(pose.position(), new Vector3d()));
			Vector3d from = start.position();
			poseStack.pushPose();
			poseStack.translate(from.x, from.y, from.z);
			BOX.renderInto(poseStack, consumer);
			Vector3d d = end.position().sub(from, new Vector3d());
			poseStack.last().pose().rotate(new Quaternionf().rotationTo(0, 1, 0, (float) d.x, (float) d.y, (float) d.z))
				.scale(0.1f, (float) d.length(), 0.1f).translate(-0.5f, 0, -0.5f);
			BOX.renderInto(poseStack, consumer);
			poseStack.popPose();
		}
	}
}
