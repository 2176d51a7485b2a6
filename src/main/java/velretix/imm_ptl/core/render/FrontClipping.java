/*
 * Switches GL clip distance 0 on and off, keeping the active plane equation and an enabled flag in
 * statics that stay in step with the GL state.
 */
package velretix.imm_ptl.core.render;

import org.joml.Matrix4f;
import org.joml.Vector4d;
import org.joml.Vector4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public class FrontClipping {
    public static boolean isClippingEnabled;
    public static final Vector4f activeClipPlaneEquation = new Vector4f();
    
    public static void setupInnerClipping(Vector4d plane, Matrix4f modelView, double offset) {
        activeClipPlaneEquation.set(plane.x, plane.y, plane.z, plane.w - offset);
        // Planes map by the inverse transpose of the matrix used for points, which carries the
        // plane into view space, and working on a copy leaves the caller's matrix untouched.
        new Matrix4f(modelView).invert().transformTranspose(activeClipPlaneEquation);
        isClippingEnabled = true;
        GL11.glEnable(GL30.GL_CLIP_DISTANCE0);
    }
    
    public static void disableClipping() {
        isClippingEnabled = false;
        GL11.glDisable(GL30.GL_CLIP_DISTANCE0);
    }
}
