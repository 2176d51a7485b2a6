// Stand-in for Minecraft's client: a hidden GL 3.2 core window, level, player, renderers.
package net.minecraft.client;

import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL;

public class Minecraft
{
	private static Minecraft instance;
	public final RenderTarget mainRenderTarget;
	public final ShaderInstance positionShader;
	public final LevelRenderer levelRenderer = new LevelRenderer();
	public final ParticleEngine particleEngine = new ParticleEngine();
	private final Camera camera = new Camera();
	public ClientLevel level;
	public LocalPlayer player;

	private Minecraft()
	{
		glfwInit();
		glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
		glfwWindowHint(GLFW_CONTEXT_VERSION_MAJOR, 3);
		glfwWindowHint(GLFW_CONTEXT_VERSION_MINOR, 2);
		glfwWindowHint(GLFW_OPENGL_PROFILE, GLFW_OPENGL_CORE_PROFILE);
		glfwMakeContextCurrent(glfwCreateWindow(320, 180, "Minecraft", 0, 0));
		GL.createCapabilities();
		mainRenderTarget = new RenderTarget(320, 180);
		positionShader = new ShaderInstance("position");
	}

	public static Minecraft getInstance()
	{
		// Creates the client on the first call, while Minecraft's getter only returns the instance
		// made at startup.
		return instance == null ? instance = new Minecraft() : instance;
	}

	/**
	 * Builds a new RenderBuffers on each call, unlike Minecraft, which returns one shared
	 * instance.
	 */
	public RenderBuffers renderBuffers() { return new RenderBuffers(); }

	public void setLevel(ClientLevel level)
	{
		this.level = level;
		player = player == null ? new LocalPlayer(level) : player;
		player.setLevel(level);
		levelRenderer.setLevel(level);
	}

	public void renderFrame()
	{
		levelRenderer.drawn.clear();
		camera.setPosition(player.position());
		mainRenderTarget.bindWrite(true);
		levelRenderer.renderLevel(1, camera, new Matrix4f(), new Matrix4f().perspective(1.2f, 16 / 9f, 0.05f, 1024));
	}
}
