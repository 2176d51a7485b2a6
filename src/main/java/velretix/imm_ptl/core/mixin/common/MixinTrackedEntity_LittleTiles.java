/*
 * Hooks the start of each entity tracker's player update so LittleTiles entities get their own
 * handling. The tracked entity, its server entity, the connections that see it and its range go to
 * LTIpTrackingHelper. When the helper returns true, the vanilla update is cancelled for that call;
 * otherwise it runs as usual.
 */
package velretix.imm_ptl.core.mixin.common;

import java.util.Set;

import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.ModList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import velretix.imm_ptl.core.chunk_loading.LTIpTrackingHelper;

@Mixin(targets = "net.minecraft.server.level.ChunkMap$TrackedEntity", remap = false)
public class MixinTrackedEntity_LittleTiles {
    @Shadow @Final Entity entity;
    @Shadow @Final ServerEntity serverEntity;
    @Shadow @Final Set<ServerPlayerConnection> seenBy;
    @Shadow @Final private int range;

    @Inject(method = "updatePlayers", at = @At("HEAD"), cancellable = true)
    private void ip_handleLittleEntity(CallbackInfo ci) {
        // The helper loads LittleTiles' classes, so it runs only where LittleTiles is installed.
        if (ModList.get().isLoaded("littletiles") && LTIpTrackingHelper.handleLittleEntity(entity, serverEntity, seenBy, range)) {
            ci.cancel();
        }
    }
}
