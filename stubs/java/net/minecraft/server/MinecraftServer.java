// Stand-in for Minecraft's server: its levels, its tick and its stop.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer
{
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);

	public MinecraftServer()
	{
		// Only two levels are made, while Minecraft also creates the End.
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension)
	{
		return levels.get(dimension);
	}

	public Iterable<ServerLevel> getAllLevels()
	{
		return levels.values();
	}

	public void tickServer()
	{
		levels.values().forEach(ServerLevel::tick);
		// Posts only the Post event, while NeoForge also posts ServerTickEvent.Pre before the
		// levels tick.
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}

	public PlayerList getPlayerList()
	{
		return playerList;
	}

	public void stopServer()
	{
		NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
	}
}
