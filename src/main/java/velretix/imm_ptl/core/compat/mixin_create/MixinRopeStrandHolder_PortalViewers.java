/*
 * On the server, lets a rope strand reach players who see it through a portal. Portal viewers from
 * IPRopePortalSync are added to the strand's tracking list. The strand's packet sink and
 * per-player sinks are routed through IPRopePortalSync. Player lookups during sendStrandTo search
 * the whole server, not just the strand's level. In a non-server level, every path falls back to
 * the original behaviour.
 */
package velretix.imm_ptl.core.compat.mixin_create;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import foundry.veil.api.network.VeilPacketManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import velretix.imm_ptl.core.compat.sable_integration.IPRopePortalSync;

/**
 * An Immersive Portals-compatibility mixin onto Simulated: players viewing a
 * rope strand through a portal are added to its tracking players, and its
 * packets are routed through {@link IPRopePortalSync}.
 */
@Mixin(targets = "dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior", remap = false)
public abstract class MixinRopeStrandHolder_PortalViewers {

	@Shadow
	public abstract List<ServerPlayer> getStrandTrackingPlayers();

	@Inject(method = "getStrandTrackingPlayers", at = @At("RETURN"), cancellable = true, require = 0)
	private void ip_addPortalViewers(CallbackInfoReturnable<List<ServerPlayer>> cir) {
		var self = (BlockEntityBehaviour) (Object) this;
		if (self.getWorld() instanceof ServerLevel level) {
			// The original list is handed to withPortalViewers, which supplies the replacement
			// return value.
			cir.setReturnValue(IPRopePortalSync.withPortalViewers(level, self.getPos(), cir.getReturnValue()));
		}
	}

	/**
	 * Cancels at the head on the server, so the original sink is never built there.
	 */
	@Inject(method = "getStrandPacketSink", at = @At("HEAD"), cancellable = true, require = 0)
	private void ip_routedPacketSink(CallbackInfoReturnable<VeilPacketManager.PacketSink> cir) {
		var self = (BlockEntityBehaviour) (Object) this;
		if (self.getWorld() instanceof ServerLevel level) {
			// This call goes through the injected getStrandTrackingPlayers above, so the routed
			// sink already includes portal viewers.
			cir.setReturnValue(IPRopePortalSync.sinkFor(getStrandTrackingPlayers(), level));
		}
	}

	@Redirect(method = "sendStrandTo", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getPlayerByUUID"))
	private Player ip_findPlayerServerWide(Level level, UUID uuid) {
		// The server's player list finds a player in any dimension, so a viewer standing on the
		// far side of a portal is still found by UUID.
		return level instanceof ServerLevel lv ? lv.getServer().getPlayerList().getPlayer(uuid) : level.getPlayerByUUID(uuid);
	}

	@Redirect(method = "sendStrandTo", at = @At(value = "INVOKE", target = "Lfoundry/veil/api/network/VeilPacketManager;player"))
	private VeilPacketManager.PacketSink ip_routedPlayerSink(ServerPlayer player) {
		var self = (BlockEntityBehaviour) (Object) this;
		// Each single-player sink is routed the same way as the group sink, so direct sends also
		// reach viewers through portals.
		return self.getWorld() instanceof ServerLevel level ? IPRopePortalSync.sinkFor(player, level) : VeilPacketManager.player(player);
	}

}
