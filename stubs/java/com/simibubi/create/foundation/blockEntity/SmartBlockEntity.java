// Stand-in for Create's SmartBlockEntity: the base of its block entities.
package com.simibubi.create.foundation.blockEntity;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SmartBlockEntity extends BlockEntity
{
	public final Map<Class<?>, BlockEntityBehaviour> behaviours = new HashMap<>();

	public SmartBlockEntity(BlockPos pos)
	{
		super(pos);
	}
}
