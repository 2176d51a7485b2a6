// Stand-in for Simulated's LaserPointerRenderer: a line from the centre to the closest hit.
package dev.simulated_team.simulated.content.blocks.lasers.laser_pointer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.phys.Vec3;

public class LaserPointerRenderer
{
	public void renderSafe(LaserPointerBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay)
	{
		Vec3 end = be.laser.getClosestHitResult().getLocation().subtract(Vec3.atLowerCornerOf(be.getBlockPos()));
		VertexConsumer lines = buffer.getBuffer(RenderType.lines());
		lines.addVertex(ms.last(), 0.5f, 0.5f, 0.5f);
		lines.addVertex(ms.last(), (float) end.x, (float) end.y, (float) end.z);
	}
}
