// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block getBlock, Map<Object, Object> values)
{
	public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value)
	{
		Map<Object, Object> changed = new HashMap<>(values);
		changed.put(property, value);
		return new BlockState(getBlock, changed);
	}

	@SuppressWarnings("unchecked")
	public <T extends Enum<T>> T getValue(EnumProperty<T> property)
	{
		// An absent property gives null in this stub, unlike Minecraft, which throws.
		return (T) values.get(property);
	}

	public boolean canBeReplaced()
	{
		return getBlock.replaceable;
	}

	public boolean isAir()
	{
		return getBlock == Blocks.AIR;
	}

	public FluidState getFluidState()
	{
		return getBlock.fluid.defaultFluidState();
	}
}
