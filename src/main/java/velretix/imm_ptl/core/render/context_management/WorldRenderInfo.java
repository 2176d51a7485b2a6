/*
 * Keeps a static stack of per-pass render settings that holds only whether to draw the sky, and
 * each push must pair with a pop. getTopRenderInfo returns null on an empty stack, and popping an
 * empty stack throws NoSuchElementException.
 */
package velretix.imm_ptl.core.render.context_management;

import java.util.ArrayDeque;
import java.util.Deque;

public class WorldRenderInfo {
    private static final Deque<WorldRenderInfo> renderInfoStack = new ArrayDeque<>();
    
    public final boolean doRenderSky;
    
    public WorldRenderInfo(boolean doRenderSky) {
        this.doRenderSky = doRenderSky;
    }
    
    public static boolean isRendering() {
        return !renderInfoStack.isEmpty();
    }
    
    public static WorldRenderInfo getTopRenderInfo() {
        return renderInfoStack.peek();
    }
    
    public static void pushRenderInfo(WorldRenderInfo info) {
        renderInfoStack.push(info);
    }
    
    public static void popRenderInfo() {
        renderInfoStack.pop();
    }
}
