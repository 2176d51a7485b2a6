package velretix.imm_ptl.core.compat;

import java.util.Set;

/**
 * Shared set of objects whose dynamic lights are suppressed, kept free of any reference
 * to the optional Dynamic Lights API. Empty unless populated elsewhere.
 */
public final class IPDynLightsSuppression
{
	/**
	 * The initial Set.of() is immutable, so a new set has to be assigned rather than added to.
	 */
	public static volatile Set<Object> suppressed = Set.of();

	private IPDynLightsSuppression()
	{
	}
}
