/*
 * Wraps a deferred entity flush so that, during a portal rendering pass, it runs with the
 * entity-rendering flag set and inner clipping built from the active clip plane. The depth counter
 * makes only the outermost call do this setup. Nested calls, and any call outside a portal pass,
 * just run the flush.
 */
package velretix.imm_ptl.core.compat.iris_integration;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import org.joml.Matrix4f;
import org.slf4j.Logger;

import velretix.imm_ptl.core.render.CrossPortalEntityRenderer;
import velretix.imm_ptl.core.render.FrontClipping;
import velretix.imm_ptl.core.render.context_management.PortalRendering;

/**
 * Runs Iris's deferred entity flush with the active portal clipping plane applied while a
 * {@link PortalRendering} pass is in progress.
 */
public final class IPIrisBatchClip {
    
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Nesting depth of flushes; nested flushes run straight through without extra clipping setup.
    private static int depth = 0;
    private static boolean logged = false;
    
    private IPIrisBatchClip() {
    }
    
    public static void aroundFlush(Runnable flush) {
        // Depth is still counted on this path, so a flush started inside it also skips the
        // clipping setup.
        if (depth > 0 || !PortalRendering.isRendering()) {
            depth++;
            try {
                flush.run();
            }
            finally {
                depth--;
            }
            return;
        }
        
        // Snapshot of the prior state, put back in the finally block.
        boolean previousEntityState = CrossPortalEntityRenderer.isRenderingEntityNormally;
        boolean clippingWasEnabled = FrontClipping.isClippingEnabled;
        depth++;
        try {
            CrossPortalEntityRenderer.isRenderingEntityNormally = true;
            FrontClipping.setupInnerClipping(
                PortalRendering.getActiveClippingPlane(),
                new Matrix4f(RenderSystem.getModelViewMatrix()),
                0.0
            );
            if (!logged) {
                logged = true;
                LOGGER.debug(
                    "[IPIrisBatchClip] clipping Iris's deferred entity flush in a portal pass (clip plane enabled: {})",
                    FrontClipping.isClippingEnabled
                );
            }
            flush.run();
        }
        finally {
            depth--;
            CrossPortalEntityRenderer.isRenderingEntityNormally = previousEntityState;
            // Clipping is turned off only if it was off on entry; an enclosing pass that already
            // had clipping on keeps it enabled.
            if (!clippingWasEnabled) {
                FrontClipping.disableClipping();
            }
        }
    }
}
