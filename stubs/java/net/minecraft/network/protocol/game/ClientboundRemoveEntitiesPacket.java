// Stand-in for Minecraft's ClientboundRemoveEntitiesPacket: removes an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundRemoveEntitiesPacket(int id) implements Packet<Object>
{
}
