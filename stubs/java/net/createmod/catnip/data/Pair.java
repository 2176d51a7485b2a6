// Stand-in for catnip's Pair: two values.
package net.createmod.catnip.data;

public record Pair<F, S>(F getFirst, S getSecond)
{
}
