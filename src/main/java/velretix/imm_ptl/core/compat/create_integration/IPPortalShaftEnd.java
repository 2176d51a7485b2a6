package velretix.imm_ptl.core.compat.create_integration;

/**
 * A kinetic block's share in the block joined to it across a portal; 0 where it has none.
 */
public interface IPPortalShaftEnd
{
	// Driven end: the driving side's speed.
	float ip$getPortalSpeed();

	// Driven end: the capacity the driving network lends.
	float ip$getPortalCapacity();

	// Driving end: the driven network's stress.
	float ip$getPortalLoad();
}
