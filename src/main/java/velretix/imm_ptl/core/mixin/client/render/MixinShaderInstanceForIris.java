package velretix.imm_ptl.core.mixin.client.render;

import com.mojang.blaze3d.shaders.Program;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.ShaderInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import velretix.imm_ptl.core.ClientWorldLoader;

@Mixin(ShaderInstance.class)
public class MixinShaderInstanceForIris {
    // Once ClientWorldLoader is initialized, hand out a fresh empty map
    // instead of the shared program cache of the given type.
    @Redirect(method = "getOrCreate", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/shaders/Program$Type;getPrograms()Ljava/util/Map;"))
    private static Map redirectGetProgramCache(Program.Type type) {
        // After initialization, each call gets a new map, so programs loaded from then on bypass
        // the cache for that type.
        if (
            ClientWorldLoader.getIsInitialized()
        ) {
            return new HashMap<>();
        }
        else {
            return type.getPrograms();
        }
    }
}
