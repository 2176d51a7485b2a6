package velretix.imm_ptl.core.mixin.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import velretix.imm_ptl.core.render.IPPortalPassDepthClear;

@Mixin(value = RenderSystem.class, remap = false)
public class MixinRenderSystem_PortalPassDepthClear {
    /**
     * Limits depth clears during portal passes to the active portal stencil;
     * the other buffer bits are cleared normally.
     */
    @Inject(
        method = "clear(IZ)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void ip_limitDepthClearToPortal(
        int mask,
        boolean checkError,
        CallbackInfo ci
    ) {
        // When no replacement is needed, the original clear runs untouched.
        if (!IPPortalPassDepthClear.shouldReplace(mask)) {
            return;
        }
        RenderSystem.assertOnRenderThreadOrInit();
        // Depth is cleared through the stencil-limited path, and only the other bits go to
        // GlStateManager.
        IPPortalPassDepthClear.clearDepthWithinStencil();
        int rest = mask & ~GL11.GL_DEPTH_BUFFER_BIT;
        // For example, depth plus color leaves only color. A depth-only mask leaves 0, so no
        // second clear call is made.
        if (rest != 0) {
            GlStateManager._clear(rest, checkError);
        }
        
        // Cancelling keeps RenderSystem.clear from clearing depth over the whole buffer.
        ci.cancel();
    }
}
