/*
 * Wraps the laser pointer's renderSafe call so that IPLaserPortalsClient decides which buffer
 * source the beam is drawn into.
 */
package velretix.imm_ptl.core.compat.mixin_create;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.simulated_team.simulated.content.blocks.lasers.laser_pointer.LaserPointerBlockEntity;
import dev.simulated_team.simulated.content.blocks.lasers.laser_pointer.LaserPointerRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;

import velretix.imm_ptl.core.compat.sable_integration.IPLaserPortalsClient;

/**
 * An Immersive Portals-compatibility mixin onto Simulated: the laser pointer's
 * rendering is wrapped so that during a portal pass it draws into a clipped
 * buffer source.
 */
@Mixin(value = LaserPointerRenderer.class, remap = false)
public abstract class MixinLaserPointerRenderer_PortalClip {

	/**
	 * With require = 0, the pointer renders unwrapped if this target method is not found.
	 */
	@WrapMethod(
		method = "renderSafe(Ldev/simulated_team/simulated/content/blocks/lasers/laser_pointer/LaserPointerBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
		require = 0
	)
	private void ip_clipInPortalPass(
		LaserPointerBlockEntity blockEntity,
		float partialTicks,
		PoseStack poseStack,
		MultiBufferSource buffer,
		int light,
		int overlay,
		Operation<Void> original
	) {
		// The original render runs inside the callback with the buffer it is handed in place of
		// its own; every other argument is passed through unchanged.
		IPLaserPortalsClient.renderClippedInPortalPass(blockEntity, poseStack, buffer,
			clipped -> original.call(blockEntity, partialTicks, poseStack, clipped, light, overlay));
	}

}
