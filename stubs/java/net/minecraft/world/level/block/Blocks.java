// Stand-in for Minecraft's Blocks: the few block types used here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public class Blocks
{
	public static final Block AIR = new Block(true, Fluids.EMPTY);
	public static final Block STONE = new Block(false, Fluids.EMPTY);
	public static final Block WATER = new Block(true, Fluids.WATER);
}
