/*
 * Lets PacketRedirection replace every packet at the start of send, so the listener goes on with
 * whatever redirectIfForced returns.
 */
package velretix.imm_ptl.core.mixin.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import velretix.imm_ptl.core.network.PacketRedirection;

@Mixin(value = ServerGamePacketListenerImpl.class, remap = false)
public class MixinServerGamePacketListenerImpl_Redirect {
    @ModifyVariable(method = "send", at = @At("HEAD"), argsOnly = true)
    private Packet<?> ip_redirect(Packet<?> packet) {
        return PacketRedirection.redirectIfForced(packet);
    }
}
