// Stand-in for Minecraft's ServerEntity: pairs an entity with players.
package net.minecraft.server.level;

import net.minecraft.network.protocol.game.*;
import net.minecraft.world.entity.Entity;

public class ServerEntity
{
	private final Entity entity;

	public ServerEntity(Entity entity)
	{
		this.entity = entity;
	}

	public void addPairing(ServerPlayer player)
	{
		// Sends only the spawn packet, while Minecraft also sends entity data.
		player.connection.send(new ClientboundAddEntityPacket(entity.getId()));
	}

	public void removePairing(ServerPlayer player)
	{
		player.connection.send(new ClientboundRemoveEntitiesPacket(entity.getId()));
	}
}
