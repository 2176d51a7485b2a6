// Stand-in for LittleTiles' LittleEntity: an entity of little tiles.
package team.creative.littletiles.common.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class LittleEntity extends Entity
{
	public LittleEntity(Level level)
	{
		super(level);
	}
}
