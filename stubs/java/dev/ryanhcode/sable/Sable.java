// Stand-in for Sable: it keeps its sub-levels' blocks in plot space, where |x| or |z| reaches PLOT_SPACE_START.
package dev.ryanhcode.sable;

public class Sable
{
	public static final double PLOT_SPACE_START = 20_000_000;
}
