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

	// Where the segment enters the box
	public Optional<Vec3> clip(Vec3 from, Vec3 to)
	{
		double[] a = {from.x, from.y, from.z}, d = {to.x - a[0], to.y - a[1], to.z - a[2]};
		double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
		double in = 0, out = 1;
		for (int i = 0; i < 3; i++) {
			if (d[i] != 0) {
				double u = (lo[i] - a[i]) / d[i], v = (hi[i] - a[i]) / d[i];
				in = Math.max(in, Math.min(u, v));
				out = Math.min(out, Math.max(u, v));
			}
			else if (a[i] < lo[i] || a[i] > hi[i]) {
				return Optional.empty();
			}
		}
		return in <= out ? Optional.of(from.add(to.subtract(from).scale(in))) : Optional.empty();
	}
}
