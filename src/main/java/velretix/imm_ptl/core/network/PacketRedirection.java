/*
 * withForceRedirect holds a level's dimension key in a thread-local while its task runs.
 * redirectIfForced, called on that thread in the meantime, wraps the packet in a RedirectedPacket
 * for that key, and outside any scope it returns the packet unchanged.
 */
package velretix.imm_ptl.core.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Packets sent during withForceRedirect, on its thread, go out wrapped for that dimension.
 */
public class PacketRedirection
{
	private static final ThreadLocal<ResourceKey<Level>> FORCED = new ThreadLocal<>();

	public static void withForceRedirect(ServerLevel level, Runnable task)
	{
		var previous = FORCED.get();
		FORCED.set(level.dimension());
		try
		{
			task.run();
		}
		finally
		{
			// Putting back the earlier key, rather than clearing it, lets scopes nest, and this
			// happens even when the task throws.
			FORCED.set(previous);
		}
	}

	public static Packet<?> redirectIfForced(Packet<?> packet)
	{
		var dimension = FORCED.get();
		return dimension == null ? packet : new RedirectedPacket(dimension, packet);
	}

	public record RedirectedPacket(ResourceKey<Level> dimension, Packet<?> packet) implements Packet<Object>
	{
	}
}
