/*
 * Reallocates the deferred render target's depth texture so its internal format equals the main
 * target's, which OpenGL requires before depth can be blitted between the two framebuffers. The
 * main format is read first and mapped to a matching upload format and type. The deferred
 * texture's storage is then respecified at the deferred view size, and the texture is reattached
 * to the deferred framebuffer. Texture, unpack-buffer and framebuffer bindings are saved up front
 * and put back afterwards.
 */
package velretix.imm_ptl.core.compat.iris_compatibility;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.logging.LogUtils;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL21;
import org.lwjgl.opengl.GL30;
import org.slf4j.Logger;

public final class IPIrisDepthFormatFix {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Each flag is set once and never cleared, so each message is logged at most once per run;
     * loggedGiveUp is shared by the unsupported-format and GL-error paths, so only the first of
     * those is reported.
     */
    private static boolean loggedSuccess = false;
    private static boolean loggedGiveUp = false;
    
    private IPIrisDepthFormatFix() {
    }
    
    /**
     * Reallocates the depth texture of {@code deferredTarget} with the internal format of the depth
     * texture of {@code mainTarget}, then reattaches it to the deferred framebuffer.
     * The previous texture and pixel unpack buffer bindings are restored afterwards.
     */
    public static void matchDeferredDepthFormat(
        RenderTarget mainTarget,
        RenderTarget deferredTarget
    ) {
        // Missing targets, non-positive texture ids or a non-positive view size all return before
        // any GL state is touched.
        if (mainTarget == null || deferredTarget == null) {
            return;
        }
        int deferredDepthTex = deferredTarget.getDepthTextureId();
        int mainDepthTex = mainTarget.getDepthTextureId();
        if (deferredDepthTex <= 0 || mainDepthTex <= 0) {
            return;
        }
        
        int width = deferredTarget.viewWidth;
        int height = deferredTarget.viewHeight;
        if (width <= 0 || height <= 0) {
            return;
        }
        
        int savedTex = 0;
        int savedPbo = 0;
        try {
            // Bindings are captured before getInternalFormat rebinds GL_TEXTURE_2D; every return
            // inside this try, including the already-matched one, still passes through the finally
            // that rebinds savedTex.
            savedTex = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            savedPbo = GL11.glGetInteger(GL21.GL_PIXEL_UNPACK_BUFFER_BINDING);
            // read the depth storage we need to copy from the main framebuffer's depth texture
            // so both sides of the blit have the same sized depth storage
            int mainDepthFormat = getInternalFormat(mainDepthTex);
            int deferDepthFormat = getInternalFormat(deferredDepthTex);
            if (mainDepthFormat == deferDepthFormat) {
                return; // already matched, nothing to do
            }
            
            // repick an upload format + type that matches this texture's depth storage width
            int uploadFormat;
            int uploadType;
            // The data pointer below is null, so the format and type only need to form a valid
            // pairing for the internal format. For example, a main DEPTH24_STENCIL8 with a
            // deferred DEPTH_COMPONENT32F gives DEPTH_STENCIL with UNSIGNED_INT_24_8 here, and a
            // combined depth-stencil attachment below.
            if (mainDepthFormat == GL30.GL_DEPTH32F_STENCIL8) {
                uploadFormat = GL30.GL_DEPTH_STENCIL;
                uploadType = GL30.GL_FLOAT_32_UNSIGNED_INT_24_8_REV;
            } else if (mainDepthFormat == GL30.GL_DEPTH24_STENCIL8) {
                uploadFormat = GL30.GL_DEPTH_STENCIL;
                uploadType = GL30.GL_UNSIGNED_INT_24_8;
            } else if (mainDepthFormat == GL30.GL_DEPTH_COMPONENT32F) {
                uploadFormat = GL11.GL_DEPTH_COMPONENT;
                uploadType = GL11.GL_FLOAT;
            } else if (mainDepthFormat == GL14.GL_DEPTH_COMPONENT32) {
                uploadFormat = GL11.GL_DEPTH_COMPONENT;
                uploadType = GL11.GL_UNSIGNED_INT;
            } else if (mainDepthFormat == GL14.GL_DEPTH_COMPONENT24) {
                uploadFormat = GL11.GL_DEPTH_COMPONENT;
                uploadType = GL11.GL_UNSIGNED_SHORT;
            } else if (mainDepthFormat == GL11.GL_DEPTH_COMPONENT) {
                uploadFormat = GL11.GL_DEPTH_COMPONENT;
                uploadType = GL11.GL_FLOAT;
            } else {
                if (!loggedGiveUp) {
                    loggedGiveUp = true;
                    LOGGER.info(
                        "[IPIrisDepthFix] Unsupported source depth format 0x{}",
                        Integer.toHexString(mainDepthFormat)
                    );
                }
                return;
            }
            
            // While an unpack buffer is bound, the null data argument would be taken as an offset
            // into that buffer, so the binding is cleared here and restored in the finally block.
            if (savedPbo != 0) {
                GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, 0);
            }
            
            // Level 0 is respecified in place, so the texture id the deferred target holds stays
            // valid and only its storage and format change.
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, deferredDepthTex);
            GL11.glTexImage2D(
                GL11.GL_TEXTURE_2D, 0, mainDepthFormat,
                width, height, 0,
                uploadFormat, uploadType, (ByteBuffer) null
            );
            int err = GL11.glGetError();
            if (err == GL11.GL_NO_ERROR) {
                // reattach the reallocated texture to the deferred FBO's depth attachment
                int savedDraw = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
                try {
                    GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, deferredTarget.frameBufferId);
                    // Packed depth-stencil formats use the combined attachment; depth-only formats
                    // bind texture 0 at the stencil point first so no stale stencil attachment
                    // remains.
                    if (mainDepthFormat == GL30.GL_DEPTH32F_STENCIL8 || mainDepthFormat == GL30.GL_DEPTH24_STENCIL8) {
                        GL30.glFramebufferTexture2D(
                            GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_STENCIL_ATTACHMENT,
                            GL11.GL_TEXTURE_2D, deferredDepthTex, 0
                        );
                    } else {
                        // detach the stencil too
                        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_STENCIL_ATTACHMENT, GL11.GL_TEXTURE_2D, 0, 0);
                        GL30.glFramebufferTexture2D(
                            GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT,
                            GL11.GL_TEXTURE_2D, deferredDepthTex, 0
                        );
                    }
                } finally {
                    // Runs even if an attachment call throws, rebinding the draw-framebuffer
                    // binding read above.
                    GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, savedDraw);
                }
                
                if (!loggedSuccess) {
                    loggedSuccess = true;
                    LOGGER.info(
                        "[IPIrisDepthFix] deferred framebuffer depth converted 0x{} -> 0x{} to match the main framebuffer; portal depth blit is now legal",
                        Integer.toHexString(deferDepthFormat), Integer.toHexString(mainDepthFormat)
                    );
                }
            } else {
                if (!loggedGiveUp) {
                    loggedGiveUp = true;
                    LOGGER.warn(
                        "[IPIrisDepthFix] could not convert deferred depth texture to 0x{} (GL error 0x{})",
                        Integer.toHexString(mainDepthFormat), Integer.toHexString(err)
                    );
                }
            }
        } catch (Throwable t) {
            // best-effort only
        } finally {
            // If the first glGetInteger threw, savedTex is still 0, so texture 0 is bound.
            try {
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, savedTex);
                if (savedPbo != 0) {
                    GL15.glBindBuffer(GL21.GL_PIXEL_UNPACK_BUFFER, savedPbo);
                }
            } catch (Throwable ignored) {
            }
        }
    }
    
    /**
     * Binds texId as a side effect and queries level 0; the caller's finally restores the earlier
     * binding.
     */
    private static int getInternalFormat(int texId) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texId);
        return GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_INTERNAL_FORMAT);
    }
}
