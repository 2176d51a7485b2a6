package velretix.imm_ptl.core.compat.mixin_create;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import velretix.imm_ptl.core.compat.create_integration.IPPortalShaftEnd;
import velretix.imm_ptl.core.portal.Portal;

/**
 * A kinetic block whose axis end touches a portal's front is joined to the one on that axis across it. The side
 * whose network has a generator of its own drives the other.
 */
@Mixin(value = KineticBlockEntity.class, remap = false)
public abstract class MixinKineticBlockEntity_PortalShaftEnd implements IPPortalShaftEnd {
    @Override
    public float ip$getPortalSpeed() {
        KineticBlockEntity driver = ip$joined(true);
        return driver == null ? 0 : driver.getSpeed();
    }

    // What the driving network has spare besides the load it carries for this end.
    @Override
    public float ip$getPortalCapacity() {
        KineticBlockEntity driver = ip$joined(true);
        return driver == null ? 0 : Math.max(0, driver.network.calculateCapacity() - driver.network.calculateStress()
                + ((IPPortalShaftEnd) driver).ip$getPortalLoad());
    }

    @Override
    public float ip$getPortalLoad() {
        KineticBlockEntity driven = ip$joined(false);
        return driven == null || !driven.network.sources.containsKey(driven) ? 0 : driven.network.calculateStress();
    }

    // The joined block if it drives this one (true), or this one drives it (false).
    @Unique
    private KineticBlockEntity ip$joined(boolean driver) {
        KineticBlockEntity other = ip$partner();
        if (other == null || other.network == null) {
            return null;
        }
        KineticNetwork own = ((KineticBlockEntity) (Object) this).network;
        return ip$drives(driver ? other.network : own) && !ip$drives(driver ? own : other.network) ? other : null;
    }

    @Unique
    private static boolean ip$drives(KineticNetwork network) {
        return network != null && network.sources.keySet().stream().anyMatch(KineticBlockEntity::isSource);
    }

    @Unique
    private KineticBlockEntity ip$partner() {
        KineticBlockEntity self = (KineticBlockEntity) (Object) this;
        if (!(self.getLevel() instanceof ServerLevel here)) {
            return null;
        }
        Vec3 center = Vec3.atCenterOf(self.getBlockPos());
        for (ServerLevel there : here.getServer().getAllLevels()) {
            for (Entity entity : there.getAllEntities()) {
                if (!(entity instanceof Portal portal)) {
                    continue;
                }
                // In front of the portal, end on its face; or behind the destination, end on the matching place.
                Vec3 half = portal.getNormal().scale(0.5), front = center.subtract(half),
                        back = portal.getOriginPos().add(center.add(half).subtract(portal.getDestPos()).scale(1 / portal.getScale()));
                KineticBlockEntity other = there == here && ip$onFace(portal, front)
                        ? ip$at(here.getServer().getLevel(portal.getDestDim()), portal.transformPoint(front).subtract(half), self, half)
                        : here.dimension().equals(portal.getDestDim()) && ip$onFace(portal, back) ? ip$at(there, back.add(half), self, half) : null;
                if (other != null) {
                    return other;
                }
            }
        }
        return null;
    }

    @Unique
    private static boolean ip$onFace(Portal portal, Vec3 point) {
        return Math.abs(portal.getDistanceToPlane(point)) < 1e-3 && portal.isInsideRectangle(point);
    }

    // Both axes cross the portal; it does not rotate, so the direction carried through keeps the axis.
    @Unique
    private static KineticBlockEntity ip$at(ServerLevel level, Vec3 point, KineticBlockEntity self, Vec3 half) {
        return level != null && Math.abs(self.axis.choose(half.x, half.y, half.z)) > 0.49
                && level.getBlockEntity(new BlockPos((int) Math.floor(point.x), (int) Math.floor(point.y), (int) Math.floor(point.z)))
                instanceof KineticBlockEntity other && other.axis == self.axis ? other : null;
    }
}
