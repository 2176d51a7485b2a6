// Stand-in for catnip's BlockFace: a block's side.
package net.createmod.catnip.math;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockFace(BlockPos getPos, Direction getFace)
{
	public BlockPos getConnectedPos() { return getPos.relative(getFace); }
}
