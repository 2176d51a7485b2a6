/*
 * Keeps one client level per dimension besides the one Minecraft is showing, and records whether
 * init ran.
 */
package velretix.imm_ptl.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientWorldLoader
{
	private static final Map<ResourceKey<Level>, ClientLevel> clientWorldMap = new HashMap<>();
	private static boolean isInitialized = false;

	public static void init()
	{
		isInitialized = true;
	}

	public static boolean getIsInitialized()
	{
		return isInitialized;
	}

	public static ClientLevel getWorld(ResourceKey<Level> dimension)
	{
		ClientLevel current = Minecraft.getInstance().level;
		// The shown level answers for its own dimension; any other dimension gets a level built
		// from its key on first request, and that level is cached for later calls.
		return current.dimension().equals(dimension) ? current : clientWorldMap.computeIfAbsent(dimension, ClientLevel::new);
	}

	// The level left stays the one handed back for its dimension
	public static void switchTo(ClientLevel level)
	{
		ClientLevel left = Minecraft.getInstance().level;
		clientWorldMap.put(left.dimension(), left);
		Minecraft.getInstance().setLevel(level);
	}
}
