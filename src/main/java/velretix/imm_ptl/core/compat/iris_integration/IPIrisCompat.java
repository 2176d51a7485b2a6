package velretix.imm_ptl.core.compat.iris_integration;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

/**
 * Compatibility layer for Iris Shaders.
 * <p>
 * Iris calls are gated by a {@link ModList} presence check plus defensive try-catch: only after
 * Iris is found to be loaded is {@link IPIrisCompatImpl} used; otherwise a no-op/vanilla fallback is returned.
 */
public final class IPIrisCompat {
    
    /**
     * The ModList lookup runs once. Its result, including a failure read as absent, is kept for
     * the rest of the process.
     */
    private static boolean checked;
    private static boolean irisPresent;
    
    private IPIrisCompat() {
    }
    
    private static boolean isIrisPresent() {
        if (!checked) {
            checked = true;
            try {
                irisPresent = ModList.get().isLoaded("iris");
            }
            catch (Throwable t) {
                irisPresent = false;
            }
        }
        return irisPresent;
    }
    
    public static boolean isShaderPackInUse() {
        // IPIrisCompatImpl is referenced only after this check, so its Iris classes load only when
        // Iris is present.
        if (!isIrisPresent()) {
            return false;
        }
        try {
            return IPIrisCompatImpl.isShaderPackInUse();
        }
        catch (Throwable t) {
            // Catching Throwable also covers linkage errors from an Iris build whose classes
            // differ.
            return false;
        }
    }
    
    /**
     * Pair with endBlockEntity. The input source comes back unchanged when Iris is absent or the
     * call fails.
     */
    public static MultiBufferSource beginBlockEntity(MultiBufferSource bufferSource, BlockState blockState) {
        if (!isIrisPresent()) {
            return bufferSource;
        }
        try {
            return IPIrisCompatImpl.beginBlockEntity(bufferSource, blockState);
        }
        catch (Throwable t) {
            return bufferSource;
        }
    }
    
    public static void endBlockEntity() {
        if (!isIrisPresent()) {
            return;
        }
        try {
            IPIrisCompatImpl.endBlockEntity();
        }
        catch (Throwable ignored) {
        }
    }
}
