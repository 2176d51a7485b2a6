// Stand-in for Sable's ClientSubLevel: a ship on the client, its plot-space blocks and poses.
package dev.ryanhcode.sable.sublevel;

import java.util.Set;

import dev.ryanhcode.sable.companion.math.Pose3dc;

import net.minecraft.core.BlockPos;

public record ClientSubLevel(Set<BlockPos> blocks, Pose3dc logicalPose, Pose3dc renderPose)
{
}
