// Stand-in for Minecraft's PlayerList: the view distance, players by UUID.
package net.minecraft.server.players;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;

public class PlayerList
{
	private final MinecraftServer server;

	public PlayerList(MinecraftServer server) { this.server = server; }

	public ServerPlayer getPlayer(UUID uuid)
	{
		for (ServerLevel level : server.getAllLevels()) if (level.getPlayerByUUID(uuid) instanceof ServerPlayer player) return player;
		return null;
	}

	public int getViewDistance()
	{
		// The game's default; nothing sets another here.
		return 10;
	}
}
