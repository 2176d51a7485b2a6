/*
 * Tests which server players get a LittleEntity's spawn and removal packets, either directly or
 * through a Nether portal whose exit is near it, and the chunk watch records such a portal
 * creates. at places an entity at (x, 64, 8). throughPortal adds a Nether portal at x leading to
 * overworld (destX, 64, 8), plus a Nether player 100 blocks further along x.
 */
package velretix.imm_ptl.core.chunk_loading;

import static org.junit.jupiter.api.Assertions.*;
import static velretix.imm_ptl.core.chunk_loading.ImmPtlChunkTracking.getWatchRecordForChunk;

import java.util.*;

import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerPlayerConnection;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import team.creative.littletiles.common.entity.LittleEntity;
import velretix.imm_ptl.core.TestHost;
import velretix.imm_ptl.core.network.PacketRedirection;
import velretix.imm_ptl.core.portal.Portal;

class LittleEntityTrackingTest
{
	final TestHost host = new TestHost();
	final LittleEntity tiles = at(host.overworld, new LittleEntity(host.overworld), 8);

	static <T extends Entity> T at(ServerLevel level, T entity, double x)
	{
		entity.setPos(x, 64, 8);
		level.addFreshEntity(entity);
		return entity;
	}

	ServerPlayer player(ServerLevel level, double x)
	{
		return at(level, new ServerPlayer(level, "p"), x);
	}

	ServerPlayer throughPortal(double x, double destX)
	{
		Portal portal = at(host.nether, new Portal(host.nether), x);
		portal.destDim = Level.OVERWORLD;
		portal.destination = new Vec3(destX, 64, 8);
		return player(host.nether, x + 100);
	}

	@Test
	void pairedWithPlayersWhoSeeIt()
	{
		Entity plain = at(host.overworld, new Entity(host.overworld), 8);
		ServerPlayer near = player(host.overworld, 40);
		ServerPlayer far = throughPortal(1000, 40);
		host.tick(5);
		near.setPos(200, 64, 8);
		far.setPos(5000, 64, 8);
		host.tick(5);
		// The LittleEntity's packets come wrapped for the overworld even for the overworld player,
		// while the plain entity's packets stay bare and reach only that player. far, 100 blocks
		// from a portal whose exit is 32 from the tiles, gets both LittleEntity packets.
		var add = new PacketRedirection.RedirectedPacket(Level.OVERWORLD, new ClientboundAddEntityPacket(tiles.getId()));
		var remove = new PacketRedirection.RedirectedPacket(Level.OVERWORLD, new ClientboundRemoveEntitiesPacket(tiles.getId()));
		assertEquals(List.of(add, new ClientboundAddEntityPacket(plain.getId()), remove, new ClientboundRemoveEntitiesPacket(plain.getId())), near.connection.sent);
		assertEquals(List.of(add, remove), far.connection.sent);
	}

	@Test
	void rangeAndPortalDistanceRules()
	{
		ServerPlayer edge = player(host.overworld, 72);
		edge.setPos(72, 300, 8);
		ServerPlayer gone = player(host.overworld, 8);
		ServerPlayer threeChunks = throughPortal(0, 56);
		throughPortal(1000, 72);
		host.tick(1);
		gone.kill();
		Set<ServerPlayerConnection> paired = new HashSet<>(Set.of(gone.connection));
		// With range 64, the player at x 72 stays paired despite y 300, and the killed player is
		// dropped. The player whose exit is 48 away is added, and the one whose exit is 64 away is
		// not.
		assertTrue(LTIpTrackingHelper.handleLittleEntity(tiles, new ServerEntity(tiles), paired, 64));
		assertEquals(Set.of(edge.connection, threeChunks.connection), paired);
	}

	@Test
	void watchRecordsAndRedirection()
	{
		ServerPlayer player = throughPortal(8, 200);
		host.tick(1);
		var record = getWatchRecordForChunk(Level.NETHER, 16, -10).get(player);
		// The player at Nether x 108 is in chunk (6,0), so chunk (16,-10) is 10 away. The exit at
		// x 200 is in chunk 12, which is 4 from chunk 8, and chunk (-5,0), 11 away, has no record.
		assertEquals(10, record.distanceToSource);
		assertFalse(record.isLoadedToPlayer);
		assertEquals(4, getWatchRecordForChunk(Level.OVERWORLD, 8, 0).get(player).distanceToSource);
		assertNull(getWatchRecordForChunk(Level.NETHER, -5, 0));
		player.kill();
		host.tick(1);
		assertNull(getWatchRecordForChunk(Level.NETHER, 0, 0));

		// The null task throws inside withForceRedirect, yet the later send stays unwrapped, so
		// the scope was closed anyway.
		assertThrows(NullPointerException.class, () -> PacketRedirection.withForceRedirect(host.nether, null));
		var packet = new ClientboundAddEntityPacket(0);
		player.connection.send(packet);
		assertEquals(List.of(packet), player.connection.sent);
	}
}
