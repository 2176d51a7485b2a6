package velretix.imm_ptl.core.portal.shape;

/**
 * The whole width x height rectangle.
 */
public final class RectangularPortalShape implements PortalShape
{
	public static final RectangularPortalShape INSTANCE = new RectangularPortalShape();
}
