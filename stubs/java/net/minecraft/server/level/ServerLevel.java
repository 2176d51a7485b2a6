// Stand-in for Minecraft's ServerLevel: a server dimension that ticks its entities and posts their leaving.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class ServerLevel extends Level
{
	private final MinecraftServer server;
	private final ChunkMap chunkMap = new ChunkMap();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension)
	{
		super(dimension);
		this.server = server;
	}

	public MinecraftServer getServer()
	{
		return server;
	}

	@Override
	public boolean isClientSide()
	{
		return false;
	}

	public void tick()
	{
		gameTime++;
		// Ticks every entity that is not removed, riders included, while Minecraft ticks riders
		// through their vehicle.
		for (Entity entity : getAllEntities()) {
			if (!entity.isRemoved()) {
				entity.tick();
			}
		}
		chunkMap.tick(this);
	}

	public List<ServerPlayer> players()
	{
		return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
	}

	@Override
	public void removeEntity(Entity entity)
	{
		super.removeEntity(entity);
		NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
	}
}
