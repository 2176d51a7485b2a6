/*
 * Checks loading with create, iris and voxy present: the mod list shows the core id but neither
 * alias id, the mixin plugin applies integration mixins for installed mods, and
 * PhysicsColliderBlockGetter answers for a single block.
 */
package velretix.imm_ptl.core;

import static org.junit.jupiter.api.Assertions.*;

import garleto.rapier.collider.PhysicsColliderBlockGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ModListScreen;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.compat.IPOptionalModMixinPlugin;

class LoadingTest
{
	@Test
	void modsScreenHidesAliasIds()
	{
		var ids = new ModListScreen().entries.stream().map(ModContainer::getModId).toList();
		assertFalse(ids.contains("imm_ptl") || ids.contains("q_misc_util"));
		assertTrue(ids.containsAll(java.util.List.of("imm_ptl_core", "create", "iris", "voxy")));
	}

	@Test
	void pluginAppliesInstalledModsMixins()
	{
		var plugin = new IPOptionalModMixinPlugin();
		assertTrue(plugin.shouldApplyMixin("net.irisshaders.iris.Iris", "velretix.imm_ptl.core.mixin.M"));
		// The same mixin that applies for an iris target is refused for a target in a mod outside
		// the list, so the target class decides.
		assertFalse(plugin.shouldApplyMixin("com.seibel.distanthorizons.Api", "velretix.imm_ptl.core.mixin.M"));
		assertTrue(plugin.shouldApplyMixin("me.cortex.voxy.R", "velretix.imm_ptl.core.compat.mixin_voxy.MixinVoxyRenderPipelineFactory_OwnDimension"));
		assertTrue(plugin.shouldApplyMixin("net.minecraft.client.renderer.LevelRenderer", "velretix.imm_ptl.core.compat.mixin_create.M"));
	}

	@Test
	void colliderGetterHoldsOneBlock()
	{
		var level = new TestHost().overworld;
		level.setBlock(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState(), 3);
		var getter = new PhysicsColliderBlockGetter(level);
		// The getter ignores the level: before setup the origin reads air, and after it only the
		// origin reports the set state and its water, while (0,1,0), stone in the level, still
		// reads air.
		assertTrue(getter.getBlockState(BlockPos.ZERO).isAir());
		getter.setup(Blocks.WATER.defaultBlockState());
		assertEquals(Blocks.WATER.defaultBlockState(), getter.getBlockState(BlockPos.ZERO));
		assertTrue(getter.getBlockState(new BlockPos(0, 1, 0)).isAir());
		assertEquals(Fluids.WATER.defaultFluidState(), getter.getFluidState(BlockPos.ZERO));
		assertEquals(Fluids.EMPTY.defaultFluidState(), getter.getFluidState(new BlockPos(1, 0, 0)));
	}
}
