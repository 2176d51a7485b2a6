// Stand-in for Iris's WorldRenderingSettings: the block-state ids.
package net.irisshaders.iris.shaderpack.materialmap;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.world.level.block.state.BlockState;

public class WorldRenderingSettings
{
	public static final WorldRenderingSettings INSTANCE = new WorldRenderingSettings();
	public Object2IntMap<BlockState> blockStateIds;

	public Object2IntMap<BlockState> getBlockStateIds() { return blockStateIds; }
}
