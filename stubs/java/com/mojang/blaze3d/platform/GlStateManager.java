// Stand-in for Mojang's GlStateManager: GL calls.
package com.mojang.blaze3d.platform;

import org.lwjgl.opengl.GL11;

public class GlStateManager
{
	public static void _clear(int mask, boolean checkError)
	{
		GL11.glClear(mask);
		if (checkError) {
			GL11.glGetError();
		}
	}
}
