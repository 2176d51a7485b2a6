/*
 * Widens the set of players who get rope packets to include those watching the rope's chunk
 * through a portal, and builds packet sinks that send under forced redirection to the rope's
 * level.
 */
package velretix.imm_ptl.core.compat.sable_integration;

import foundry.veil.api.network.VeilPacketManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import velretix.imm_ptl.core.chunk_loading.ImmPtlChunkTracking;
import velretix.imm_ptl.core.network.PacketRedirection;

/** Rope strands for players who see them through portals, their packets sent to the strand's dimension. */
public class IPRopePortalSync
{
	public static List<ServerPlayer> withPortalViewers(ServerLevel level, BlockPos pos, List<ServerPlayer> players)
	{
		// pos >> 4 gives the chunk; null means no one watches it, and the list is returned as
		// given.
		var watchers = ImmPtlChunkTracking.getWatchRecordForChunk(level.dimension(), pos.getX() >> 4, pos.getZ() >> 4);
		var result = new ArrayList<>(players);
		if (watchers != null)
		{
			watchers.forEach((player, record) -> {
				// Only players in another level with the chunk loaded are added, each once, after
				// the players already listed.
				if (record.isLoadedToPlayer && player.level() != level && !result.contains(player))
				{
					result.add(player);
				}
			});
		}
		return result;
	}

	public static VeilPacketManager.PacketSink sinkFor(List<ServerPlayer> players, ServerLevel level)
	{
		return packet -> PacketRedirection.withForceRedirect(level, () -> players.forEach(p -> p.connection.send(packet)));
	}

	public static VeilPacketManager.PacketSink sinkFor(ServerPlayer player, ServerLevel level)
	{
		return sinkFor(List.of(player), level);
	}
}
