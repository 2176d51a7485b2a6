/*
 * Tests which rope packets reach an overworld player, near, and a Nether player, far, standing 100
 * blocks from a Nether portal that leads to the overworld origin. Packets wrapped for the
 * overworld appear as sent and bare ones as data. The second test checks that the stop packet is
 * applied in the client's level.
 */
package velretix.imm_ptl.core.compat.sable_integration;

import static java.util.List.of;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior;
import dev.simulated_team.simulated.network.packets.rope.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.TestHost;
import velretix.imm_ptl.core.network.PacketRedirection.RedirectedPacket;
import velretix.imm_ptl.core.portal.Portal;

class RopePortalSyncTest extends TestHost
{
	final ServerPlayer near = new ServerPlayer(overworld, "n"), far = new ServerPlayer(nether, "f");
	final ClientboundRopeDataPacket data = new ClientboundRopeDataPacket(BlockPos.ZERO, of());
	final RedirectedPacket sent = new RedirectedPacket(Level.OVERWORLD, data);

	{
		overworld.addFreshEntity(near);
		nether.addFreshEntity(far);
		var portal = new Portal(nether);
		portal.setPos(100, 0, 0);
		portal.destDim = Level.OVERWORLD;
		nether.addFreshEntity(portal);
	}

	static RopeStrandHolderBehavior holder(Level level)
	{
		var be = new SmartBlockEntity(BlockPos.ZERO);
		level.setBlockEntity(be);
		return new RopeStrandHolderBehavior(be);
	}

	@Test
	void strandReachesViewersAndFarPlayer()
	{
		var rope = holder(overworld);
		tick(1);
		assertEquals(of(), IPRopePortalSync.withPortalViewers(overworld, new BlockPos(80, 0, 0), of()));
		rope.setPoints(of());
		var off = holder(new ClientLevel(Level.OVERWORLD));
		off.getWorld().addFreshEntity(near);
		off.setPoints(of());
		off.sendStrandTo(near.getUUID());
		far.setPos(999, 0, 0);
		tick(1);
		rope.setPoints(of());
		rope.sendStrandTo(far.getUUID());
		// near gets the wrapped update twice from the overworld holder and two bare packets from
		// the client-level holder. far gets the first wrapped update, sent while it stood at the
		// Nether origin, but not the one after it moved to x 999, plus the wrapped direct send.
		assertEquals(of(sent, data, data, sent), near.connection.sent);
		assertEquals(of(sent, sent), far.connection.sent);
	}

	@Test
	void packetsUseTheClientLevel()
	{
		client.setLevel(new ClientLevel(Level.OVERWORLD));
		var seen = holder(client.level);
		client.player.setLevel(new ClientLevel(Level.NETHER));
		new ClientboundRopeStoppedPacket(BlockPos.ZERO).handle(client.player);
		// The holder sits in client.level, not in the player's Nether level, so stopped shows that
		// the packet was applied there.
		assertTrue(seen.stopped);
	}
}
