/*
 * Tests a laser pointer's ray carried through a portal. On the server the hit is found in the
 * destination level, and on the client frame() shows which beam segments a portal pass draws. cast
 * fires the ray and returns the hit entity or block position.
 */
package velretix.imm_ptl.core.compat.sable_integration;

import static org.junit.jupiter.api.Assertions.*;
import static velretix.imm_ptl.core.TestHost.*;

import dev.simulated_team.simulated.content.blocks.lasers.laser_pointer.LaserPointerBlockEntity;
import dev.simulated_team.simulated.index.SimTags;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.*;
import velretix.imm_ptl.core.portal.*;

class LaserPortalsTest
{
	static LaserPointerBlockEntity pointer(Level level, int x, int z)
	{
		var p = new LaserPointerBlockEntity(new BlockPos(x, 0, z));
		level.setBlockEntity(p);
		return p;
	}

	static Object cast(LaserPointerBlockEntity p)
	{
		p.laser.castRay();
		var hit = p.laser.getClosestHitResult();
		return hit instanceof EntityHitResult e ? e.getEntity() : ((BlockHitResult) hit).getBlockPos();
	}

	@Test
	void hitsBeyondPortal()
	{
		var host = new TestHost();
		var portal = new Portal(host.overworld);
		portal.setPos(0.5, 0.5, 0);
		portal.destDim = Level.NETHER;
		portal.destination = new Vec3(9.5, 0.5, 0);
		host.overworld.addFreshEntity(portal);
		var back = new Portal(host.nether);
		back.setPos(9.5, 0.5, 0);
		host.nether.addFreshEntity(back);
		// The placeholder fills the portal's opening, yet the ray still passes into the Nether.
		host.overworld.setBlock(BlockPos.ZERO, PortalPlaceholderBlock.instance.defaultBlockState(), 3);
		var block = new BlockPos(9, 0, -4);
		var stone = Blocks.STONE.defaultBlockState();
		host.nether.setBlock(block, stone, 3);
		var mob = new Entity(host.nether);
		mob.setPos(9.5, 0.5, -2);
		host.nether.addFreshEntity(mob);
		var p = pointer(host.overworld, 0, 3);
		// The pointer at z 3 is in front of the portal, whose normal is +z. Through it the mob at
		// Nether z −2 is hit before the stone at z −4, which takes over once the mob is a
		// spectator or its type is blacklisted.
		assertSame(mob, cast(p));
		mob.spectator = true;
		assertEquals(block, cast(p));
		mob.spectator = false;
		mob.getType().tags.add(SimTags.Misc.LASER_BLACKLIST);
		assertEquals(block, cast(p));
		// Stone between pointer and portal is hit first.
		host.overworld.setBlock(block = new BlockPos(0, 0, 1), stone, 3);
		assertEquals(block, cast(p));
	}

	@Test
	void clientDrawsFarPart()
	{
		var portal = clientWithPortal();
		portal.setPos(0.5, 0.5, 0);
		portal.destination = portal.position();
		var p = pointer(client.level, 0, 2);
		cast(p);
		// With the portal at z 0, the Nether pass ends with a beam from z −5 to −18.5; once it is
		// moved to z −20, no beam follows the sky.
		assertTrue(frame().endsWith("nether sky 0.5,0.5,-5.0 0.5,0.5,-18.5"));
		portal.setPos(0.5, 0.5, -20);
		cast(p);
		assertTrue(frame().endsWith("nether sky"));
	}

	@Test
	void pointerClippedInPass()
	{
		var portal = clientWithPortal();
		portal.destDim = Level.OVERWORLD;
		cast(pointer(client.level, 3, 2));
		assertEquals("minecraft:overworld sky 3.5,0.5,-2.5 3.5,0.5,-18.5 minecraft:overworld sky 3.5,0.5,-5.0 3.5,0.5,-18.5", frame());
		// facing +x: the beams run along its plane, the first behind it
		portal.axisW = new Vec3(0, 0, -1);
		portal.setPos(-2, 0, 0);
		cast(pointer(client.level, -3, 2));
		assertTrue(frame().endsWith("sky -4.5,0.5,-2.5 -4.5,0.5,-18.5 -2.0,0.0,-0.0 -2.0,0.0,-0.0"));
	}
}
