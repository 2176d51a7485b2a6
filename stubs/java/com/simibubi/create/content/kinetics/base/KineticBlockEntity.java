// Stand-in for Create's KineticBlockEntity: turns on an axis in a network; capacity and stress per unit of speed.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class KineticBlockEntity extends SmartBlockEntity
{
	public final Direction.Axis axis;
	public final float speed, capacity, stress;
	public KineticNetwork network;

	public KineticBlockEntity(BlockPos pos, Direction.Axis axis, float speed, float capacity, float stress)
	{
		super(pos);
		this.axis = axis;
		this.speed = speed;
		this.capacity = capacity;
		this.stress = stress;
	}

	public void joinNetwork(KineticNetwork network)
	{
		this.network = network;
		network.add(this);
	}

	public float getSpeed()
	{
		return speed;
	}

	public boolean isSource()
	{
		return capacity != 0;
	}
}
