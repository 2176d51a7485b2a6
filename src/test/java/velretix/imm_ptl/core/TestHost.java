/*
 * tick runs the server a given number of times. clientWithPortal and frame both act on the one
 * static client. The first gives it a fresh overworld level holding a portal to the Nether, and
 * the second renders a frame and joins the renderer's drawn entries with spaces.
 */
package velretix.imm_ptl.core;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

import velretix.imm_ptl.core.portal.Portal;

/**
 * The host of the tests: the mod started once, as the loader does, and a fresh server per test.
 */
public class TestHost
{
	public static final Minecraft client = Minecraft.getInstance();

	static {
		new IPModMain(Dist.CLIENT);
	}

	public final MinecraftServer server = new MinecraftServer();
	public final ServerLevel overworld = server.getLevel(Level.OVERWORLD);
	public final ServerLevel nether = server.getLevel(Level.NETHER);

	public void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++) {
			server.tickServer();
		}
	}

	public static Portal clientWithPortal()
	{
		client.setLevel(new ClientLevel(Level.OVERWORLD));
		var portal = new Portal(client.level);
		portal.destDim = Level.NETHER;
		client.level.addFreshEntity(portal);
		// With the default normal (0,0,1), z = 5 puts the player in front of a portal at the
		// origin, so renderPortals draws its pass.
		client.player.setPos(0, 0, 5);
		return portal;
	}

	public static String frame()
	{
		client.renderFrame();
		return String.join(" ", client.levelRenderer.drawn);
	}
}
