package velretix.imm_ptl.core.compat.mixin_create;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * An Immersive Portals-compatibility mixin onto Simulated's rope packets: they
 * are given the client's current level, falling back to the player's level.
 */
@Mixin(targets = {
		"dev.simulated_team.simulated.network.packets.rope.ClientboundRopeDataPacket",
		"dev.simulated_team.simulated.network.packets.rope.ClientboundRopeStoppedPacket"
}, remap = false)
public class MixinRopePackets_RedirectedLevel {

	// Prefers the client's current level, which can differ from the player's. The player's level
	// is used only when the client has none.
	@Redirect(method = "handle", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;level"))
	private Level ip_redirectedLevel(LocalPlayer player) {
		ClientLevel level = Minecraft.getInstance().level;
		return level != null ? level : player.level();
	}
}
