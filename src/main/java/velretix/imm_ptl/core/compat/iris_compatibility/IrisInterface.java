/*
 * Answers whether an Iris shader pack is in use, through a shared invoker that asks IPIrisCompat.
 */
package velretix.imm_ptl.core.compat.iris_compatibility;

import velretix.imm_ptl.core.compat.iris_integration.IPIrisCompat;

public class IrisInterface {
    public static final Invoker invoker = new Invoker();
    
    public static class Invoker {
        public boolean isShaders() {
            return IPIrisCompat.isShaderPackInUse();
        }
    }
}
