package velretix.imm_ptl.core.portal.nether_portal;

import net.minecraft.world.level.Level;

import velretix.imm_ptl.core.portal.Portal;

/**
 * A portal that breaks when its frame does.
 */
public class BreakablePortalEntity extends Portal
{
	public BreakablePortalEntity(Level level)
	{
		super(level);
	}
}
