// Stand-in for Minecraft's ClipContext: a ray for Level.clip, and what stops it.
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 getFrom, Vec3 getTo, Block block, Fluid fluid)
{
	public enum Block { COLLIDER }

	public enum Fluid { NONE }
}
