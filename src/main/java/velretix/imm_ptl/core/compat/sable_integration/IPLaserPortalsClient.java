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

import org.joml.Vector4d;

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

	// In a pass, vertices behind its clipping plane (both relative to its camera) are left out
	public static void renderClippedInPortalPass(LaserPointerBlockEntity be, PoseStack poseStack,
		MultiBufferSource buffer, Consumer<MultiBufferSource> render)
	{
		Vector4d plane = PortalRendering.getActiveClippingPlane();
		render.accept(plane == null ? buffer : type -> new VertexConsumer()
		{
			private final VertexConsumer inner = buffer.getBuffer(type);
			private boolean kept;

			@Override
			public VertexConsumer addVertex(float x, float y, float z)
			{
				if (kept = plane.x * x + plane.y * y + plane.z * z + plane.w >= 0) {
					inner.addVertex(x, y, z);
				}
				return this;
			}

			@Override
			public VertexConsumer setColor(int r, int g, int b, int a)
			{
				if (kept) {
					inner.setColor(r, g, b, a);
				}
				return this;
			}
		});
	}
}
