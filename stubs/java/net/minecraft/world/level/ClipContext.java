// Stand-in for Minecraft's ClipContext: a ray for Level.clip (modes aside).
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 getFrom, Vec3 getTo, Block block, Fluid fluid)
{
	public enum Block { }

	public enum Fluid { }
}
