/*
 * Lets a Create pump's fluid network reach through portals. A pump side counts as a valid endpoint
 * when no pipe sits at the connected position and IPCreatePortalPipes reports a portal on that
 * face. Every pressure the pump applies to a pipe is first applied normally and then passed on to
 * IPCreatePortalPipes. After each distribution, a side with no adjacent pipe also mirrors pressure
 * from the pump's own position.
 */
package velretix.imm_ptl.core.compat.mixin_create;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.pump.PumpBlockEntity;

import java.util.Map;

import net.createmod.catnip.data.Pair;
import net.createmod.catnip.math.BlockFace;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import velretix.imm_ptl.core.compat.create_integration.IPCreatePortalPipes;

/**
 * An Immersive Portals-compatibility mixin onto Create: a pump treats a portal
 * face as a valid endpoint, and the pressure it distributes is mirrored through
 * portals (via {@link IPCreatePortalPipes}) so pumping works across them.
 */
@Mixin(value = PumpBlockEntity.class, remap = false)
public abstract class MixinPumpBlockEntity_PortalPipes {

	@Shadow
	protected abstract boolean isFront(Direction side);

	@Shadow
	public abstract boolean isPullingOnSide(boolean front);

	@Inject(method = "hasReachedValidEndpoint", at = @At("HEAD"), cancellable = true)
	private void ip$portalEndpoint(LevelAccessor world, BlockFace blockFace, boolean pull, CallbackInfoReturnable<Boolean> cir) {
		// The pipe check comes first, so a real pipe on that face keeps the original endpoint
		// logic even if a portal is also there.
		if (FluidPropagator.getPipe(world, blockFace.getConnectedPos()) == null
			&& IPCreatePortalPipes.isPortalFace(world, blockFace.getPos(), blockFace.getFace())) {
			// Setting the return value cancels the original method.
			cir.setReturnValue(true);
		}
	}

	@WrapOperation(method = "distributePressureTo", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/fluids/FluidTransportBehaviour;addPressure(Lnet/minecraft/core/Direction;ZF)V"))
	private void ip$mirrorThroughPortals(FluidTransportBehaviour pipe, Direction side, boolean inbound, float pressure,
										 Operation<Void> original,
										 @Local(ordinal = 0) Map<BlockPos, Pair<Integer, Map<Direction, Boolean>>> pipeGraph) {
		// The original pressure is applied before mirroring, so the local pipe's state is already
		// updated when the portal side is told.
		original.call(pipe, side, inbound, pressure);
		Pair<Integer, Map<Direction, Boolean>> node = pipeGraph.get(pipe.getPos());
		// Pipes whose position is missing from the graph get no mirrored pressure.
		if (node != null) {
			// The integer stored for this pipe's node in the pump's pipe graph is passed along
			// unchanged.
			IPCreatePortalPipes.afterPumpPressure(pipe, side, inbound, pressure, node.getFirst());
		}
	}

	@Inject(method = "distributePressureTo", at = @At("TAIL"))
	private void ip$mirrorFromOwnFace(Direction side, CallbackInfo ci) {
		PumpBlockEntity pump = (PumpBlockEntity) (Object) this;
		BlockPos pos = pump.getBlockPos();
		// only when no pipe sits directly on this side of the pump
		if (pump.getLevel() == null || FluidPropagator.getPipe(pump.getLevel(), pos.relative(side)) != null) {
			return;
		}
		FluidTransportBehaviour own = FluidPropagator.getPipe(pump.getLevel(), pos);
		if (own != null) {
			// Pressure is the absolute shaft speed, e.g. -64 becomes 64. The direction comes from
			// whether the pump pulls on that side, and the node integer is 0.
			IPCreatePortalPipes.afterPumpPressure(own, side, isPullingOnSide(isFront(side)), Math.abs(pump.getSpeed()), 0);
		}
	}
}
