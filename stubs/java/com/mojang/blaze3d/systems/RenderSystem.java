// Stand-in for Mojang's RenderSystem: render thread, model-view matrix, clears.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import org.joml.Matrix4f;

public class RenderSystem
{
	private static final Thread renderThread = Thread.currentThread();
	private static final Matrix4f modelViewMatrix = new Matrix4f();

	public static void assertOnRenderThreadOrInit()
	{
		// Minecraft lets any thread pass before initialisation; this stub never does.
		if (Thread.currentThread() != renderThread) {
			throw new IllegalStateException("not the render thread");
		}
	}

	public static void clear(int mask, boolean checkError)
	{
		assertOnRenderThreadOrInit();
		GlStateManager._clear(mask, checkError);
	}

	public static Matrix4f getModelViewMatrix() { return modelViewMatrix; }
}
