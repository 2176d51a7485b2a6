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

import org.jetbrains.annotations.Nullable;

import velretix.imm_ptl.core.ClientWorldLoader;
import velretix.imm_ptl.core.portal.Portal;

// Lasers go on through portals: the rest of the ray is carried through and traced beyond.
public final class IPLaserPortals
{
	public interface Holder
	{
		@Nullable Trace ip$portalTrace();
	}

	// The hits beyond the portal, in level, of a beam that leaves the destination side at exit.
	public record Trace(BlockHitResult block, @Nullable EntityHitResult entity, HitResult closest, Vec3 exit, Level level)
	{
	}

	// Null unless the ray enters a portal (from the front, in its rectangle) no farther than the
	// laser's own closest hit.
	public static @Nullable Trace continueThrough(Level level, Vec3 from, Vec3 to, HitResult closest,
		ClipContext.Block blockMode, ClipContext.Fluid fluidMode, Predicate<Entity> hits)
	{
		Portal portal = null;
		Vec3 cross = null;
		for (Entity entity : level.getAllEntities()) {
			Vec3 at = entity instanceof Portal p ? p.rayTrace(from, to) : null;
			if (at != null && (cross == null || at.distanceTo(from) < cross.distanceTo(from))) {
				portal = (Portal) entity;
				cross = at;
			}
		}
		if (cross == null || closest.getLocation().distanceTo(from) < cross.distanceTo(from)) {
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
			if (at != null && hits.test(entity) && at.distanceTo(start) < nearest.getLocation().distanceTo(start)) {
				nearest = entityHit = new EntityHitResult(entity, at);
			}
		}
		return new Trace(block, entityHit, nearest, start, dest);
	}
}
