// Stand-in for Minecraft's BlockHitResult: a ray's hit on a block; a miss has none.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult
{
	private final BlockPos pos;

	public BlockHitResult(Vec3 location, BlockPos pos) { super(location); this.pos = pos; }

	public BlockPos getBlockPos() { return pos; }

	public Type getType() { return pos == null ? Type.MISS : Type.BLOCK; }
}
