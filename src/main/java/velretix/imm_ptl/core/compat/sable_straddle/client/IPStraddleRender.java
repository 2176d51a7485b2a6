package velretix.imm_ptl.core.compat.sable_straddle.client;

import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

public final class IPStraddleRender
{
	// the pose the ship is drawn at, which its logical pose can lag behind
	public static Pose3dc realRenderPose(ClientSubLevel ship)
	{
		return ship.renderPose();
	}

	// how far a clamped strand reaches past the plane, hiding the seam
	public static double seamReach()
	{
		return 0.01;
	}
}
