/*
 * After each server tick, rebuilds from scratch a map from chunk (dimension plus coordinates) to
 * the players watching it. Each entry holds the player's distance in chunks from the nearest
 * source and whether the chunk is in that level's loaded set. The sources are the player's own
 * chunk and the destination chunk of each nearby portal whose destination level exists, each
 * covered out to the view distance. Callers read the result through getWatchRecordForChunk, which
 * returns null for chunks nobody watches.
 */
package velretix.imm_ptl.core.chunk_loading;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import velretix.imm_ptl.core.compat.IPPortalLookup;
import velretix.imm_ptl.core.portal.Portal;

/**
 * Chunks each player watches, around itself and around portal destinations; rebuilt each tick.
 */
public class ImmPtlChunkTracking
{
	private static Map<ChunkKey, Object2ObjectOpenHashMap<ServerPlayer, PlayerWatchRecord>> records = new HashMap<>();

	public static void init()
	{
		NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> {
			var server = event.getServer();
			int radius = server.getPlayerList().getViewDistance();
			double blocks = radius * 16;
			// A new map is built each tick, so players and portals that are gone drop out, and a
			// reader holding the previous map sees it no longer change.
			records = new HashMap<>();
			for (ServerLevel level : server.getAllLevels())
			{
				for (ServerPlayer player : level.players())
				{
					watch(player, level, player.chunkPosition(), radius);
					// The box reaches the view distance in blocks around the player at any height;
					// with view distance 10 it spans 160 blocks each way in x and z.
					AABB near = new AABB(player.getX() - blocks, -1e9, player.getZ() - blocks, player.getX() + blocks, 1e9, player.getZ() + blocks);
					for (Portal portal : IPPortalLookup.touching(level, near, p -> server.getLevel(p.getDestDim()) != null))
					{
						// Flooring before >> 4 turns a block coordinate into its chunk even below
						// zero: x = -0.5 floors to -1, and -1 >> 4 is -1.
						ChunkPos dest = new ChunkPos((int) Math.floor(portal.getDestPos().x) >> 4, (int) Math.floor(portal.getDestPos().z) >> 4);
						watch(player, server.getLevel(portal.getDestDim()), dest, radius);
					}
				}
			}
		});
	}

	public static Object2ObjectOpenHashMap<ServerPlayer, PlayerWatchRecord> getWatchRecordForChunk(ResourceKey<Level> dimension, int chunkX, int chunkZ)
	{
		return records.get(new ChunkKey(dimension, chunkX, chunkZ));
	}

	private static void watch(ServerPlayer player, ServerLevel level, ChunkPos source, int radius)
	{
		// Covers a square of (2·radius+1)² chunks, so radius 2 gives 25 chunks; distanceToSource
		// is the larger axis offset, 0 at the source and 2 on the rim.
		for (int dx = -radius; dx <= radius; dx++)
		{
			for (int dz = -radius; dz <= radius; dz++)
			{
				ChunkPos chunk = new ChunkPos(source.x + dx, source.z + dz);
				var record = records.computeIfAbsent(new ChunkKey(level.dimension(), chunk.x, chunk.z), key -> new Object2ObjectOpenHashMap<>())
					.computeIfAbsent(player, key -> new PlayerWatchRecord());
				// A chunk seen from several sources counts from the nearest.
				record.distanceToSource = Math.min(record.distanceToSource, Math.max(Math.abs(dx), Math.abs(dz)));
				record.isLoadedToPlayer = level.loadedChunks.contains(chunk);
			}
		}
	}

	private record ChunkKey(ResourceKey<Level> dimension, int x, int z)
	{
	}

	public static class PlayerWatchRecord
	{
		public boolean isLoadedToPlayer;
		/**
		 * Starts at MAX_VALUE so the first min in watch always replaces it.
		 */
		public int distanceToSource = Integer.MAX_VALUE;
	}
}
