// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB
{
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2)
	{
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public AABB(BlockPos pos)
	{
		this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
	}

	public boolean intersects(AABB other)
	{
		return minX <= other.maxX && maxX >= other.minX && minY <= other.maxY && maxY >= other.minY
			&& minZ <= other.maxZ && maxZ >= other.minZ;
	}

	// Where the segment enters the box (slabs x, y, z: from, to, min, max; parallel: in it or never)
	public Optional<Vec3> clip(Vec3 from, Vec3 to)
	{
		double in = 0, out = 1;
		for (double[] s : new double[][] {{from.x, to.x, minX, maxX}, {from.y, to.y, minY, maxY}, {from.z, to.z, minZ, maxZ}}) {
			double d = s[1] - s[0], u = (s[2] - s[0]) / d, v = (s[3] - s[0]) / d;
			in = d != 0 ? Math.max(in, Math.min(u, v)) : s[0] < s[2] || s[0] > s[3] ? 2 : in;
			out = d != 0 ? Math.min(out, Math.max(u, v)) : out;
		}
		return in <= out ? Optional.of(from.add(to.subtract(from).scale(in))) : Optional.empty();
	}
}
