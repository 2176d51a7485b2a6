// Stand-in for Minecraft's FluidState: a fluid in a block.
package net.minecraft.world.level.material;

public record FluidState(Fluid getType)
{
}
