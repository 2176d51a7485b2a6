package velretix.imm_ptl.core.compat.sable_integration;

import dev.ryanhcode.sable.Sable;

import net.neoforged.fml.ModList;

/**
 * Sable queries that are safe to make when Sable is absent.
 */
public final class IPSableCompatHelper
{
	private IPSableCompatHelper()
	{
	}

	/**
	 * True only when Sable is installed and (x, z) lies in its plot space, where it keeps its
	 * sub-levels' blocks.
	 */
	public static boolean isPlotSpacePosition(double x, double z)
	{
		return ModList.get().isLoaded("sable")
			&& Math.max(Math.abs(x), Math.abs(z)) >= Sable.PLOT_SPACE_START;
	}
}
