// Stand-in for Minecraft's ParticleRenderType.
package net.minecraft.client.particle;

public record ParticleRenderType(String name)
{
	public static final ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType("opaque");
}
