// Stand-in for Minecraft's EnumProperty: a block state property over an enum.
package net.minecraft.world.level.block.state.properties;

public record EnumProperty<T extends Enum<T>>(String name)
{
	public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type)
	{
		return new EnumProperty<>(name);
	}
}
