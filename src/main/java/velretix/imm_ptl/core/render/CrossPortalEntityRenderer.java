/*
 * Holds only a mutable static flag, isRenderingEntityNormally, with no logic.
 */
package velretix.imm_ptl.core.render;

public class CrossPortalEntityRenderer {
    public static boolean isRenderingEntityNormally;
}
