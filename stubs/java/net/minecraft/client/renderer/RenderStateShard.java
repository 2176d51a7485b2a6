// Stand-in for Minecraft's RenderStateShard.
package net.minecraft.client.renderer;

public class RenderStateShard
{
	public void setupRenderState() { }
}
