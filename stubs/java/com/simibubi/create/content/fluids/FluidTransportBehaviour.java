// Stand-in for Create's FluidTransportBehaviour: a pipe's pressure (inbound, amount) by side.
package com.simibubi.create.content.fluids;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.createmod.catnip.data.Pair;
import net.minecraft.core.Direction;

public class FluidTransportBehaviour extends BlockEntityBehaviour
{
	public final Map<Direction, Pair<Boolean, Float>> pressure = new HashMap<>();

	public FluidTransportBehaviour(SmartBlockEntity be) { super(be); }

	public void addPressure(Direction side, boolean inbound, float pressure) { this.pressure.put(side, new Pair<>(inbound, pressure)); }
}
