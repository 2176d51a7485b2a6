/*
 * Presents one block state at the origin and air everywhere else, so block queries can run against
 * a single isolated block. The caller sets that state with setup before each query, and the same
 * instance is reused. Only the height limits come from the wrapped level.
 */
package garleto.rapier.collider;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class PhysicsColliderBlockGetter implements BlockGetter {
	private final BlockGetter level;
	/**
	 * The state reported at BlockPos.ZERO. It starts as air and each setup call replaces it, so a
	 * query only sees the most recent setup.
	 */
	private BlockState state;

	public PhysicsColliderBlockGetter(final BlockGetter level) {
		this.level = level;
		this.state = Blocks.AIR.defaultBlockState();
	}

	public void setup(final BlockState state) {
		this.state = Objects.requireNonNull(state, "state");
	}

	@Override
	public @Nullable BlockEntity getBlockEntity(final @NotNull BlockPos pos) {
		// No block entities are exposed, so code that asks for one at the origin gets null.
		return null;
	}

	@Override
	public @NotNull BlockState getBlockState(final @NotNull BlockPos pos) {
		return BlockPos.ZERO.equals(pos) ? state : Blocks.AIR.defaultBlockState();
	}

	@Override
	public @NotNull FluidState getFluidState(final @NotNull BlockPos pos) {
		// The fluid is read from the same origin state, so a waterlogged state reports its water
		// and every other position reports an empty fluid.
		return BlockPos.ZERO.equals(pos) ? state.getFluidState() : Fluids.EMPTY.defaultFluidState();
	}

	@Override
	public int getHeight() {
		// The height bounds come from the real level, so any position checks based on them match
		// that level.
		return this.level.getHeight();
	}

	@Override
	public int getMinBuildHeight() {
		return this.level.getMinBuildHeight();
	}
}
