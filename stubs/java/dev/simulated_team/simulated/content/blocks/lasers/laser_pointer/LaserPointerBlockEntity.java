// Stand-in for Simulated's LaserPointerBlockEntity: a block entity with a laser.
package dev.simulated_team.simulated.content.blocks.lasers.laser_pointer;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import dev.simulated_team.simulated.content.blocks.lasers.LaserBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class LaserPointerBlockEntity extends SmartBlockEntity
{
	public final LaserBehaviour laser;

	public LaserPointerBlockEntity(BlockPos pos, Vec3 direction) { super(pos); laser = new LaserBehaviour(this, direction); }
}
