package velretix.imm_ptl.core.compat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import velretix.imm_ptl.core.portal.Portal;

/**
 * Finds the portals of a level by their bounds.
 */
public final class IPPortalLookup
{
	private IPPortalLookup()
	{
	}

	/**
	 * @return The portals of that level whose bounds touch the box and that pass the test.
	 */
	public static List<Portal> touching(ServerLevel level, AABB box, Predicate<Portal> test)
	{
		List<Portal> found = new ArrayList<>();
		for (Entity entity : level.getAllEntities()) {
			if (entity instanceof Portal portal && portal.getBoundingBox().intersects(box) && test.test(portal)) {
				found.add(portal);
			}
		}
		return found;
	}
}
