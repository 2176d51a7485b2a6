// Stand-in for Mojang's RenderTarget: a GL framebuffer, colour and depth-stencil textures.
package com.mojang.blaze3d.pipeline;

import static org.lwjgl.opengl.GL30.*;

import java.nio.ByteBuffer;

public class RenderTarget
{
	public int frameBufferId, viewWidth, viewHeight;
	protected int depthBufferId;

	public RenderTarget(int width, int height)
	{
		this(width, height, GL_DEPTH32F_STENCIL8);
	}

	public RenderTarget(int width, int height, int depthFormat)
	{
		viewWidth = width;
		viewHeight = height;
		boolean stencil = depthFormat != GL_DEPTH_COMPONENT32F;
		int colorTextureId = texture(GL_RGBA8, GL_RGBA, GL_UNSIGNED_BYTE);
		depthBufferId = texture(depthFormat, stencil ? GL_DEPTH_STENCIL : GL_DEPTH_COMPONENT, stencil ? GL_FLOAT_32_UNSIGNED_INT_24_8_REV : GL_FLOAT);
		frameBufferId = glGenFramebuffers();
		// The stub leaves this framebuffer bound and uncleared; Minecraft's clears new buffers and
		// unbinds.
		glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId);
		glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, colorTextureId, 0);
		glFramebufferTexture2D(GL_FRAMEBUFFER, stencil ? GL_DEPTH_STENCIL_ATTACHMENT : GL_DEPTH_ATTACHMENT, GL_TEXTURE_2D, depthBufferId, 0);
	}

	private int texture(int internalFormat, int format, int type)
	{
		int id = glGenTextures();
		glBindTexture(GL_TEXTURE_2D, id);
		glTexImage2D(GL_TEXTURE_2D, 0, internalFormat, viewWidth, viewHeight, 0, format, type, (ByteBuffer) null);
		return id;
	}

	public int getDepthTextureId() { return depthBufferId; }

	public void bindWrite(boolean setViewport)
	{
		glBindFramebuffer(GL_FRAMEBUFFER, frameBufferId);
		if (setViewport) {
			glViewport(0, 0, viewWidth, viewHeight);
		}
	}
}
