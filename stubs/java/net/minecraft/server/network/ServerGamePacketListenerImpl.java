// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps what it was sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements ServerPlayerConnection
{
	private final ServerPlayer player;
	public final List<Packet<?>> sent = new ArrayList<>();

	public ServerGamePacketListenerImpl(ServerPlayer player)
	{
		this.player = player;
	}

	public ServerPlayer getPlayer()
	{
		return player;
	}

	public void send(Packet<?> packet)
	{
		// Only records the packet, while Minecraft sends it over the connection.
		sent.add(packet);
	}
}
