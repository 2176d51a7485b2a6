/*
 * Client rendering tests against Iris and Databank stubs: sky drawing per dimension, the shader
 * program cache, Databank's view matrix surviving a throw, the clipping flags seen during Iris
 * flushes, Iris block-entity ids, and the particle accessors. Most tests hook code into the frame
 * by chaining steps onto successive Iris buffer flushes with onFlushes.
 */
package velretix.imm_ptl.core.render;

import static net.irisshaders.iris.uniforms.CapturedRenderingState.INSTANCE;
import static org.junit.jupiter.api.Assertions.*;
import static velretix.imm_ptl.core.TestHost.*;

import com.cmdpro.databank.shaders.PostShaderManager;
import com.mojang.blaze3d.shaders.Program;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import java.util.*;
import net.irisshaders.batchedentityrendering.impl.FullyBufferedMultiBufferSource;
import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.shaderpack.materialmap.WorldRenderingSettings;
import net.irisshaders.iris.vertices.ImmediateState;
import net.minecraft.client.renderer.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.compat.iris_integration.IPIrisCompat;
import velretix.imm_ptl.core.ducks.IEParticleManager;
import velretix.imm_ptl.core.mixin.client.particle.IEParticle;
import velretix.imm_ptl.core.portal.Portal;

class ClientRenderTest
{
	// The n-th Iris flush runs steps[n-1]
	static void onFlushes(Runnable... steps)
	{
		int[] n = {0};
		var iris = FullyBufferedMultiBufferSource.INSTANCE;
		iris.getBuffer(new RenderType() {
			public void setupRenderState()
			{
				// With two steps, flush 1 sees n 0 below 1, asks for the buffer again and runs
				// steps[0]. Flush 2 sees n 1 and only runs steps[1], so no later flush calls in.
				if (n[0] < steps.length - 1) {
					iris.getBuffer(this);
				}
				steps[n[0]++].run();
			}
		});
	}

	@Test
	void sky()
	{
		var portal = clientWithPortal();
		client.level.addFreshEntity(new Portal(client.level));
		var both = "minecraft:overworld sky minecraft:the_nether sky";
		assertEquals(both, frame());
		portal.doRenderSky = false;
		// The second flush calls renderSky inside the portal's pass. With doRenderSky off, the
		// nether entry then has no sky.
		onFlushes(() -> {}, () -> client.levelRenderer.renderSky(null, null, 1, null, false, () -> {}));
		assertEquals("minecraft:overworld sky minecraft:the_nether", frame());
		// With a shader pack in use, the sky is drawn in both again. The flag is reset because
		// IrisApi's instance is shared by later tests.
		IrisApi.getInstance().shaderPackInUse = true;
		assertEquals(both, frame());
		IrisApi.getInstance().shaderPackInUse = false;
	}

	@Test
	void shaderCache()
	{
		assertSame(client.positionShader.vertexProgram, Program.Type.VERTEX.getPrograms().get("position"));
		// The client's position shader uses the program cached under position, while each new
		// ShaderInstance gets its own.
		assertNotSame(new ShaderInstance("position").vertexProgram, new ShaderInstance("position").vertexProgram);
	}

	@Test
	void databankAlsoOnAThrow()
	{
		clientWithPortal();
		var main = new Object[1];
		// main[0] captures the view matrix at the first flush; the second flush throws out of
		// frame().
		onFlushes(() -> main[0] = PostShaderManager.viewStackMatrix, () -> {
			throw new IllegalStateException();
		});
		assertThrows(IllegalStateException.class, () -> frame());
		// The same matrix object is back in place after the throw.
		assertSame(main[0], PostShaderManager.viewStackMatrix);
	}

	@Test
	void irisFlush()
	{
		clientWithPortal();
		var seen = new ArrayList<>();
		// look records whether front clipping and normal entity rendering are both on.
		Runnable look = () -> seen.add(FrontClipping.isClippingEnabled && CrossPortalEntityRenderer.isRenderingEntityNormally);
		onFlushes(look, look);
		frame();
		look.run();
		// Only the second flush sees both on; after the frame both are off again.
		assertEquals(List.of(false, true, false), seen);
	}

	@Test
	void irisBlockEntities()
	{
		var got = new ArrayList<RenderType>();
		var stone = Blocks.STONE.defaultBlockState();
		WorldRenderingSettings.INSTANCE.blockStateIds = Object2IntMaps.singleton(stone, 7);
		ImmediateState.isRenderingLevel = true;
		// The wrapped source records each type it is asked for and always returns null.
		var wrapping = IPIrisCompat.beginBlockEntity(type -> got.add(type) ? null : null, stone);
		var solid = new RenderType();
		wrapping.getBuffer(solid);
		wrapping.getBuffer(got.get(0));
		// A plain type reaches the source as a different type, while a type the wrapper already
		// produced passes through unchanged.
		assertNotSame(solid, got.get(0));
		assertSame(got.get(0), got.get(1));
		assertEquals(7, INSTANCE.currentBlockEntity);
		IPIrisCompat.beginBlockEntity(null, Blocks.AIR.defaultBlockState());
		// Air has no entry in blockStateIds, so it gives -1; ending the block entity then sets 0.
		assertEquals(-1, INSTANCE.currentBlockEntity);
		IPIrisCompat.endBlockEntity();
		assertEquals(0, INSTANCE.currentBlockEntity);
	}

	@Test
	void particleDucks()
	{
		clientWithPortal();
		var engine = (IEParticleManager) client.particleEngine;
		engine.ip_setWorld(client.level);
		var particle = (IEParticle) client.particleEngine.createParticle();
		assertSame(client.level, particle.portal_getWorld());
		assertSame(particle, engine.ip_getParticles().values().iterator().next().peek());
		particle.ip_setXd(2);
		engine.ip_tickParticleLists();
		// Two ticks are needed because xo holds the previous position, so the first tick's move of
		// 2 shows in xo only after the second.
		engine.ip_tickParticleLists();
		assertEquals(2, particle.ip_getXo());
	}
}
