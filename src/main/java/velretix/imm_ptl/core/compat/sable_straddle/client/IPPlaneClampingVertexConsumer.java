package velretix.imm_ptl.core.compat.sable_straddle.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

// Puts each vertex behind the plane (through anchor, facing normal) back onto it along axis (at anchor if axis lies in it).
public record IPPlaneClampingVertexConsumer(VertexConsumer inner, Vector3f normal, Vector3f anchor, Vector3f axis)
	implements VertexConsumer
{
	@Override
	public VertexConsumer addVertex(float x, float y, float z)
	{
		Vector3f pos = new Vector3f(x, y, z);
		float side = new Vector3f(pos).sub(anchor).dot(normal);
		if (side < 0) {
			pos = axis.dot(normal) == 0 ? anchor : pos.sub(new Vector3f(axis).mul(side / axis.dot(normal)));
		}
		inner.addVertex(pos.x, pos.y, pos.z);
		return this;
	}

	@Override
	public VertexConsumer setColor(int red, int green, int blue, int alpha)
	{
		inner.setColor(red, green, blue, alpha);
		return this;
	}
}
