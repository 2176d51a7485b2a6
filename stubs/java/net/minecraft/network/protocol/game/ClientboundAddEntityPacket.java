// Stand-in for Minecraft's ClientboundAddEntityPacket: spawns an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundAddEntityPacket(int id) implements Packet<Object>
{
}
