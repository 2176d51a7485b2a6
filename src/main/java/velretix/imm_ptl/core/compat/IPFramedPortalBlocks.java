package velretix.imm_ptl.core.compat;

import com.mojang.logging.LogUtils;

import de.nick1st.imm_ptl.events.ServerPortalTickEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import velretix.imm_ptl.core.compat.sable_integration.IPSableCompatHelper;
import velretix.imm_ptl.core.portal.Portal;
import velretix.imm_ptl.core.portal.PortalPlaceholderBlock;
import velretix.imm_ptl.core.portal.nether_portal.BreakablePortalEntity;
import velretix.imm_ptl.core.portal.shape.RectangularPortalShape;

/**
 * Fills the empty opening of an active, axis-aligned rectangular portal that is fully framed
 * by blocks with portal placeholder blocks, and takes them back when the portal is removed.
 * <p>
 * Server-side only. Skipped for breakable, global, non-teleportable, scaled and
 * non-rectangular portals and for plot space. If a portal keeps being removed right after
 * its opening was filled, that opening is left alone until the server stops.
 */
public final class IPFramedPortalBlocks
{
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final String TAG = "[IPPortalBlocks] ";

	private static final int CHECK_TICKS = 20;
	/**
	 * Openings over 1024 cells are skipped.
	 */
	private static final int MAX_CELLS = 32 * 32;
	private static final double EPSILON = 1.0e-4;

	/**
	 * Removals this soon after a fill count as quick; this many quick removals in a row
	 * make the opening be given up.
	 */
	private static final int QUICK_REMOVAL_TICKS = 40;
	private static final int MAX_QUICK_REMOVALS = 3;

	/**
	 * Keyed by dimension and opening, so portals sharing one opening share one entry.
	 */
	private static final Map<Key, Filled> FILLED = new HashMap<>();
	private static final Set<Key> GIVEN_UP = new HashSet<>();

	private IPFramedPortalBlocks()
	{
	}

