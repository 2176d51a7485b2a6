// Stand-in for Sable: it keeps its sub-levels' blocks in plot space, where |x| or |z| reaches PLOT_SPACE_START.
package dev.ryanhcode.sable;

import java.util.ArrayList;
import java.util.List;

import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import net.minecraft.world.level.block.entity.BlockEntity;

public class Sable
{
	public static final double PLOT_SPACE_START = 20_000_000;
	public static final List<ClientSubLevel> clientSubLevels = new ArrayList<>();

	public static ClientSubLevel getContaining(BlockEntity be)
	{
		return clientSubLevels.stream().filter(s -> s.blocks().contains(be.getBlockPos())).findFirst().orElse(null);
	}
}
