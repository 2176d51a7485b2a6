// Stand-in for Mojang's PoseStack: a stack of transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack
{
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack()
	{
		poses.push(new Pose(new Matrix4f()));
	}

	public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose()))); }

	public void popPose() { poses.pop(); }

	public Pose last() { return poses.peek(); }

	public void translate(double x, double y, double z) { last().pose().translate((float) x, (float) y, (float) z); }

	public void scale(float x, float y, float z) { last().pose().scale(x, y, z); }

	/**
	 * Minecraft's Pose also carries a normal matrix, which this stub lacks.
	 */
	public record Pose(Matrix4f pose)
	{
	}
}
