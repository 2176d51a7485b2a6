// Stand-in for Minecraft's Vec3: an immutable double vector.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Unlike Minecraft's Vec3, this has no equals or hashCode, so two vectors are equal only if they
 * are the same object.
 */
public class Vec3
{
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3 atLowerCornerOf(BlockPos pos)
	{
		return new Vec3(pos.getX(), pos.getY(), pos.getZ());
	}

	public static Vec3 atCenterOf(BlockPos pos)
	{
		return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
	}

	public Vec3 add(Vec3 other)
	{
		return new Vec3(x + other.x, y + other.y, z + other.z);
	}

	public Vec3 subtract(Vec3 other)
	{
		return new Vec3(x - other.x, y - other.y, z - other.z);
	}

	public Vec3 scale(double factor)
	{
		return new Vec3(x * factor, y * factor, z * factor);
	}

	public double dot(Vec3 other)
	{
		return x * other.x + y * other.y + z * other.z;
	}

	public Vec3 cross(Vec3 other)
	{
		return new Vec3(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
	}

	public double length()
	{
		return Math.sqrt(dot(this));
	}

	public double distanceTo(Vec3 other) { return subtract(other).length(); }

	public Vec3 normalize()
	{
		double length = length();
		return length < 1.0e-4 ? ZERO : scale(1 / length);
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
