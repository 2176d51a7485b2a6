// Stand-in for Minecraft's ParticleEngine: particles by render type.
package net.minecraft.client.particle;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.multiplayer.ClientLevel;

public class ParticleEngine
{
	protected ClientLevel level;
	private final Map<ParticleRenderType, Queue<Particle>> particles = new HashMap<>();

	public Particle createParticle()
	{
		Particle particle = new Particle(level);
		// Always files the particle as opaque, while Minecraft uses the particle's own render
		// type.
		particles.computeIfAbsent(ParticleRenderType.PARTICLE_SHEET_OPAQUE, type -> new ArrayDeque<>()).add(particle);
		return particle;
	}

	private void tickParticleList(Collection<Particle> list) { list.forEach(Particle::tick); }
}
