/*
 * Adds portal-shaft contributions to a Create kinetic network's stress accounting. On return from
 * the capacity and stress lookups, each block entity's portal capacity or portal load is added to
 * the network's figure. Before the original add or addSilently runs, an end with a nonzero portal
 * speed or capacity that is not yet a member is registered in sources with a base of 0. Before
 * removal, any member is dropped from sources. The casts require every block entity passed in to
 * implement IPPortalShaftEnd; any other type throws ClassCastException.
 */
package velretix.imm_ptl.core.compat.mixin_create;

import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import velretix.imm_ptl.core.compat.create_integration.IPPortalShaftEnd;

@Mixin(value = KineticNetwork.class, remap = false)
public abstract class MixinKineticNetwork_PortalShafts {
    @Shadow
    public Map<KineticBlockEntity, Float> sources;
    @Shadow
    public Map<KineticBlockEntity, Float> members;
    @Shadow
    private float unloadedCapacity;
    @Shadow
    private float unloadedStress;

    @Inject(method = "getActualCapacityOf", at = @At("RETURN"), cancellable = true)
    private void ip$portalCapacity(KineticBlockEntity be, CallbackInfoReturnable<Float> cir) {
        float lent = ((IPPortalShaftEnd) be).ip$getPortalCapacity();
        if (lent != 0) {
            // Example: the original returns 16 and the end lends 8, so the network sees 24; a zero
            // lend leaves the return untouched.
            cir.setReturnValue(cir.getReturnValueF() + lent);
        }
    }

    @Inject(method = "getActualStressOf", at = @At("RETURN"), cancellable = true)
    private void ip$portalLoad(KineticBlockEntity be, CallbackInfoReturnable<Float> cir) {
        float load = ((IPPortalShaftEnd) be).ip$getPortalLoad();
        if (load != 0) {
            cir.setReturnValue(cir.getReturnValueF() + load);
        }
    }

    @Inject(method = "add", at = @At("HEAD"))
    private void ip$addPortalSource(KineticBlockEntity be, CallbackInfo ci) {
        // Runs before the original add, so the membership check sees the network as it was; a
        // block entity that is already a member is never registered twice.
        if (!members.containsKey(be) && ip$countsCapacity((IPPortalShaftEnd) be)) {
            // putIfAbsent keeps any capacity already recorded for a real source and only adds a 0
            // placeholder.
            sources.putIfAbsent(be, 0f);
        }
    }

    @Inject(method = "addSilently", at = @At("HEAD"))
    private void ip$addPortalSourceSilently(KineticBlockEntity be, float lastCapacity, float lastStress, CallbackInfo ci) {
        if (members.containsKey(be)) {
            return;
        }

        IPPortalShaftEnd end = (IPPortalShaftEnd) be;
        if (ip$countsCapacity(end)) {
            sources.putIfAbsent(be, 0f);
        }

        // Lowers the network's unloaded totals by the end's portal amounts, whether or not the end
        // was registered as a source above.
        unloadedCapacity -= end.ip$getPortalCapacity();
        unloadedStress -= end.ip$getPortalLoad();
    }

    @Unique
    private static boolean ip$countsCapacity(IPPortalShaftEnd end) {
        // Either condition is enough: an end with speed 0 but capacity 8 still counts.
        return end.ip$getPortalSpeed() != 0 || end.ip$getPortalCapacity() != 0;
    }

    @Inject(method = "remove", at = @At("HEAD"))
    private void ip$removePortalSource(KineticBlockEntity be, CallbackInfo ci) {
        // Checked at the head, before the original remove takes the entity out of members.
        if (members.containsKey(be)) {
            sources.remove(be);
        }
    }
}
