// Stand-in for Veil's VeilPacketManager: packet sinks.
package foundry.veil.api.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class VeilPacketManager
{
	public static PacketSink player(ServerPlayer player) { return player.connection::send; }

	public interface PacketSink { void sendPacket(Packet<?> packet); }
}
