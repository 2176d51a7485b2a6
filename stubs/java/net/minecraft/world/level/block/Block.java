// Stand-in for Minecraft's Block: a block type, whether it can be replaced, its fluid and its default state.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block
{
	public static final int UPDATE_NEIGHBORS = 1;
	public static final int UPDATE_CLIENTS = 2;
	public final boolean replaceable;
	public final Fluid fluid;
	public boolean hasCollision = true;
	private final BlockState defaultState = new BlockState(this, Map.of());

	public Block(boolean replaceable, Fluid fluid)
	{
		this.replaceable = replaceable;
		this.fluid = fluid;
	}

	public BlockState defaultBlockState()
	{
		return defaultState;
	}
}
