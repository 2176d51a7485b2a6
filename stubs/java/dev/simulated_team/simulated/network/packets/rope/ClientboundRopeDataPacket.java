// Stand-in for Simulated's ClientboundRopeDataPacket: a strand's points.
package dev.simulated_team.simulated.network.packets.rope;

import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.phys.Vec3;

public record ClientboundRopeDataPacket(BlockPos pos, List<Vec3> points) implements Packet<Object>
{
	public void handle(LocalPlayer player)
	{
		RopeStrandHolderBehavior.get(player.level(), pos).points = points;
	}
}
