// Stand-in for Minecraft's Entity: position, ticks and removal in its level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity
{
	private static int lastId;
	private final int id = ++lastId;
	private final UUID uuid = UUID.randomUUID();
	private Level level;
	private Vec3 position = Vec3.ZERO;
	private RemovalReason removalReason;
	/**
	 * Each entity gets a new type, unlike Minecraft, where entities of one kind share one
	 * EntityType.
	 */
	private final EntityType<?> type = new EntityType<>();
	public boolean spectator;
	public int tickCount;

	public Entity(Level level)
	{
		this.level = level;
	}

	public Level level()
	{
		return level;
	}

	public void setLevel(Level level)
	{
		this.level = level;
	}

	public EntityType<?> getType() { return type; }

	public boolean isSpectator() { return spectator; }

	public int getId()
	{
		return id;
	}

	public UUID getUUID()
	{
		return uuid;
	}

	public Vec3 position()
	{
		return position;
	}

	public double getX()
	{
		return position.x;
	}

	public double getY()
	{
		return position.y;
	}

	public double getZ()
	{
		return position.z;
	}

	public void setPos(double x, double y, double z)
	{
		position = new Vec3(x, y, z);
	}

	public ChunkPos chunkPosition()
	{
		return new ChunkPos(new BlockPos((int) Math.floor(getX()), 0, (int) Math.floor(getZ())));
	}

	public AABB getBoundingBox()
	{
		// Gives a zero-size box at the position, while Minecraft sizes the box from the entity's
		// dimensions.
		return new AABB(getX(), getY(), getZ(), getX(), getY(), getZ());
	}

	public boolean broadcastToPlayer(ServerPlayer player)
	{
		return true;
	}

	public void tick()
	{
		tickCount++;
	}

	public boolean isRemoved()
	{
		return removalReason != null;
	}

	public RemovalReason getRemovalReason()
	{
		return removalReason;
	}

	public void remove(RemovalReason reason)
	{
		removalReason = reason;
		level.removeEntity(this);
	}

	public void kill()
	{
		remove(RemovalReason.KILLED);
	}

	public enum RemovalReason
	{
		KILLED, UNLOADED_TO_CHUNK;

		public boolean shouldDestroy()
		{
			return this != UNLOADED_TO_CHUNK;
		}
	}
}
