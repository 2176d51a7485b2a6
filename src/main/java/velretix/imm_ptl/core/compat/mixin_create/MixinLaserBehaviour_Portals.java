package velretix.imm_ptl.core.compat.mixin_create;

import com.mojang.logging.LogUtils;

import dev.simulated_team.simulated.content.blocks.lasers.LaserBehaviour;
import dev.simulated_team.simulated.index.SimTags;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.createmod.catnip.data.Couple;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import velretix.imm_ptl.core.compat.sable_integration.IPLaserPortals;
import velretix.imm_ptl.core.compat.sable_integration.IPLaserPortalsClient;

/**
 * An Immersive Portals-compatibility mixin onto Simulated: a laser
 * ({@link LaserBehaviour}) keeps going through a portal it hits, continued on
 * the far side by {@link IPLaserPortals#continueThrough}. With
 * {@code require = 0}, lasers stop at portals as before if the target moves.
 */
@Mixin(value = LaserBehaviour.class, remap = false)
public abstract class MixinLaserBehaviour_Portals implements IPLaserPortals.Holder {
	@Unique
	private static final Logger IP_LOGGER = LogUtils.getLogger();

	/**
	 * Entities the continued trace may hit: not blacklisted for lasers and not
	 * spectators.
	 */
	@Unique
	private static final Predicate<Entity> IP_HITS =
		entity -> !entity.getType().is(SimTags.Misc.LASER_BLACKLIST)
			&& !entity.isSpectator();

	@Shadow
	private BlockHitResult blockHitResult;

	@Shadow
	private EntityHitResult entityHitResult;

	@Shadow
	private HitResult closestHitResult;

	@Shadow
	private ClipContext.Block blockCollide;

	@Shadow
	private ClipContext.Fluid fluidCollide;

	@Shadow
	@Final
	private Supplier<Couple<Vec3>> laserPositions;

	/**
	 * This flag is static, shared by every laser, and never reset, so only the first failure of
	 * all is logged.
	 */
	@Unique
	private static boolean ip_warned;

	/**
	 * Holds the trace from the last cast. It is null when the laser did not pass through a portal
	 * or when continuing failed.
	 */
	@Unique
	private @Nullable IPLaserPortals.Trace ip_trace;

	@Override
	public @Nullable IPLaserPortals.Trace ip$portalTrace() {
		return ip_trace;
	}

	/**
	 * Injected at TAIL, so the laser's own hits are already computed and closestHitResult is its
	 * own nearest hit. With require = 0, lasers stop at portals if the target is missing.
	 */
	@Inject(
		method = "castRay",
		at = @At("TAIL"),
		require = 0
	)
	private void ip_throughPortals(CallbackInfo ci) {
		LaserBehaviour self = (LaserBehaviour) (Object) this;
		Level level = self.blockEntity.getLevel();
		IPLaserPortals.Trace trace = null;
		// Without a level or a block hit nothing is continued, and the trace stays null.
		if (level != null && blockHitResult != null) {
			// If continuing fails, trace stays null and the laser keeps its own hits.
			try {
				Couple<Vec3> rayPositions = laserPositions.get();
				trace = IPLaserPortals.continueThrough(level,
					rayPositions.getFirst(), rayPositions.getSecond(),
					closestHitResult, blockCollide, fluidCollide, IP_HITS);
			} catch (Throwable e) {
				// warn only once
				if (!ip_warned) {
					ip_warned = true;
					IP_LOGGER.warn("[IPLaser] continuing a laser through a portal failed", e);
				}
			}
		}
		// Assigned even when null, so a trace from an earlier cast does not linger.
		ip_trace = trace;

		if (trace != null) {
			// the hits from beyond the portal replace the laser's own
			blockHitResult = trace.block();
			entityHitResult = trace.entity();
			closestHitResult = trace.closest();
		}

		// The client is told on every cast, including casts with a null trace.
		if (level != null && level.isClientSide()) {
			IPLaserPortalsClient.track(self, trace);
		}
	}

}
