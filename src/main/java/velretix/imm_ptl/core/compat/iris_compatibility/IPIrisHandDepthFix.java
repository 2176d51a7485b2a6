/*
 * Copies depth from the portal render target back into the main render target with a single
 * full-size framebuffer blit. The copy runs only when both targets exist and share the same
 * positive view size. Read and draw framebuffer bindings are saved first and restored in every
 * case. The GL error state is checked to log the first success and the first failure once each.
 */
package velretix.imm_ptl.core.compat.iris_compatibility;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.logging.LogUtils;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.slf4j.Logger;

public final class IPIrisHandDepthFix {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // log each outcome once
    private static boolean loggedSuccess = false;
    private static boolean loggedFailure = false;
    
    private IPIrisHandDepthFix() {
    }
    
    /**
     * Blit the depth buffer back from {@code portalTarget} into {@code mainTarget}.
     * <p>
     * Does nothing if either target is missing or their sizes differ. The previously bound read and
     * draw framebuffers are restored afterwards.
     */
    public static void restorePortalDepth(
        RenderTarget mainTarget,
        RenderTarget portalTarget
    ) {
        if (mainTarget == null || portalTarget == null) {
            return;
        }
        int width = mainTarget.viewWidth;
        int height = mainTarget.viewHeight;
        // Equal sizes keep the blit one-to-one over the same rectangle, with no scaling between
        // source and destination.
        if (width <= 0 || height <= 0
            || portalTarget.viewWidth != width || portalTarget.viewHeight != height) {
            return;
        }
        
        int savedReadFb = 0;
        int savedDrawFb = 0;
        try {
            savedReadFb = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
            savedDrawFb = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
            
            // drain any pending error so the check below reflects only this blit
            GL11.glGetError();
            // The portal target is the source and the main target the destination; swapping these
            // two bindings would reverse the copy.
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, portalTarget.frameBufferId);
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, mainTarget.frameBufferId);
            GL30.glBlitFramebuffer(
                0, 0, width, height,
                0, 0, width, height,
                GL11.GL_DEPTH_BUFFER_BIT, GL11.GL_NEAREST
            );
            
            int err = GL11.glGetError();
            if (err != GL11.GL_NO_ERROR) {
                if (!loggedFailure) {
                    loggedFailure = true;
                    LOGGER.debug(
                        "[IPIrisHandDepth] depth copy back to the main framebuffer failed" +
                            " (GL error 0x{}); the held item may be clipped by nearby portals",
                        Integer.toHexString(err)
                    );
                }
            }
            else if (!loggedSuccess) {
                loggedSuccess = true;
                LOGGER.debug(
                    "[IPIrisHandDepth] portal depth copied back to the main framebuffer; held item will not be clipped at the portal plane"
                );
            }
        }
        catch (Throwable t) {
            // best-effort only
        }
        finally {
            try {
                // If the first glGetInteger threw, both saved ids are still 0 and the default
                // framebuffer is bound.
                GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, savedReadFb);
                GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, savedDrawFb);
            }
            catch (Throwable ignored) {
            }
        }
    }
}
