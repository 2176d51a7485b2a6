/*
 * Draws one four-vertex quad with a tiny built-in shader that writes only depth and stencil.
 * markPortalArea clears the stencil, then stamps the current portal layer wherever the portal
 * rectangle passes the main view's depth test. clearDepthWithinStencil then sets depth to the far
 * plane only where the stencil holds that layer. draw saves each GL setting it changes and
 * restores it afterwards.
 */
package velretix.imm_ptl.core.render;

import static org.lwjgl.opengl.GL30.*;

import java.util.stream.IntStream;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4d;
import org.joml.Matrix4f;

import velretix.imm_ptl.core.portal.Portal;
import velretix.imm_ptl.core.render.context_management.PortalRendering;

// Quads at clip = m * (+-1, +-1, 0, 1), depth and stencil only
public class IPPortalPassDepthClear {
    /**
     * The vertex array holds no buffers; it is bound only because a draw needs one, and the shader
     * builds the corners from gl_VertexID.
     */
    private static final int program = glCreateProgram(), vertexArray = glGenVertexArrays();
    
    static {
        // Vertex IDs 0 to 3 give (-1,-1), (1,-1), (-1,1) and (1,1), a strip covering the square.
        // These GL calls run when the class loads, so a GL context must be current then.
        shader(GL_VERTEX_SHADER, "uniform mat4 m;void main(){gl_Position=m*vec4(gl_VertexID%2*2-1,gl_VertexID/2*2-1,0,1);}");
        shader(GL_FRAGMENT_SHADER, "void main(){}");
        glLinkProgram(program);
    }
    
    public static boolean shouldReplace(int mask) {
        return PortalRendering.isRendering() && (mask & GL_DEPTH_BUFFER_BIT) != 0;
    }
    
    public static void clearDepthWithinStencil() {
        // m32(1) puts 1 in the z translation, so vertex (-1,-1,0,1) becomes clip (-1,-1,1,1), a
        // full-screen quad at depth 1.
        draw(new Matrix4f().m32(1), GL_EQUAL, true);
    }
    
    public static void markPortalArea(Portal portal, Vec3 camera, Matrix4f modelView, Matrix4f projection) {
        Vec3 w = portal.getAxisW().scale(portal.getWidth() / 2), h = portal.getAxisH().scale(portal.getHeight() / 2);
        Vec3 o = portal.getOriginPos().subtract(camera);
        glClear(GL_STENCIL_BUFFER_BIT);
        // JOML takes these sixteen values column by column, so the columns are w, h, zero and (o,
        // 1); corner (1,-1) therefore lands on o + w - h, a portal corner relative to the camera.
        draw(new Matrix4f(projection).mul(modelView).mul(new Matrix4f(new Matrix4d(
            w.x, w.y, w.z, 0, h.x, h.y, h.z, 0, 0, 0, 0, 0, o.x, o.y, o.z, 1
        ))), GL_ALWAYS, false);
    }
    
    private static void draw(Matrix4f matrix, int stencilFunc, boolean writeDepth) {
        int[] c = new int[4];
        glGetIntegerv(GL_COLOR_WRITEMASK, c);
        int[] s = IntStream.of(GL_DEPTH_FUNC, GL_DEPTH_WRITEMASK, GL_DEPTH_TEST, GL_STENCIL_TEST, GL_STENCIL_FUNC,
            GL_STENCIL_REF, GL_STENCIL_VALUE_MASK, GL_STENCIL_FAIL, GL_STENCIL_PASS_DEPTH_FAIL, GL_STENCIL_PASS_DEPTH_PASS,
            GL_CURRENT_PROGRAM, GL_VERTEX_ARRAY_BINDING).map(p -> glGetInteger(p)).toArray();
        glColorMask(false, false, false, false);
        glDepthMask(writeDepth);
        // Marked only where the main view shows the portal
        glDepthFunc(writeDepth ? GL_ALWAYS : GL_LEQUAL);
        glEnable(GL_DEPTH_TEST);
        glEnable(GL_STENCIL_TEST);
        glStencilFunc(stencilFunc, PortalRendering.getPortalLayer(), 0xFF);
        glStencilOp(GL_KEEP, GL_KEEP, GL_REPLACE);
        glUseProgram(program);
        glUniformMatrix4fv(glGetUniformLocation(program, "m"), false, matrix.get(new float[16]));
        glBindVertexArray(vertexArray);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glColorMask(c[0] != 0, c[1] != 0, c[2] != 0, c[3] != 0);
        glDepthFunc(s[0]);
        glDepthMask(s[1] != 0);
        if (s[2] == 0) {
            glDisable(GL_DEPTH_TEST);
        }
        if (s[3] == 0) {
            glDisable(GL_STENCIL_TEST);
        }
        glStencilFunc(s[4], s[5], s[6]);
        glStencilOp(s[7], s[8], s[9]);
        glUseProgram(s[10]);
        glBindVertexArray(s[11]);
    }
    
    private static void shader(int type, String source) {
        int shader = glCreateShader(type);
        glShaderSource(shader, "#version 150\n" + source);
        glCompileShader(shader);
        glAttachShader(program, shader);
    }
}
