/*
 * Gives other code access to ParticleEngine's private level and particle queues. ip_setWorld
 * points the engine at another client level, and ip_tickParticleLists ticks every queue through
 * the engine's own tickParticleList. ip_getParticles returns the engine's live map itself.
 */
package velretix.imm_ptl.core.mixin.client.particle;

import java.util.Collection;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleRenderType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import velretix.imm_ptl.core.ducks.IEParticleManager;

@Mixin(ParticleEngine.class)
public class MixinParticleEngine implements IEParticleManager {
    @Shadow protected ClientLevel level;
    @Shadow @Final private Map<ParticleRenderType, Queue<Particle>> particles;
    
    @Shadow
    private void tickParticleList(Collection<Particle> list) {
    }
    
    public void ip_setWorld(ClientLevel world) {
        level = world;
    }
    
    public void ip_tickParticleLists() {
        particles.values().forEach(list -> tickParticleList(list));
    }
    
    public Map<ParticleRenderType, Queue<Particle>> ip_getParticles() {
        return particles;
    }
}
