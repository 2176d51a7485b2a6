/*
 * Decides which players are paired with a LittleEntity, replacing the normal tracking for it. The
 * method first prunes the paired connections: disconnected players go; same-dimension players stay
 * while in horizontal range and accepted by broadcastToPlayer; players in other dimensions stay
 * only while the entity's chunk is loaded to them through a portal close enough. It then adds
 * newly eligible players from the entity's own dimension, and then from the chunk's watch records.
 * Every addPairing and removePairing call runs inside PacketRedirection.withForceRedirect for the
 * entity's server level.
 */
package velretix.imm_ptl.core.chunk_loading;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

import velretix.imm_ptl.core.network.PacketRedirection;

import team.creative.littletiles.common.entity.LittleEntity;

public class LTIpTrackingHelper
{
	private static final Logger LOGGER = LogManager.getLogger("LT-TRACKING");

	public static boolean handleLittleEntity(
		Entity littleEntity,
		ServerEntity serverEntity,
		Set<ServerPlayerConnection> pairedPlayers,
		int entityViewDistanceBlocks
	)
	{
		if (!(littleEntity instanceof LittleEntity))
		{
			// False tells the caller the entity is not handled here, so normal tracking applies.
			return false;
		}

		Level level = littleEntity.level();
		if (!(level instanceof ServerLevel serverLevel))
		{
			// A LittleEntity outside a server level is still reported as handled, but its pairings
			// are left unchanged.
			return true;
		}

		// The range is squared in double so a large view distance cannot overflow int, and
		// comparisons use squared distances without sqrt.
		double maxDistanceSq = entityViewDistanceBlocks * (double) entityViewDistanceBlocks;

		// This may be null. Both places that use it check for null first.
		Object2ObjectOpenHashMap<ServerPlayer, ImmPtlChunkTracking.PlayerWatchRecord> watchRecord =
			ImmPtlChunkTracking.getWatchRecordForChunk(
				serverLevel.dimension(),
				littleEntity.chunkPosition().x,
				littleEntity.chunkPosition().z
			);

		pairedPlayers.removeIf(connection -> {
			ServerPlayer player = connection.getPlayer();

			if (player == null || player.isRemoved())
			{
				LOGGER.info(
					"[LT-TRACKING] Removing disconnected/null player pairing for entity#{}",
					littleEntity.getId()
				);
				return true;
			}

			// For the same dimension only the XZ distance counts; Y is ignored. With a range of
			// 64, rangeSq is 4096, and dx=40, dz=50 gives 4100, so that player is unpaired.
			if (player.level() == serverLevel)
			{
				double dx = player.getX() - littleEntity.getX();
				double dz = player.getZ() - littleEntity.getZ();
				double distSq = dx * dx + dz * dz;
				if (distSq > maxDistanceSq || !littleEntity.broadcastToPlayer(player))
				{
					LOGGER.info(
						"[LT-TRACKING] Player {} out of range (distSq={}, rangeSq={}), removing pairing for LittleEntity#{}",
						player.getName().getString(), (long) distSq, (long) maxDistanceSq, littleEntity.getId()
					);
					PacketRedirection.withForceRedirect(serverLevel, () -> {
						serverEntity.removePairing(player);
					});
					return true;
				}
				return false;
			}

			// For another dimension, a player stays paired only if their record is loaded and
			// distanceToSource*16+8 is at most the view distance. With a view distance of 64, a
			// distance of 3 gives 56 and is kept; 4 gives 72 and is dropped.
			boolean visibleThroughPortal = false;
			if (watchRecord != null)
			{
				@Nullable ImmPtlChunkTracking.PlayerWatchRecord record =
					watchRecord.get(player);
				if (record != null && record.isLoadedToPlayer)
				{
					visibleThroughPortal =
						record.distanceToSource * 16 + 8 <= entityViewDistanceBlocks;
				}
			}

			if (!visibleThroughPortal)
			{
				LOGGER.info(
					"[LT-TRACKING] Player {} in dimension {} no longer watching LittleEntity#{} through portal, removing pairing",
					player.getName().getString(), player.level().dimension().location(), littleEntity.getId()
				);
				PacketRedirection.withForceRedirect(serverLevel, () -> {
					serverEntity.removePairing(player);
				});
				return true;
			}

			return false;
		});

		for (ServerPlayer player : serverLevel.players())
		{
			// The entity itself is never paired with itself.
			if (player == littleEntity)
			{
				continue;
			}
			double dx = player.getX() - littleEntity.getX();
			double dz = player.getZ() - littleEntity.getZ();
			double distSq = dx * dx + dz * dz;
			if (distSq <= maxDistanceSq && littleEntity.broadcastToPlayer(player))
			{
				// Set.add returns false for a connection that is already paired, so addPairing is
				// sent once per new pairing.
				if (pairedPlayers.add(player.connection))
				{
					LOGGER.info("[LT-TRACKING] Added pairing: player {} -> LittleEntity#{} (distSq={}, rangeSq={})",
						player.getName().getString(), littleEntity.getId(), (long) distSq, (long) maxDistanceSq);
					PacketRedirection.withForceRedirect(serverLevel, () -> {
						serverEntity.addPairing(player);
					});
				}
			}
		}

		if (watchRecord != null)
		{
			for (Map.Entry<ServerPlayer, ImmPtlChunkTracking.PlayerWatchRecord> entry :
				watchRecord.entrySet())
			{
				ServerPlayer player = entry.getKey();
				// Same-dimension players were already decided by distance above, so their chunk
				// record must not pair them here.
				if (player.level() == serverLevel)
				{
					continue;
				}

				ImmPtlChunkTracking.PlayerWatchRecord record = entry.getValue();
				if (record != null && record.isLoadedToPlayer)
				{
					if (record.distanceToSource * 16 + 8 <= entityViewDistanceBlocks)
					{
						if (pairedPlayers.add(player.connection))
						{
							LOGGER.info("[LT-TRACKING] Added portal pairing: player {} (dim {}) -> LittleEntity#{}",
								player.getName().getString(), player.level().dimension().location(), littleEntity.getId());
							PacketRedirection.withForceRedirect(serverLevel, () -> {
								serverEntity.addPairing(player);
							});
						}
					}
				}
			}
		}

		return true;
	}
}
