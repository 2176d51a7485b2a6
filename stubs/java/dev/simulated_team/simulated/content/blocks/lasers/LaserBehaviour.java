// Stand-in for Simulated's LaserBehaviour: castRay clips a ray 16 blocks north of the block's centre.
package dev.simulated_team.simulated.content.blocks.lasers;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import java.util.function.Supplier;
import net.createmod.catnip.data.Couple;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.*;

public class LaserBehaviour extends BlockEntityBehaviour
{
	private BlockHitResult blockHitResult;
	private EntityHitResult entityHitResult;
	private HitResult closestHitResult;
	private ClipContext.Block blockCollide;
	private ClipContext.Fluid fluidCollide;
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
		Couple<Vec3> ray = laserPositions.get();
		closestHitResult = blockHitResult = getWorld().clip(new ClipContext(ray.getFirst(), ray.getSecond(), blockCollide, fluidCollide));
		entityHitResult = null;
	}
}
