// Stand-in for Create's PumpBlockEntity: pushes out front, pulls at the back, at |speed|.
package com.simibubi.create.content.fluids.pump;

import java.util.HashMap;
import java.util.Map;

import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.createmod.catnip.data.Pair;
import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;

public class PumpBlockEntity extends KineticBlockEntity
{
	public static final int RANGE = 16;
	private final Direction facing;

	public PumpBlockEntity(BlockPos pos, Direction facing, float speed)
	{
		super(pos, facing.getAxis(), speed, 0, 0);
		this.facing = facing;
		new FluidTransportBehaviour(this);
	}

	protected boolean isFront(Direction side) { return side == facing; }

	public boolean isPullingOnSide(boolean front) { return !front; }

	boolean hasReachedValidEndpoint(LevelAccessor world, BlockFace face, boolean pull) { return !world.getBlockState(face.getConnectedPos()).isAir(); }

	public void distributePressureTo(Direction side)
	{
		Map<BlockPos, Pair<Integer, Map<Direction, Boolean>>> pipeGraph = new HashMap<>();
		boolean pull = isPullingOnSide(isFront(side));
		BlockPos end = worldPosition;
		// Create searches branching pipe connections; this stub follows one straight run along
		// side.
		while (pipeGraph.size() < RANGE && FluidPropagator.getPipe(level, end.relative(side)) != null) {
			end = end.relative(side);
			pipeGraph.put(end, new Pair<>(pipeGraph.size() + 1, Map.of(side, pull)));
		}
		// Create accepts a fluid handler or open pipe end; this stub accepts any non-air block.
		if (hasReachedValidEndpoint(level, new BlockFace(end, side), pull)) {
			for (BlockPos pos : pipeGraph.keySet()) {
				FluidPropagator.getPipe(level, pos).addPressure(side, pull, Math.abs(getSpeed()));
			}
		}
	}
}
