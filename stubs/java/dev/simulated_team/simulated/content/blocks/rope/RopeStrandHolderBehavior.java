// Stand-in for Simulated's RopeStrandHolderBehavior: a rope strand, for the players near it.
package dev.simulated_team.simulated.content.blocks.rope;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.simulated_team.simulated.network.packets.rope.ClientboundRopeDataPacket;
import foundry.veil.api.network.VeilPacketManager;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RopeStrandHolderBehavior extends BlockEntityBehaviour
{
	public List<Vec3> points = List.of();
	public boolean stopped;

	public RopeStrandHolderBehavior(SmartBlockEntity be) { super(be); }

	public static RopeStrandHolderBehavior get(Level level, BlockPos pos)
	{
		return level.getBlockEntity(pos) instanceof SmartBlockEntity be ? (RopeStrandHolderBehavior) be.behaviours.get(RopeStrandHolderBehavior.class) : null;
	}

	public void setPoints(List<Vec3> points)
	{
		this.points = points;
		getStrandPacketSink().sendPacket(new ClientboundRopeDataPacket(getPos(), points));
	}

	public List<ServerPlayer> getStrandTrackingPlayers()
	{
		var players = new ArrayList<ServerPlayer>();
		for (var e : getWorld().getAllEntities()) if (e instanceof ServerPlayer p && e.position().subtract(Vec3.atCenterOf(getPos())).length() < 64) players.add(p);
		return players;
	}

	public VeilPacketManager.PacketSink getStrandPacketSink()
	{
		return packet -> getStrandTrackingPlayers().forEach(p -> p.connection.send(packet));
	}

	public void sendStrandTo(UUID id)
	{
		if (getWorld().getPlayerByUUID(id) instanceof ServerPlayer p) VeilPacketManager.player(p).sendPacket(new ClientboundRopeDataPacket(getPos(), points));
	}
}
