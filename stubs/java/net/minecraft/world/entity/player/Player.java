// Stand-in for Minecraft's Player: a named entity.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity
{
	private final String name;

	protected Player(Level level, String name)
	{
		super(level);
		this.name = name;
	}

	public Component getName()
	{
		return new Component(name);
	}
}