	public static void init()
	{
		NeoForge.EVENT_BUS.addListener(ServerPortalTickEvent.class, event -> {
			Portal portal = event.portal;
			// Each portal checks its opening once every CHECK_TICKS of its own ticks.
			if (portal.tickCount % CHECK_TICKS != 0) {
				return;
			}
			if (portal.level() instanceof ServerLevel level) {
				fill(level, portal);
			}
		});

		// On portal removal, take back the portal blocks of its opening.
		NeoForge.EVENT_BUS.addListener(EntityLeaveLevelEvent.class, event -> {
			Entity entity = event.getEntity();
			if (!(event.getLevel() instanceof ServerLevel level)) {
				return;
			}
			// Only removals that destroy the portal take the blocks back; unloading does not.
			if (entity instanceof Portal portal
				&& entity.getRemovalReason() != null
				&& entity.getRemovalReason().shouldDestroy()
			) {
				clear(level, portal);
			}
		});

		NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class, event -> {
			FILLED.clear();
			GIVEN_UP.clear();
		});
	}

	private static void fill(ServerLevel level, Portal portal)
	{
		Opening opening = Opening.of(portal);
		if (opening == null) {
			return;
		}
		Key key = new Key(level.dimension(), opening);
		if (GIVEN_UP.contains(key)) {
			return;
		}
		List<BlockPos> air = new ArrayList<>();
		for (BlockPos cell : opening.cells()) {
			// An unloaded cell aborts the whole fill, so an opening is never half filled; the next
			// check retries.
			if (!level.isLoaded(cell)) {
				return;
			}
			BlockState state = level.getBlockState(cell);
			if (state.isAir()) {
				air.add(cell);
			}
			else if (state.getBlock() != PortalPlaceholderBlock.instance) {
				// Any other block in the opening leaves it as it is.
				return;
			}
		}
		// A mix of air and portal blocks gets only its air cells filled.
		if (air.isEmpty()) {
			// Already filled.
			return;
		}
		for (BlockPos around : opening.frame()) {
			if (!level.isLoaded(around)) {
				return;
			}
			BlockState state = level.getBlockState(around);
			// A portal block in the frame also rejects the opening.
			if (state.isAir() || state.canBeReplaced() || state.getBlock() == PortalPlaceholderBlock.instance) {
				// The opening must be fully framed by non-replaceable blocks.
				return;
			}
		}
		BlockState placeholder = PortalPlaceholderBlock.instance.defaultBlockState()
			.setValue(PortalPlaceholderBlock.AXIS, opening.normal());
		for (BlockPos cell : air) {
			level.setBlock(cell, placeholder, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
		}
		Filled previous = FILLED.get(key);
		// The quick-removal count from the previous entry carries over, so a refill after a quick
		// removal continues the streak.
		FILLED.put(key, new Filled(level.getGameTime(), previous == null ? 0 : previous.quickRemovals()));
		LOGGER.info(
			TAG + "{} portal blocks put in the framed opening of {} at {} in {}",
			air.size(), portal.getUUID(), portal.getOriginPos(), level.dimension().location()
		);
	}

	private static void clear(ServerLevel level, Portal portal)
	{
		Opening opening = Opening.of(portal);
		if (opening == null) {
			return;
		}
		int cleared = 0;
		for (BlockPos cell : opening.cells()) {
			if (!level.isLoaded(cell)) {
				continue;
			}
			BlockState state = level.getBlockState(cell);
			if (state.getBlock() != PortalPlaceholderBlock.instance) {
				// Overwritten since the fill: that block is someone else's.
				continue;
			}
			if (coveredByAnother(level, portal, cell)) {
				// Still inside another portal's opening.
				continue;
			}
			level.setBlock(cell, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
			cleared++;
		}
		if (cleared == 0) {
			return;
		}
		LOGGER.info(
			TAG + "{} portal blocks taken from the opening of removed portal {} at {} in {}",
			cleared, portal.getUUID(), portal.getOriginPos(), level.dimension().location()
		);

		// Only reached when at least one block was taken back.
		Key key = new Key(level.dimension(), opening);
		Filled filled = FILLED.remove(key);
		// A removal more than QUICK_REMOVAL_TICKS after the fill ends the streak; the entry is
		// just dropped.
		if (filled == null || level.getGameTime() - filled.tick() > QUICK_REMOVAL_TICKS) {
			return;
		}
		int quickRemovals = filled.quickRemovals() + 1;
		if (quickRemovals < MAX_QUICK_REMOVALS) {
			// Keep the count; a tick far in the past keeps this entry from counting as a recent fill.
			FILLED.put(key, new Filled(Long.MIN_VALUE / 2, quickRemovals));
			return;
		}
		// Removed right after a fill too often in a row: leave this opening alone until the server stops.
		GIVEN_UP.add(key);
		LOGGER.warn(
			TAG + "the portal at {} in {} was removed right after its opening got portal blocks,"
				+ " {} times in a row (another mod's frame check?): leaving that opening without"
				+ " portal blocks until the server stops",
			portal.getOriginPos(), level.dimension().location(), quickRemovals
		);
	}

	private static boolean coveredByAnother(ServerLevel level, Portal removed, BlockPos pos)
	{
		Vec3 center = Vec3.atCenterOf(pos);
		// Covered if any portal near the cell passes the test below.
		return !IPPortalLookup.touching(level, new AABB(pos), portal -> {
			// Only other live portals whose plane passes through this cell.
			if (portal == removed || portal.isRemoved() || Math.abs(portal.getDistanceToPlane(center)) >= 0.5) {
				return false;
			}
			Vec3 local = center.subtract(portal.getOriginPos());
			// Strictly inside the rectangle; a centre on its edge does not count.
			return Math.abs(local.dot(portal.getAxisW())) < portal.getWidth() / 2.0
				&& Math.abs(local.dot(portal.getAxisH())) < portal.getHeight() / 2.0;
		}).isEmpty();
	}

	private record Key(ResourceKey<Level> dimension, Opening opening)
	{
	}

	/**
	 * @param quickRemovals Consecutive removals that came soon after a fill.
	 */
	private record Filled(long tick, int quickRemovals)
	{
	}

	/**
	 * Block cells of an axis-aligned rectangular portal opening: the {@code layer} along the
	 * normal axis, spanning [u0, u1) on axis {@code u} and [v0, v1) on axis {@code v}.
	 */
	private record Opening(
		Direction.Axis normal, int layer,
		Direction.Axis u, int u0, int u1,
		Direction.Axis v, int v0, int v1
	)
	{
		/**
		 * @return The opening of an enterable, axis-aligned rectangular portal, null otherwise.
		 */
		@Nullable
		static Opening of(Portal portal)
		{
			if (portal instanceof BreakablePortalEntity
				|| portal.getIsGlobal()
				|| !portal.isTeleportable()
				|| portal.getDestDim() == null) {
				return null;
			}
			// Only unscaled portals.
			if (Math.abs(portal.getScale() - 1.0) > EPSILON) {
				return null;
			}
			if (!(portal.getPortalShape() instanceof RectangularPortalShape)) {
				return null;
			}
			Vec3 origin = portal.getOriginPos();
			// Skip portals in plot space.
			if (IPSableCompatHelper.isPlotSpacePosition(origin.x, origin.z)) {
				return null;
			}
			Direction normal = aligned(portal.getNormal());
			Direction w = aligned(portal.getAxisW());
			Direction h = aligned(portal.getAxisH());
			if (normal == null || w == null || h == null) {
				return null;
			}
			double plane = normal.getAxis().choose(origin.x, origin.y, origin.z);
			// The plane must sit mid-layer within EPSILON, e.g. 10.5 gives layer 10.
			if (Math.abs(plane - Math.floor(plane) - 0.5) > EPSILON) {
				// Not in the middle of a block layer.
				return null;
			}
			// Each side must start and end on block boundaries, e.g. centre 3.0 with width 4 gives
			// [1, 5), four cells.
			int[] uRange = range(w.getAxis().choose(origin.x, origin.y, origin.z), portal.getWidth());
			int[] vRange = range(h.getAxis().choose(origin.x, origin.y, origin.z), portal.getHeight());
			if (uRange == null || vRange == null) {
				return null;
			}
			// Multiplied as long so a huge range cannot overflow before the MAX_CELLS check.
			if ((long) (uRange[1] - uRange[0]) * (vRange[1] - vRange[0]) > MAX_CELLS) {
				return null;
			}
			return new Opening(
				normal.getAxis(), (int) Math.floor(plane),
				w.getAxis(), uRange[0], uRange[1], h.getAxis(), vRange[0], vRange[1]
			);
		}

		@Nullable
		private static Direction aligned(Vec3 vector)
		{
			Direction nearest = Direction.getNearest(vector.x, vector.y, vector.z);
			// A cosine above 0.9999 allows under one degree of tilt from the nearest axis.
			return Vec3.atLowerCornerOf(nearest.getNormal()).dot(vector.normalize()) > 0.9999
				? nearest
				: null;
		}

		private static int @Nullable [] range(double center, double length)
		{
			double min = center - length / 2.0;
			double max = center + length / 2.0;
			long lo = Math.round(min);
			long hi = Math.round(max);
			// Both edges must round to whole numbers within EPSILON; hi <= lo rejects an empty
			// range.
			if (Math.abs(min - lo) > EPSILON || Math.abs(max - hi) > EPSILON || hi <= lo) {
				return null;
			}
			return new int[]{(int) lo, (int) hi};
		}

		List<BlockPos> cells()
		{
			List<BlockPos> cells = new ArrayList<>();
			for (int uc = u0; uc < u1; uc++) {
				for (int vc = v0; vc < v1; vc++) {
					cells.add(at(uc, vc));
				}
			}
			return cells;
		}

		/**
		 * Rows just past both v ends and columns just past both u ends. Corners are left out.
		 */
		List<BlockPos> frame()
		{
			List<BlockPos> frame = new ArrayList<>();
			for (int u = u0; u < u1; u++) {
				frame.add(at(u, v0 - 1));
				frame.add(at(u, v1));
			}
			for (int v = v0; v < v1; v++) {
				frame.add(at(u0 - 1, v));
				frame.add(at(u1, v));
			}
			return frame;
		}

		private BlockPos at(int a, int b)
		{
			int[] xyz = new int[3];
			// Axis ordinals X, Y, Z are 0, 1, 2 and so index the coordinates. The normal, u and v
			// axes are distinct for an aligned portal, so all three slots get set.
			xyz[normal.ordinal()] = layer;
			xyz[u.ordinal()] = a;
			xyz[v.ordinal()] = b;
			return new BlockPos(xyz[0], xyz[1], xyz[2]);
		}
	}
}
