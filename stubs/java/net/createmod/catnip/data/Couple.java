// Stand-in for Catnip's Couple: two values of one type.
package net.createmod.catnip.data;

public record Couple<T>(T getFirst, T getSecond)
{
}
