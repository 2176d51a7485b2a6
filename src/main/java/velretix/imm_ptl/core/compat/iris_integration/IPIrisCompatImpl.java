/*
 * Calls Iris directly to report whether a shader pack is active and to tag block entity rendering.
 * beginBlockEntity records the current block entity's id from Iris's block-state map and returns a
 * wrapping buffer source. That source passes each requested render type through Iris's
 * block-entity wrapper. endBlockEntity resets the recorded id to 0, so the two calls are meant to
 * bracket one block entity.
 */
package velretix.imm_ptl.core.compat.iris_integration;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.layer.BlockEntityRenderStateShard;
import net.irisshaders.iris.layer.BufferSourceWrapper;
import net.irisshaders.iris.layer.OuterWrappedRenderType;
import net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings;
import net.irisshaders.iris.uniforms.CapturedRenderingState;
import net.irisshaders.iris.vertices.ImmediateState;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Code that calls Iris directly. Reached only through {@link IPIrisCompat} once Iris is found to be loaded.
 */
final class IPIrisCompatImpl {
    
    private IPIrisCompatImpl() {
    }
    
    static boolean isShaderPackInUse() {
        return IrisApi.getInstance().isShaderPackInUse();
    }
    
    static MultiBufferSource beginBlockEntity(MultiBufferSource bufferSource, BlockState blockState) {
        Object2IntMap<BlockState> blockStateIds = WorldRenderingSettings.INSTANCE.getBlockStateIds();
        
        // When Iris has no block-state map or is not rendering the level, the id is left unchanged
        // and the caller's buffer source is returned as is.
        if (blockStateIds != null && ImmediateState.isRenderingLevel) {
            CapturedRenderingState.INSTANCE.setCurrentBlockEntity(
                blockStateIds.getOrDefault(blockState, -1)
            );
            
            return new BufferSourceWrapper(bufferSource, renderType ->
                OuterWrappedRenderType.wrapExactlyOnce(
                    "iris:block_entity", renderType,
                    BlockEntityRenderStateShard.INSTANCE
                )
            );
        }
        else {
            return bufferSource;
        }
    }
    
    static void endBlockEntity() {
        // Resets the id to 0 even when beginBlockEntity took the unchanged-source path.
        CapturedRenderingState.INSTANCE.setCurrentBlockEntity(0);
    }
}
