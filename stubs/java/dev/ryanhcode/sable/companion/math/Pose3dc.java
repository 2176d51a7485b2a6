// Stand-in for Sable's Pose3dc: where a ship's plot space lies, here a plain shift.
package dev.ryanhcode.sable.companion.math;

import org.joml.Vector3d;

public record Pose3dc(Vector3d position)
{
	public Vector3d transformPosition(Vector3d plot)
	{
		return new Vector3d(plot).add(position);
	}
}
