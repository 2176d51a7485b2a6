// Stand-in for Simulated's LaserBehaviour: a ray 16 blocks north from the block's centre; castRay keeps its hits.
package dev.simulated_team.simulated.content.blocks.lasers;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import dev.simulated_team.simulated.index.SimTags;
import java.util.function.Supplier;
import net.createmod.catnip.data.Couple;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.*;

public class LaserBehaviour extends BlockEntityBehaviour
{
	private BlockHitResult blockHitResult;
	private EntityHitResult entityHitResult;
	private HitResult closestHitResult;
	private ClipContext.Block blockCollide = ClipContext.Block.COLLIDER;
	private ClipContext.Fluid fluidCollide = ClipContext.Fluid.NONE;
	private final Supplier<Couple<Vec3>> laserPositions;

	public LaserBehaviour(SmartBlockEntity be)
	{
		super(be);
		Vec3 c = Vec3.atCenterOf(be.getBlockPos());
		laserPositions = () -> new Couple<>(c, new Vec3(c.x, c.y, c.z - 16));
	}

	public HitResult getClosestHitResult() { return closestHitResult; }

	public void castRay()
	{
		Vec3 from = laserPositions.get().getFirst(), to = laserPositions.get().getSecond();
		closestHitResult = blockHitResult = getWorld().clip(new ClipContext(from, to, blockCollide, fluidCollide));
		entityHitResult = null;
		for (Entity e : getWorld().getAllEntities()) {
			Vec3 at = e.getBoundingBox().clip(from, to).orElse(null);
			if (at != null && !e.getType().is(SimTags.Misc.LASER_BLACKLIST) && !e.isSpectator()
				&& at.distanceTo(from) < closestHitResult.getLocation().distanceTo(from)) {
				closestHitResult = entityHitResult = new EntityHitResult(e, at);
			}
		}
	}
}
