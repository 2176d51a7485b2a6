package velretix.imm_ptl.core.portal;

import de.nick1st.imm_ptl.events.ServerPortalTickEvent;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

import velretix.imm_ptl.core.portal.shape.PortalShape;
import velretix.imm_ptl.core.portal.shape.RectangularPortalShape;

/**
 * A portal: a width x height area centred on its origin (the entity's position), spanned by the
 * unit axes W and H, that shows and leads to {@code destination} in {@code destDim}.
 */
public class Portal extends Entity
{
	public Vec3 axisW = new Vec3(1, 0, 0);
	public Vec3 axisH = new Vec3(0, 1, 0);
	public double width = 1;
	public double height = 1;
	public ResourceKey<Level> destDim;
	public Vec3 destination = Vec3.ZERO;
	public double scale = 1;
	public boolean isGlobal;
	public boolean teleportable = true;
	public boolean doRenderSky = true;
	public PortalShape shape = RectangularPortalShape.INSTANCE;

	public Portal(Level level)
	{
		super(level);
	}

	public Vec3 getOriginPos()
	{
		return position();
	}

	public Vec3 getAxisW()
	{
		return axisW;
	}

	public Vec3 getAxisH()
	{
		return axisH;
	}

	/**
	 * W x H: the side the portal is seen and entered from.
	 */
	public Vec3 getNormal()
	{
		return axisW.cross(axisH);
	}

	public double getWidth()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}

	/**
	 * Positive in front of the portal.
	 */
	public double getDistanceToPlane(Vec3 pos)
	{
		return pos.subtract(getOriginPos()).dot(getNormal());
	}

	/**
	 * Whether the point, taken onto the plane, lies strictly inside the rectangle.
	 */
	public boolean isInsideRectangle(Vec3 pos)
	{
		Vec3 local = pos.subtract(getOriginPos());
		return Math.abs(local.dot(axisW)) < width / 2 && Math.abs(local.dot(axisH)) < height / 2;
	}

	// Where the segment enters the rectangle from the front, or null
	public Vec3 rayTrace(Vec3 from, Vec3 to)
	{
		double a = getDistanceToPlane(from), b = getDistanceToPlane(to);
		Vec3 hit = from.add(to.subtract(from).scale(a / (a - b)));
		return a > 0 && b < 0 && isInsideRectangle(hit) ? hit : null;
	}

	public boolean getIsGlobal()
	{
		return isGlobal;
	}

	public boolean isTeleportable()
	{
		return teleportable;
	}

	public ResourceKey<Level> getDestDim()
	{
		return destDim;
	}

	public Vec3 getDestPos()
	{
		return destination;
	}

	/**
	 * Carries a point through: the same place relative to the destination, scaled.
	 */
	public Vec3 transformPoint(Vec3 pos)
	{
		return destination.add(transformLocalVec(pos.subtract(getOriginPos())));
	}

	/**
	 * Carries a direction or offset through; portals here do not rotate.
	 */
	public Vec3 transformLocalVec(Vec3 vec)
	{
		return vec.scale(scale);
	}

	public double getScale()
	{
		return scale;
	}

	public PortalShape getPortalShape()
	{
		return shape;
	}

	@Override
	public AABB getBoundingBox()
	{
		Vec3 w = axisW.scale(width / 2);
		Vec3 h = axisH.scale(height / 2);
		Vec3 a = getOriginPos().subtract(w).subtract(h);
		Vec3 b = getOriginPos().add(w).add(h);
		return new AABB(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	@Override
	public void tick()
	{
		super.tick();
		if (level() instanceof ServerLevel) {
			NeoForge.EVENT_BUS.post(new ServerPortalTickEvent(this));
		}
	}
}
