package velretix.imm_ptl.core.portal.shape;

/**
 * The outline of a portal's area on its plane.
 */
public interface PortalShape
{
}
