// Stand-in for Simulated's ClientboundRopeStoppedPacket: a strand at rest.
package dev.simulated_team.simulated.network.packets.rope;

import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;

public record ClientboundRopeStoppedPacket(BlockPos pos) implements Packet<Object>
{
	public void handle(LocalPlayer player)
	{
		RopeStrandHolderBehavior.get(player.level(), pos).stopped = true;
	}
}
