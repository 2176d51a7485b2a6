// Stand-in for Create's BlockEntityBehaviour: a part of a smart block entity.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class BlockEntityBehaviour
{
	public final SmartBlockEntity blockEntity;

	protected BlockEntityBehaviour(SmartBlockEntity blockEntity)
	{
		this.blockEntity = blockEntity;
		// Unlike Create, behaviours register themselves here, keyed by class.
		blockEntity.behaviours.put(getClass(), this);
	}

	public Level getWorld() { return blockEntity.getLevel(); }

	public BlockPos getPos() { return blockEntity.getBlockPos(); }
}
