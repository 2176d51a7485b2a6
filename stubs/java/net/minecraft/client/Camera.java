// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera
{
	private Vec3 position = Vec3.ZERO;

	public Vec3 getPosition() { return position; }

	/**
	 * Public here, where Minecraft's setPosition is protected.
	 */
	public void setPosition(Vec3 position) { this.position = position; }
}
