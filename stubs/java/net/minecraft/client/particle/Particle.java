// Stand-in for Minecraft's Particle: moves by its motion each tick.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class Particle
{
	protected final ClientLevel level;
	protected double xo, yo, zo, x, y, z, xd, yd, zd;

	public Particle(ClientLevel level) { this.level = level; }

	public void tick()
	{
		xo = x;
		yo = y;
		zo = z;
		x += xd;
		y += yd;
		z += zd;
	}
}
