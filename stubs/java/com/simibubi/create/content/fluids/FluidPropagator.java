// Stand-in for Create's FluidPropagator: a block's pipe part.
package com.simibubi.create.content.fluids;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class FluidPropagator
{
	public static FluidTransportBehaviour getPipe(BlockGetter world, BlockPos pos)
	{
		return world.getBlockEntity(pos) instanceof SmartBlockEntity be ? (FluidTransportBehaviour) be.behaviours.get(FluidTransportBehaviour.class) : null;
	}
}
