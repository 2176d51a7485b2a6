// Stand-in for Minecraft's BlockPos: a block's integer coordinates.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ)
{
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public BlockPos relative(Direction side)
	{
		BlockPos n = side.getNormal();
		return new BlockPos(getX + n.getX, getY + n.getY, getZ + n.getZ);
	}
}
