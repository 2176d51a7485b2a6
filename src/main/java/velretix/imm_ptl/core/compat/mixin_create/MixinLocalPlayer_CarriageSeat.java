package velretix.imm_ptl.core.compat.mixin_create;

import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import velretix.imm_ptl.core.compat.create_integration.IPCreateSeatedView;

/**
 * An Immersive Portals-compatibility mixin onto Create: when the local player
 * successfully starts riding a carriage ({@link #ip_placeOnCarriageSeat}),
 * {@link IPCreateSeatedView} is notified.
 */
@Mixin(LocalPlayer.class)
public class MixinLocalPlayer_CarriageSeat {

	/**
	 * Injected at RETURN so a ride attempt that failed is not reported. With require and expect at
	 * 0, a missing target is tolerated.
	 */
	@Inject(method = "startRiding", at = @At("RETURN"), require = 0, expect = 0)
	private void ip_placeOnCarriageSeat(Entity vehicle, boolean force, CallbackInfoReturnable<Boolean> cir) {
		// Only carriage contraption vehicles count; riding anything else is ignored.
		if (cir.getReturnValueZ() && vehicle instanceof CarriageContraptionEntity carriage) {
			IPCreateSeatedView.onSeated((LocalPlayer) (Object) this, carriage);
		}
	}
}
