package velretix.imm_ptl.core.mixin.client.render;

import com.mojang.blaze3d.shaders.Program;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.ShaderInstance;

import org.spongepowered.asm.mixin.Mixin;

import velretix.imm_ptl.core.ClientWorldLoader;

@Mixin(ShaderInstance.class)
public class MixinShaderInstanceForIris {
    // Once ClientWorldLoader is initialized, hand out a fresh empty map
    // instead of the shared program cache of the given type.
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
