// Stand-in for Minecraft's Level: a dimension's blocks, loaded chunks, entities and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor
{
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:overworld");
	public static final ResourceKey<Level> NETHER = new ResourceKey<>("minecraft:the_nether");
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	/**
	 * A chunk loads when a block is set or an entity is added in it.
	 */
	public final Set<ChunkPos> loadedChunks = new HashSet<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected long gameTime;

	protected Level(ResourceKey<Level> dimension)
	{
		this.dimension = dimension;
	}

	public ResourceKey<Level> dimension()
	{
		return dimension;
	}

	public abstract boolean isClientSide();

	public long getGameTime()
	{
		return gameTime;
	}

	public boolean isLoaded(BlockPos pos)
	{
		return loadedChunks.contains(new ChunkPos(pos));
	}

	public BlockState getBlockState(BlockPos pos)
	{
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public boolean setBlock(BlockPos pos, BlockState state, int flags)
	{
		loadedChunks.add(new ChunkPos(pos));
		blocks.put(pos, state);
		return true;
	}

	public FluidState getFluidState(BlockPos pos)
	{
		return getBlockState(pos).getFluidState();
	}

	public BlockEntity getBlockEntity(BlockPos pos)
	{
		return blockEntities.get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity)
	{
		blockEntity.setLevel(this);
		blockEntities.put(blockEntity.getBlockPos(), blockEntity);
	}

	public Collection<BlockEntity> getBlockEntities() { return blockEntities.values(); }

	// Steps of 1/100 block up to the first solid one
	public BlockHitResult clip(ClipContext c)
	{
		Vec3 ray = c.getTo().subtract(c.getFrom());
		for (double i = 0, n = (int) (ray.length() * 100) + 1; i <= n; i++) {
			Vec3 at = c.getFrom().add(ray.scale(i / n));
			BlockPos pos = new BlockPos((int) Math.floor(at.x), (int) Math.floor(at.y), (int) Math.floor(at.z));
			// Tests the block's collision flag, not its shape, and ignores fluids, while Minecraft
			// traces the shapes the context selects.
			if (!getBlockState(pos).canBeReplaced() && getBlockState(pos).getBlock().hasCollision) {
				return new BlockHitResult(at, pos);
			}
		}
		// A miss carries a null position, unlike Minecraft, whose miss result still holds the
		// block position of the ray's end.
		return new BlockHitResult(c.getTo(), null);
	}

	public int getHeight()
	{
		// Fixed for every dimension, while Minecraft reads the height from the dimension type,
		// which differs for the Nether.
		return 384;
	}

	public int getMinBuildHeight()
	{
		return -64;
	}

	public boolean addFreshEntity(Entity entity)
	{
		loadedChunks.add(entity.chunkPosition());
		return entities.add(entity);
	}

	public Iterable<Entity> getAllEntities()
	{
		return List.copyOf(entities);
	}

	public void removeEntity(Entity entity)
	{
		entities.remove(entity);
	}

	public Player getPlayerByUUID(UUID uuid)
	{
		return (Player) entities.stream().filter(e -> e instanceof Player && e.getUUID().equals(uuid)).findFirst().orElse(null);
	}
}
