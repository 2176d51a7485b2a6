// Stand-in for Minecraft's ChunkMap: here only entity tracking.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.entity.Entity;

public class ChunkMap
{
	private final Map<Entity, TrackedEntity> entityMap = new HashMap<>();

	void tick(ServerLevel level)
	{
		// Drops removed entities without sending remove packets, while Minecraft sends them to
		// every tracking player when an entity is removed.
		entityMap.keySet().removeIf(Entity::isRemoved);
		for (Entity entity : level.getAllEntities()) {
			entityMap.computeIfAbsent(entity, TrackedEntity::new).updatePlayers(level.players());
		}
	}

	static class TrackedEntity
	{
		final Entity entity;
		final ServerEntity serverEntity;
		final Set<ServerPlayerConnection> seenBy = new HashSet<>();
		// Every entity is tracked within 64 blocks here.
		private final int range = 64;

		TrackedEntity(Entity entity)
		{
			this.entity = entity;
			serverEntity = new ServerEntity(entity);
		}

		void updatePlayers(List<ServerPlayer> players)
		{
			for (ServerPlayer player : players) {
				double dx = player.getX() - entity.getX();
				double dz = player.getZ() - entity.getZ();
				if (player != entity && dx * dx + dz * dz <= range * range && entity.broadcastToPlayer(player)) {
					if (seenBy.add(player.connection)) {
						serverEntity.addPairing(player);
					}
				}
				else if (seenBy.remove(player.connection)) {
					serverEntity.removePairing(player);
				}
			}
		}
	}
}
