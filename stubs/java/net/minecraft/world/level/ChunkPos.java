// Stand-in for Minecraft's ChunkPos: a 16x16 column of blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos
{
	public final int x;
	public final int z;

	public ChunkPos(int x, int z)
	{
		this.x = x;
		this.z = z;
	}

	public ChunkPos(BlockPos pos)
	{
		this(pos.getX() >> 4, pos.getZ() >> 4);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof ChunkPos pos && pos.x == x && pos.z == z;
	}

	@Override
	public int hashCode()
	{
		// This is not Minecraft's hash formula, though equal positions still hash equal.
		return 31 * x + z;
	}
}
