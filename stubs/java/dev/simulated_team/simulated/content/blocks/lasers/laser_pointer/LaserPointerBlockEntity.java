// Stand-in for Simulated's LaserPointerBlockEntity: a block entity with a laser.
package dev.simulated_team.simulated.content.blocks.lasers.laser_pointer;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import dev.simulated_team.simulated.content.blocks.lasers.LaserBehaviour;
import net.minecraft.core.BlockPos;

public class LaserPointerBlockEntity extends SmartBlockEntity
{
	public final LaserBehaviour laser = new LaserBehaviour(this);

	public LaserPointerBlockEntity(BlockPos pos) { super(pos); }
}
