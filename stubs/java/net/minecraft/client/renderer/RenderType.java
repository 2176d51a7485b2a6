// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

public class RenderType extends RenderStateShard
{
	private static final RenderType LINES = new RenderType();

	public static RenderType lines() { return LINES; }
}
