/*
 * Checks that a portal standing in a closed stone frame has its opening filled with Z-axis
 * placeholder blocks on its 20th tick, and that they go when the portal is killed. It also covers
 * broken or blocked frames and odd portals that get no blocks, a cell shared by two portals, and
 * an opening given up after three quick removals until the server stops. All tests share one
 * TestHost whose server is stopped after each test.
 */
package velretix.imm_ptl.core.portal;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.TestHost;
import velretix.imm_ptl.core.portal.nether_portal.BreakablePortalEntity;
import velretix.imm_ptl.core.portal.shape.PortalShape;

class FramedPortalBlocksTest
{
	final TestHost host = new TestHost();

	@AfterEach
	void stop()
	{
		host.server.stopServer();
	}

	/** A stone frame around the 2-wide, 3-high opening at x 0..1, y 64..66, z 0, and a portal in it. */
	Portal framedPortal(double x, Portal portal)
	{
		// Side columns at x - 1 and x + 2 run from y 63 to 67, and rows at y 63 and 67 close the
		// top and bottom. This leaves a 2 by 3 opening.
		for (int i = -1; i <= 3; i++) {
			host.overworld.setBlock(new BlockPos((int) x - 1, 64 + i, 0), Blocks.STONE.defaultBlockState(), 3);
			host.overworld.setBlock(new BlockPos((int) x + 2, 64 + i, 0), Blocks.STONE.defaultBlockState(), 3);
		}
		for (int i = 0; i < 2; i++) {
			host.overworld.setBlock(new BlockPos((int) x + i, 63, 0), Blocks.STONE.defaultBlockState(), 3);
			host.overworld.setBlock(new BlockPos((int) x + i, 67, 0), Blocks.STONE.defaultBlockState(), 3);
		}
		// This is the centre of the opening. For x 0 the opening spans x 0..2, y 64..67 and z
		// 0..1, giving 1, 65.5, 0.5.
		portal.setPos(x + 1, 65.5, 0.5);
		portal.width = 2;
		portal.height = 3;
		portal.destDim = Level.NETHER;
		host.overworld.addFreshEntity(portal);
		return portal;
	}

	boolean filled(double x)
	{
		// Only the opening's top right cell is checked, and it must be a placeholder on the Z
		// axis.
		var state = host.overworld.getBlockState(new BlockPos((int) x + 1, 66, 0));
		return state.getBlock() == PortalPlaceholderBlock.instance && state.getValue(PortalPlaceholderBlock.AXIS) == Direction.Axis.Z;
	}

	@Test
	void framedOpeningGetsPortalBlocksUntilThePortalGoes()
	{
		Portal portal = framedPortal(0, new Portal(host.overworld));
		// Nothing is there after 19 ticks; the 20th tick fills the opening.
		host.tick(19);
		assertFalse(filled(0));
		host.tick(1);
		for (int y = 64; y <= 66; y++) {
			assertTrue(host.overworld.getBlockState(new BlockPos(0, y, 0)).getBlock() == PortalPlaceholderBlock.instance);
		}
		assertTrue(filled(0));
		portal.kill();
		assertTrue(host.overworld.getBlockState(new BlockPos(1, 66, 0)).isAir());
	}

	@Test
	void openingsAndPortalsThatAreLeftAlone()
	{
		framedPortal(0, new Portal(host.overworld));
		// Removing one block of the left column leaves the first frame open.
		host.overworld.setBlock(new BlockPos(-1, 65, 0), Blocks.AIR.defaultBlockState(), 3);
		framedPortal(10, new Portal(host.overworld));
		// A stone now sits in the second opening's bottom left cell.
		host.overworld.setBlock(new BlockPos(10, 64, 0), Blocks.STONE.defaultBlockState(), 3);
		List<Consumer<Portal>> odd = List.of(
			p -> p.axisW = new Vec3(1, 0, 0.1).normalize(), p -> p.scale = 2, p -> p.isGlobal = true,
			p -> p.shape = new PortalShape() { }
		);
		for (int i = 0; i < odd.size(); i++) {
			odd.get(i).accept(framedPortal(20 + 10 * i, new Portal(host.overworld)));
		}
		framedPortal(70, new BreakablePortalEntity(host.overworld));
		// x 20,000,000 is where the Sable stub's plot space starts.
		framedPortal(20_000_000, new Portal(host.overworld));
		host.tick(20);
		for (int x = 0; x <= 70; x += 10) {
			assertFalse(filled(x), "x " + x);
		}
		assertFalse(filled(20_000_000));
	}

	@Test
	void aCellAnotherPortalCoversKeepsItsBlock()
	{
		Portal first = framedPortal(0, new Portal(host.overworld));
		Portal second = framedPortal(0, new Portal(host.overworld));
		host.tick(20);
		first.kill();
		// The second portal still covers the cell, so its block stays.
		assertTrue(filled(0));
		second.kill();
		assertFalse(filled(0));
	}

	@Test
	void openingIsGivenUpAfterThreeQuickRemovalsUntilTheServerStops()
	{
		// +Z, -Z, +Z: back to back in one opening
		for (int i = 0; i < 3; i++) {
			Portal portal = framedPortal(0, new Portal(host.overworld));
			// 1 - i % 2 * 2 gives 1, -1, 1 for i 0, 1, 2, turning the portal round each time.
			portal.axisW = new Vec3(1 - i % 2 * 2, 0, 0);
			host.tick(20);
			assertTrue(filled(0));
			portal.kill();
		}
		framedPortal(0, new Portal(host.overworld));
		host.tick(20);
		assertFalse(filled(0));
		// After the server stops, the same opening is filled again.
		host.server.stopServer();
		host.tick(20);
		assertTrue(filled(0));
	}
}
