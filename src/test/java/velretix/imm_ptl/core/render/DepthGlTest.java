/*
 * GL tests of depth handling around portals. They check that the portal pass gets its depth
 * cleared and the main depth comes back afterwards, that Iris's deferred depth texture matches the
 * main target's format, and that hand rendering gets the portal's depth copied back. Values are
 * read back with glReadPixels on the bound framebuffer.
 */
package velretix.imm_ptl.core.render;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.opengl.GL30.*;
import static velretix.imm_ptl.core.TestHost.*;

import com.mojang.blaze3d.pipeline.RenderTarget;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.compat.iris_compatibility.*;

class DepthGlTest
{
	// At (x, x / 2)
	static float depth(int x)
	{
		float[] d = {0};
		// depth(9) reads pixel (9, 4), the same pixel whose colour passDepthClear checks.
		glReadPixels(x, x / 2, 1, 1, GL_DEPTH_COMPONENT, GL_FLOAT, d);
		return d[0];
	}

	static void fill(float d)
	{
		// Clears colour and depth to d, then resets the clear values to depth 1 and transparent
		// black for later clears.
		glClearDepth(d);
		glClearColor(d, d, d, d);
		glClear(0x4100);
		glClearDepth(1);
		glClearColor(0, 0, 0, 0);
	}

	@Test
	void passDepthClear()
	{
		clientWithPortal();
		client.mainRenderTarget.bindWrite(true);
		fill(0.5f);
		ClientRenderTest.onFlushes(() -> {
			// Depths lie in 0..1, so a product of 1 means both pixels were cleared to 1 for the
			// pass.
			assertEquals(1, depth(160) * depth(9));
			// Behind the portal, and before it from x 165
			fill(0.999f);
			glEnable(GL_SCISSOR_TEST);
			glScissor(165, 0, 320, 180);
			fill(0.5f);
			glDisable(GL_SCISSOR_TEST);
		});
		frame();
		// The value starts at 1, so reading 0 shows the pixel was written.
		int[] color = {1};
		glReadPixels(9, 4, 1, 1, GL_RGBA, GL_UNSIGNED_BYTE, color);
		assertEquals("0 1.0 0.5 0.999 513", color[0] + " " + depth(160) + " " + depth(170) + " " + depth(9) + " " + glGetInteger(GL_DEPTH_FUNC));
	}

	@Test
	void deferredDepthFormat()
	{
		int[] f = {GL_DEPTH32F_STENCIL8, GL_DEPTH24_STENCIL8, GL_DEPTH_COMPONENT32F};
		RenderTarget[] main = {client.mainRenderTarget, new RenderTarget(4, 4, f[1]), new RenderTarget(4, 4, f[2])};
		var deferred = new RenderTarget(4, 4, f[2]);
		glBindBuffer(GL_PIXEL_UNPACK_BUFFER, glGenBuffers());
		for (int i = 0; i < 3; i++) {
			IPIrisDepthFormatFix.matchDeferredDepthFormat(main[i], deferred);
			assertEquals(f[i], glGetTexLevelParameteri(GL_TEXTURE_2D, 0, GL_TEXTURE_INTERNAL_FORMAT));
			// Only the two stencil formats get the deferred depth texture as their stencil
			// attachment; the depth-only format gets 0.
			assertEquals(i < 2 ? deferred.getDepthTextureId() : 0, glGetFramebufferAttachmentParameteri(GL_FRAMEBUFFER, GL_STENCIL_ATTACHMENT, 0x8CD1));
		}
		// The unpack buffer bound beforehand must still be bound. It is unbound next so later GL
		// tests do not inherit it.
		assertNotEquals(0, glGetInteger(GL_PIXEL_UNPACK_BUFFER_BINDING));
		glBindBuffer(GL_PIXEL_UNPACK_BUFFER, 0);
	}

	@Test
	void handDepth()
	{
		var main = client.mainRenderTarget;
		var portal = new RenderTarget(320, 180);
		// The stub RenderTarget leaves the new portal target's framebuffer bound, so this fills
		// the portal's depth with 0.25.
		fill(0.25f);
		main.bindWrite(false);
		fill(1);
		IPIrisHandDepthFix.restorePortalDepth(main, portal);
		assertEquals(main.frameBufferId, glGetInteger(GL_READ_FRAMEBUFFER_BINDING));
		// Main's depth, just filled with 1, now holds the portal's 0.25.
		assertEquals(0.25f, depth(0));
	}
}
