// Stand-in for Minecraft's BlockGetter (with LevelHeightAccessor's height members): reads blocks by position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter
{
	BlockEntity getBlockEntity(BlockPos pos);

	BlockState getBlockState(BlockPos pos);

	FluidState getFluidState(BlockPos pos);

	int getHeight();

	int getMinBuildHeight();
}
