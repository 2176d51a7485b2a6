/*
 * Wraps Iris's batched buffer flush so that each endBatch goes through
 * IPIrisBatchClip.aroundFlush, which is handed the original flush as a callback.
 */
package velretix.imm_ptl.core.mixin.client.render;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.irisshaders.batchedentityrendering.impl.FullyBufferedMultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;

import velretix.imm_ptl.core.compat.iris_integration.IPIrisBatchClip;

@Mixin(FullyBufferedMultiBufferSource.class)
public class MixinFullyBufferedMultiBufferSource_PortalClip {
    @WrapMethod(method = "endBatch")
    private void ip_clipFlushInPortalPass(Operation<Void> original) {
        IPIrisBatchClip.aroundFlush(() -> original.call());
    }
}
