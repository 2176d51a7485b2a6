/*
 * Runs the portal passes after vanilla renderLevel has rendered the level, passing along the same
 * partial tick, camera and matrices it received.
 */
package velretix.imm_ptl.core.mixin.client.render;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import velretix.imm_ptl.core.render.context_management.PortalRendering;

@Mixin(LevelRenderer.class)
public class MixinLevelRenderer_PortalPasses {
    @Inject(method = "renderLevel", at = @At("TAIL"))
    private void ip_renderPortals(float partialTick, Camera camera, Matrix4f modelView, Matrix4f projection, CallbackInfo ci) {
        PortalRendering.renderPortals(partialTick, camera, modelView, projection);
    }
}
