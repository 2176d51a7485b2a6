package velretix.imm_ptl.core.compat.sable_integration;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.simulated_team.simulated.content.blocks.lasers.LaserBehaviour;
import dev.simulated_team.simulated.content.blocks.lasers.laser_pointer.LaserPointerBlockEntity;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector4d;

import velretix.imm_ptl.core.compat.sable_straddle.client.IPPlaneClampingVertexConsumer;
import velretix.imm_ptl.core.render.context_management.PortalRendering;

// Lasers through portals on the client: beams beyond portals, pointers clipped in passes.
public final class IPLaserPortalsClient
{
	// Lasers whose beam goes on through a portal (weak: gone lasers drop out)
	private static final Map<LaserBehaviour, IPLaserPortals.Trace> TRACES = new WeakHashMap<>();

	public static void track(LaserBehaviour laser, IPLaserPortals.Trace trace)
	{
		// null removes
		TRACES.compute(laser, (l, old) -> trace);
	}

	// Called by a portal pass once it has rendered level, seen from cam
	public static void renderBeyond(Level level, Vec3 cam)
	{
		VertexConsumer lines = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(RenderType.lines());
		for (IPLaserPortals.Trace trace : TRACES.values()) {
			if (trace.level() == level) {
				Vec3 a = trace.exit().subtract(cam), b = trace.closest().getLocation().subtract(cam);
				lines.addVertex((float) a.x, (float) a.y, (float) a.z);
				lines.addVertex((float) b.x, (float) b.y, (float) b.z);
			}
		}
	}

	// In a pass, vertices behind its clipping plane (both relative to its camera) are put onto it along the beam
	public static void renderClippedInPortalPass(LaserPointerBlockEntity be, PoseStack poseStack,
		MultiBufferSource buffer, Consumer<MultiBufferSource> render)
	{
		Vector4d plane = PortalRendering.getActiveClippingPlane();
		if (plane == null) {
			render.accept(buffer);
			return;
		}
		Vector3f normal = new Vector3f((float) plane.x, (float) plane.y, (float) plane.z);
		Vec3 beam = be.laser.getClosestHitResult().getLocation().subtract(Vec3.atCenterOf(be.getBlockPos()));
		render.accept(type -> new IPPlaneClampingVertexConsumer(buffer.getBuffer(type), normal,
			new Vector3f(normal).mul((float) -plane.w), new Vector3f((float) beam.x, (float) beam.y, (float) beam.z)));
	}
}
