/*
 * Tests kinetic networks linked through a portal. build places a generator at z 1 and a shaft at z
 * 0 in front of an overworld portal facing +z. It also places a shaft at z 4 and a load at z 3
 * behind the exit at Nether z 5, adding the portal before or after these blocks.
 */
package velretix.imm_ptl.core.compat.create_integration;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction.Axis;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.TestHost;
import velretix.imm_ptl.core.portal.Portal;

class PortalShaftsTest
{
	final TestHost host = new TestHost();
	final KineticNetwork near = new KineticNetwork(), far = new KineticNetwork();
	KineticBlockEntity shaft, farShaft;

	KineticBlockEntity put(Level level, KineticNetwork network, int x, int z, Axis axis, float cap, float stress)
	{
		var be = new KineticBlockEntity(new BlockPos(x, 64, z), axis, 32, cap, stress);
		level.setBlockEntity(be);
		be.joinNetwork(network);
		return be;
	}

	// Generator (256), shaft (32) before a portal; shaft, load (64) behind it.
	PortalShaftsTest build(boolean portalFirst, Axis farAxis)
	{
		var p = new Portal(host.overworld);
		p.setPos(0.5, 64.5, 0);
		p.destDim = Level.NETHER;
		p.destination = new Vec3(10.5, 64.5, 5);
		if (portalFirst) {
			host.overworld.addFreshEntity(p);
		}
		// The totals in the comment above build are the cap and stress arguments times 32: 8 × 32
		// = 256, 1 × 32 = 32 and 2 × 32 = 64.
		put(host.overworld, near, 0, 1, Axis.Z, 8, 0);
		shaft = put(host.overworld, near, 0, 0, Axis.Z, 0, 1);
		farShaft = put(host.nether, far, 10, 4, farAxis, 0, 0);
		put(host.nether, far, 10, 3, Axis.Z, 0, 2);
		if (!portalFirst) {
			host.overworld.addFreshEntity(p);
		}
		return this;
	}

	@Test
	void shaftsLendCapacityAndLoadThroughPortal()
	{
		build(true, Axis.Z);
		// The overworld network also carries the far load (32 + 64), and the far network gets what
		// is left, 256 − 32 = 224; only the far shaft is listed as a source.
		assertEquals(256, near.calculateCapacity());
		assertEquals(32 + 64, near.calculateStress());
		assertEquals(256 - 32, far.calculateCapacity());
		assertEquals(64, far.calculateStress());
		assertTrue(far.sources.containsKey(farShaft));
		assertFalse(near.sources.containsKey(shaft));
	}

	@Test
	void membersAreNotAddedTwiceAndLoseSourceEntry()
	{
		build(true, Axis.Z);
		near.add(shaft);
		far.addSilently(farShaft, 0, 0);
		assertEquals(224, far.calculateCapacity());
		assertEquals(96, near.calculateStress());
		far.remove(farShaft);
		assertEquals(0, far.calculateCapacity());
	}

	@Test
	void nothingIsLentBeforeTheNetworksRejoinOrWithoutAlignedShaft()
	{
		// build returns this, so the second case runs on a fresh instance with its own host. The
		// two cases add the portal last and put the far shaft on X.
		for (var t : new PortalShaftsTest[] {build(false, Axis.Z), new PortalShaftsTest().build(true, Axis.X)}) {
			assertEquals(32, t.near.calculateStress());
			assertEquals(0, t.far.calculateCapacity());
			assertFalse(t.far.sources.containsKey(t.farShaft));
		}
	}
}
