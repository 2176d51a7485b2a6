// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block getBlock, Map<Object, Object> values)
{
	public boolean isAir()
	{
		return getBlock == Blocks.AIR;
	}

	public FluidState getFluidState()
	{
		return getBlock.fluid.defaultFluidState();
	}
}
