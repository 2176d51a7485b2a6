// Stand-in for Minecraft's PlayerList: the view distance.
package net.minecraft.server.players;

public class PlayerList
{
	public int getViewDistance()
	{
		// The game's default; nothing sets another here.
		return 10;
	}
}
