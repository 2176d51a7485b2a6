// Stand-in for Minecraft's BlockEntity: the data of one block, at its position in its level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity
{
	protected Level level;
	protected final BlockPos worldPosition;

	public BlockEntity(BlockPos pos)
	{
		worldPosition = pos;
	}

	public Level getLevel()
	{
		return level;
	}

	public void setLevel(Level level)
	{
		this.level = level;
	}

	public BlockPos getBlockPos()
	{
		return worldPosition;
	}
}
