package velretix.imm_ptl.core.compat.sable_integration;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import velretix.imm_ptl.core.ClientWorldLoader;
import velretix.imm_ptl.core.portal.Portal;

// Lasers go on through portals: the rest of the ray is traced beyond.
public final class IPLaserPortals
{
	public interface Holder
	{
		Trace ip$portalTrace();
	}

	// Hits beyond the portal (entity may be null), in level; the beam leaves at exit
	public record Trace(BlockHitResult block, EntityHitResult entity, HitResult closest, Vec3 exit, Level level)
	{
	}

	// Null unless the ray enters a portal no farther than the laser's own closest hit
	public static Trace continueThrough(Level level, Vec3 from, Vec3 to, HitResult closest,
		ClipContext.Block blockMode, ClipContext.Fluid fluidMode, Predicate<Entity> hits)
	{
		Portal portal = null;
		Vec3 cross = null;
		double reach = closest.getLocation().distanceTo(from);
		for (Entity entity : level.getAllEntities()) {
			Vec3 at = entity instanceof Portal p ? p.rayTrace(from, to) : null;
			if (at != null && at.distanceTo(from) <= reach) {
				reach = at.distanceTo(from);
				portal = (Portal) entity;
				cross = at;
			}
		}
		if (portal == null) {
			return null;
		}
		Level dest = level instanceof ServerLevel server
			? server.getServer().getLevel(portal.getDestDim())
			: ClientWorldLoader.getWorld(portal.getDestDim());
		Vec3 start = portal.transformPoint(cross), end = portal.transformPoint(to);
		BlockHitResult block = dest.clip(new ClipContext(start, end, blockMode, fluidMode));
		EntityHitResult entityHit = null;
		HitResult nearest = block;
		for (Entity entity : dest.getAllEntities()) {
			Vec3 at = entity.getBoundingBox().clip(start, end).orElse(null);
			if (at != null && !(entity instanceof Portal) && hits.test(entity)
				&& at.distanceTo(start) < nearest.getLocation().distanceTo(start)) {
				nearest = entityHit = new EntityHitResult(entity, at);
			}
		}
		return new Trace(block, entityHit, nearest, start, dest);
	}
}
