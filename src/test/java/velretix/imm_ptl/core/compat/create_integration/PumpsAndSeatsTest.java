/*
 * Tests pumps pushing through a portal into a Nether pipe at the origin, and a client player
 * seated on a carriage in another dimension. pump lays pipes from x + 1 to last, sets a pump at x
 * facing f, and returns the far pipe's pressure entry for EAST.
 */
package velretix.imm_ptl.core.compat.create_integration;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.pump.PumpBlockEntity;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.createmod.catnip.data.Pair;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.*;
import velretix.imm_ptl.core.portal.Portal;

class PumpsAndSeatsTest
{
	final TestHost host = new TestHost();
	final FluidTransportBehaviour far = pipe(host.nether, 0);

	FluidTransportBehaviour pipe(Level level, int x)
	{
		var be = new SmartBlockEntity(new BlockPos(x, 0, 0));
		level.setBlockEntity(be);
		return new FluidTransportBehaviour(be);
	}

	// On the east face of x, to the Nether's origin
	void portal(int x)
	{
		var p = new Portal(host.overworld);
		p.setPos(x + 1, 0.5, 0.5);
		// W = (0,0,1) with H = (0,1,0) gives normal (−1,0,0), so the portal at x + 1 faces west,
		// towards block x.
		p.axisW = new Vec3(0, 0, 1);
		p.destDim = Level.NETHER;
		host.overworld.addFreshEntity(p);
	}

	Object pump(int x, Direction f, int last)
	{
		for (int i = x + 1; i <= last; i++) {
			pipe(host.overworld, i);
		}
		var p = new PumpBlockEntity(new BlockPos(x, 0, 0), f, -64);
		host.overworld.setBlockEntity(p);
		p.distributePressureTo(EAST);
		return far.pressure.get(EAST);
	}

	@Test
	void pumpThroughPortal()
	{
		portal(1);
		// Whether the pump sits against the portal or one pipe back, 64 arrives, and facing WEST
		// flips only the boolean.
		assertEquals(new Pair<>(false, 64f), pump(0, EAST, 1));
		assertEquals(new Pair<>(true, 64f), pump(0, WEST, 1));
		assertEquals(new Pair<>(false, 64f), pump(1, EAST, 0));
	}

	@Test
	void faceAndRange()
	{
		pump(0, EAST, 1);
		portal(16);
		// off its rectangle, behind it
		assertFalse(IPCreatePortalPipes.isPortalFace(host.overworld, new BlockPos(16, 1, 0), EAST)
			|| IPCreatePortalPipes.isPortalFace(host.overworld, new BlockPos(17, 0, 0), WEST));
		// With pipes laid to PumpBlockEntity.RANGE and the portal face at block 16, the far pipe
		// still ends with no pressure, and neither did the earlier call made before any portal
		// existed.
		pump(0, EAST, PumpBlockEntity.RANGE);
		assertTrue(far.pressure.isEmpty());
	}

	@Test
	void seatOnCarriage()
	{
		var left = TestHost.clientWithPortal().level();
		var player = TestHost.client.player;
		var carriage = new CarriageContraptionEntity(ClientWorldLoader.getWorld(Level.NETHER));
		carriage.seats.put(player, new Vec3(1, 0.5, 0));
		player.startRiding(carriage, false);
		// The seat offset becomes the player's position, and the client moves into the carriage's
		// Nether level while ClientWorldLoader still returns the level it left.
		assertEquals("(1.0, 0.5, 0.0)", player.position() + "");
		assertSame(carriage.level(), TestHost.client.level);
		assertSame(left, ClientWorldLoader.getWorld(Level.OVERWORLD));
		player.setPos(0, 0, 0);
		player.startRiding(carriage, false);
		player.startRiding(new Portal(TestHost.client.level), false);
		// Neither riding the same carriage again nor riding a portal moves the player off the
		// origin.
		assertEquals(0, player.position().length());
	}
}
