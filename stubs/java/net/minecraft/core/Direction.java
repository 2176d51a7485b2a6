// Stand-in for Minecraft's Direction: the six block faces and their axes.
package net.minecraft.core;

public enum Direction
{
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final BlockPos normal;

	Direction(int x, int y, int z)
	{
		normal = new BlockPos(x, y, z);
	}

	/**
	 * Returns a BlockPos here, where Minecraft's getNormal returns a Vec3i.
	 */
	public BlockPos getNormal()
	{
		return normal;
	}

	public Axis getAxis()
	{
		return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z;
	}

	public static Direction getNearest(double x, double y, double z)
	{
		Direction nearest = NORTH;
		double best = Float.MIN_VALUE;
		for (Direction direction : values()) {
			double dot = x * direction.normal.getX() + y * direction.normal.getY() + z * direction.normal.getZ();
			if (dot > best) {
				best = dot;
				nearest = direction;
			}
		}
		return nearest;
	}

	public enum Axis
	{
		X, Y, Z;

		public double choose(double x, double y, double z)
		{
			return this == X ? x : this == Y ? y : z;
		}
	}
}
