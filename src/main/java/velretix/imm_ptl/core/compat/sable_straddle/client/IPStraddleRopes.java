/*
 * Works on ropes owned by a block on a Sable ship that straddles a client portal. It tells which
 * part of each strand segment and which knots are in front of the portal's plane. Plot-space
 * points are first moved through the ship's render pose. straddled finds such a portal by scanning
 * every portal in the client level for ship block centres inside its rectangle on both sides of
 * its plane.
 */
package velretix.imm_ptl.core.compat.sable_straddle.client;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

import velretix.imm_ptl.core.portal.Portal;

// Hides rope strands past the portal their Sable ship straddles; points are in plot space.
public final class IPStraddleRopes
{
	public record Clamp(double at, Vec3 normal)
	{
	}

	// parts: the visible spans along the segment's 0..1
	public record Cut(Clamp clamp, List<double[]> parts)
	{
	}

	// null when the segment is whole
	public static Cut segmentCut(SmartBlockEntity owner, Vector3d from, Vector3d to)
	{
		Portal portal = straddled(owner);
		if (portal == null) {
			return null;
		}
		double a = portal.getDistanceToPlane(world(owner, from));
		double b = portal.getDistanceToPlane(world(owner, to));
		if (a >= 0 && b >= 0) {
			return null;
		}
		if (a < 0 && b < 0) {
			return new Cut(null, List.of());
		}
		// a and b have opposite signs here, so t = a / (a - b) is where the distance crosses zero:
		// a = -1, b = 3 gives t = 0.25 and the visible span 0.25..1.
		double t = a / (a - b);
		return new Cut(new Clamp(t, portal.getNormal()), List.of(a < 0 ? new double[]{t, 1} : new double[]{0, t}));
	}

	public static boolean keepsKnot(SmartBlockEntity owner, Vector3d at)
	{
		Portal portal = straddled(owner);
		return portal == null || portal.getDistanceToPlane(world(owner, at)) >= 0;
	}

	// the portal with blocks of the owner's ship inside its rectangle on both sides
	private static Portal straddled(SmartBlockEntity owner)
	{
		ClientSubLevel ship = Sable.getContaining(owner);
		if (ship == null) {
			return null;
		}
		for (Entity entity : Minecraft.getInstance().level.getAllEntities()) {
			if (entity instanceof Portal portal) {
				int sides = 0;
				for (BlockPos pos : ship.blocks()) {
					Vec3 centre = world(owner, new Vector3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5));
					if (portal.isInsideRectangle(centre)) {
						// Bit 1 marks a block behind the plane and bit 2 a block in front, so 3
						// means both sides.
						sides |= portal.getDistanceToPlane(centre) < 0 ? 1 : 2;
					}
				}
				if (sides == 3) {
					return portal;
				}
			}
		}
		return null;
	}

	private static Vec3 world(SmartBlockEntity owner, Vector3d plot)
	{
		Vector3d pos = IPStraddleRender.realRenderPose(Sable.getContaining(owner)).transformPosition(plot);
		return new Vec3(pos.x, pos.y, pos.z);
	}
}
