// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player
{
	Entity vehicle;

	public LocalPlayer(ClientLevel level) { super(level, "Player"); }

	/**
	 * Unlike Minecraft, this refuses only the current vehicle and adds no passenger.
	 */
	public boolean startRiding(Entity vehicle, boolean force) { boolean ok = vehicle != this.vehicle; this.vehicle = vehicle; return ok; }
}
