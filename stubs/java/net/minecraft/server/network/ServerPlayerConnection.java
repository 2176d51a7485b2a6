// Stand-in for Minecraft's ServerPlayerConnection: a player's connection.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public interface ServerPlayerConnection
{
	ServerPlayer getPlayer();
}
