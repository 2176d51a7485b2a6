package velretix.imm_ptl.core;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

/**
 * The host of the tests: the mod started once, as the loader does, and a fresh server per test.
 */
public class TestHost
{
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
}
