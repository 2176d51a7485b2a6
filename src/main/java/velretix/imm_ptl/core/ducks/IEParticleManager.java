package velretix.imm_ptl.core.ducks;

import java.util.Map;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;

/**
 * Accessor interface that the particle manager is cast to.
 */
public interface IEParticleManager {
    void ip_setWorld(ClientLevel world);
    
    void ip_tickParticleLists();
    
    /**
     * Particle queues grouped by render type.
     */
    public Map<ParticleRenderType, Queue<Particle>> ip_getParticles();
}
