package velretix.imm_ptl.core.mixin.client.render;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import velretix.imm_ptl.core.compat.iris_compatibility.IrisInterface;
import velretix.imm_ptl.core.render.context_management.WorldRenderInfo;

// Do not draw skybox in portal rendering when the portal view disables sky
@Mixin(value = LevelRenderer.class, priority = 2000)
public class MixinLevelRenderer_SkipPortalSky {
    /**
     * Skips the whole sky pass, including anything other mixins inject into renderSky.
     */
    @WrapMethod(
        method = "renderSky"
    )
    private void ip_skipSkyInPortalView(
        Matrix4f frustumMatrix,
        Matrix4f projectionMatrix,
        float partialTick,
        Camera camera,
        boolean isFoggy,
        Runnable skyFogSetup,
        Operation<Void> original
    ) {
        // Returning without calling original also skips everything other mixins inject into
        // renderSky.
        if (ip_isSkylessPortalView()) {
            return;
        }
        
        original.call(frustumMatrix, projectionMatrix, partialTick, camera, isFoggy, skyFogSetup);
    }

    // Also skips the renderSky call site in renderLevel
    @WrapOperation(
        method = "renderLevel",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/LevelRenderer;renderSky(Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;FLnet/minecraft/client/Camera;ZLjava/lang/Runnable;)V"
        )
    )
    private void ip_skipSkyCallInPortalView(
        LevelRenderer self,
        Matrix4f frustumMatrix,
        Matrix4f projectionMatrix,
        float partialTick,
        Camera camera,
        boolean isFoggy,
        Runnable skyFogSetup,
        Operation<Void> original
    ) {
        // The call site is guarded separately. When it returns here, renderSky is never entered
        // from renderLevel.
        if (ip_isSkylessPortalView()) {
            return;
        }
        
        original.call(self, frustumMatrix, projectionMatrix, partialTick, camera, isFoggy, skyFogSetup);
    }

    /**
     * True only while a portal view is rendering, its top render info disables sky, and Iris
     * reports no shaders. With shaders on, the sky is always drawn.
     */
    private static boolean ip_isSkylessPortalView() {
        return WorldRenderInfo.isRendering() &&
            !WorldRenderInfo.getTopRenderInfo().doRenderSky &&
            !IrisInterface.invoker.isShaders();
    }
}
