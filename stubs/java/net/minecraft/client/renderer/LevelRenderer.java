// Stand-in for Minecraft's LevelRenderer: clear, sky, laser pointers, Databank's and Iris's hooks.
package net.minecraft.client.renderer;

import com.cmdpro.databank.shaders.PostShaderManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.simulated_team.simulated.content.blocks.lasers.laser_pointer.*;

import java.util.ArrayList;
import java.util.List;

import net.irisshaders.batchedentityrendering.impl.FullyBufferedMultiBufferSource;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class LevelRenderer
{
	private ClientLevel level;
	public final List<String> drawn = new ArrayList<>();

	public void setLevel(ClientLevel level) { this.level = level; }

	public void renderLevel(float partialTick, Camera camera, Matrix4f frustumMatrix, Matrix4f projectionMatrix)
	{
		drawn.add(level.dimension().location());
		RenderSystem.getModelViewMatrix().set(frustumMatrix);
		PostShaderManager.viewStackMatrix = new Matrix4f(frustumMatrix);
		RenderSystem.clear(16640, false);
		renderSky(frustumMatrix, projectionMatrix, partialTick, camera, false, () -> {});
		// Draws only laser pointer block entities, while Minecraft renders terrain, entities and
		// every block entity through its dispatchers.
		for (var be : level.getBlockEntities()) {
			if (be instanceof LaserPointerBlockEntity pointer) {
				var ms = new PoseStack();
				var at = Vec3.atLowerCornerOf(be.getBlockPos()).subtract(camera.getPosition());
				ms.translate(at.x, at.y, at.z);
				new LaserPointerRenderer().renderSafe(pointer, partialTick, ms, Minecraft.getInstance().renderBuffers().bufferSource(), 0, 0);
			}
		}
		FullyBufferedMultiBufferSource.INSTANCE.endBatch();
	}

	public void renderSky(Matrix4f frustumMatrix, Matrix4f projectionMatrix, float partialTick, Camera camera, boolean isFoggy, Runnable skyFogSetup)
	{
		skyFogSetup.run();
		drawn.add("sky");
	}
}
