/*
 * Renders, for each portal the camera stands in front of, its destination from a camera carried
 * through the portal. Around each pass it pushes a clip plane and a WorldRenderInfo, stamps the
 * portal's stencil area, points the level renderer at the destination world and draws lasers
 * beyond the portal. The finally block undoes these in reverse order even if rendering throws. The
 * plane stack's size is both the in-pass flag and the stencil layer, so one pass uses layer 1.
 */
package velretix.imm_ptl.core.render.context_management;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4d;

import velretix.imm_ptl.core.ClientWorldLoader;
import velretix.imm_ptl.core.compat.IPDatabankCompat;
import velretix.imm_ptl.core.compat.sable_integration.IPLaserPortalsClient;
import velretix.imm_ptl.core.portal.Portal;
import velretix.imm_ptl.core.render.IPPortalPassDepthClear;

public class PortalRendering {
    // Relative to the pass's camera; kept: a*x + b*y + c*z + d >= 0
    private static final Deque<Vector4d> clippingPlanes = new ArrayDeque<>();
    
    public static boolean isRendering() {
        return !clippingPlanes.isEmpty();
    }
    
    public static int getPortalLayer() {
        return clippingPlanes.size();
    }
    
    public static Vector4d getActiveClippingPlane() {
        return clippingPlanes.peek();
    }
    
    // Each portal seen from the front shows its destination, one level deep
    public static void renderPortals(float partialTick, Camera camera, Matrix4f modelView, Matrix4f projection) {
        Minecraft client = Minecraft.getInstance();
        for (Entity entity : client.level.getAllEntities()) {
            // A camera at (0,0,5) with default axes gets normal (0,0,1) and distance 5, so the
            // portal is drawn; a camera at z of 0 or less is skipped.
            if (isRendering() || !(entity instanceof Portal portal) || portal.getDestDim() == null
                || portal.getDistanceToPlane(camera.getPosition()) <= 0) {
                continue;
            }
            Camera passCamera = new Camera();
            passCamera.setPosition(portal.transformPoint(camera.getPosition()));
            Vec3 n = portal.getNormal();
            // For a point p relative to the pass camera, the plane evaluates to n·(dest − world
            // point), which is ≥ 0 behind the exit. For example, n = (0,0,1), an exit at z 0 and a
            // pass camera at z 5 give d = −5, which keeps world z ≤ 0.
            clippingPlanes.push(new Vector4d(-n.x, -n.y, -n.z, n.dot(portal.getDestPos().subtract(passCamera.getPosition()))));
            WorldRenderInfo.pushRenderInfo(new WorldRenderInfo(portal.doRenderSky));
            Object databankMatrix = IPDatabankCompat.beforePortalPass();
            try {
                IPPortalPassDepthClear.markPortalArea(portal, camera.getPosition(), modelView, projection);
                client.levelRenderer.setLevel(ClientWorldLoader.getWorld(portal.getDestDim()));
                client.levelRenderer.renderLevel(partialTick, passCamera, modelView, projection);
                IPLaserPortalsClient.renderBeyond(ClientWorldLoader.getWorld(portal.getDestDim()), passCamera.getPosition());
            }
            finally {
                client.levelRenderer.setLevel(client.level);
                IPDatabankCompat.afterPortalPass(databankMatrix);
                WorldRenderInfo.popRenderInfo();
                clippingPlanes.pop();
            }
        }
    }
}
