/*
 * Links Create fluid pipes across portals. isPortalFace tells whether a block face lies on a
 * portal's surface. afterPumpPressure takes the pressure a pump put on a pipe side and adds it to
 * the pipe just past the portal, in the destination level. Both find the portal through portalOn.
 * It asks IPPortalLookup for a server-side portal whose normal opposes the face and whose plane
 * and rectangle contain the face centre; on a client level it finds none.
 */
package velretix.imm_ptl.core.compat.create_integration;

import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.pump.PumpBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import velretix.imm_ptl.core.compat.IPPortalLookup;
import velretix.imm_ptl.core.portal.Portal;

/**
 * Pump pressure passes through portal faces to the pipe across, on the carried side.
 */
public class IPCreatePortalPipes
{
	public static boolean isPortalFace(LevelAccessor world, BlockPos pos, Direction face)
	{
		return portalOn(world, pos, face) != null;
	}

	// Past the pump's range no pipe gets pressure: nor the one across, at distance + 1.
	public static void afterPumpPressure(FluidTransportBehaviour pipe, Direction side, boolean inbound, float pressure, int distance)
	{
		Portal portal = distance < PumpBlockEntity.RANGE ? portalOn(pipe.getWorld(), pipe.getPos(), side) : null;
		ServerLevel there = portal == null ? null : ((ServerLevel) pipe.getWorld()).getServer().getLevel(portal.getDestDim());
		if (there != null) {
			// to is half a block along the face direction carried through the portal, so at lands
			// in the centre of the block beyond; the direction nearest to to is the side passed to
			// the far pipe.
			Vec3 n = Vec3.atLowerCornerOf(side.getNormal()), to = portal.transformLocalVec(n).normalize().scale(0.5);
			Vec3 at = portal.transformPoint(Vec3.atCenterOf(pipe.getPos()).add(n.scale(0.5))).add(to);
			var far = FluidPropagator.getPipe(there, new BlockPos((int) Math.floor(at.x), (int) Math.floor(at.y), (int) Math.floor(at.z)));
			if (far != null) {
				far.addPressure(Direction.getNearest(to.x, to.y, to.z), inbound, pressure);
			}
		}
	}

	// On the face's plane, its centre inside, seen from the front.
	private static Portal portalOn(LevelAccessor world, BlockPos pos, Direction face)
	{
		Vec3 n = Vec3.atLowerCornerOf(face.getNormal()), centre = Vec3.atCenterOf(pos).add(n.scale(0.5));
		return world instanceof ServerLevel level ? IPPortalLookup.touching(level, new AABB(pos), p -> p.getNormal().dot(n) < -0.99
			&& Math.abs(p.getDistanceToPlane(centre)) < 1e-3 && p.isInsideRectangle(centre)).stream().findFirst().orElse(null) : null;
	}
}
