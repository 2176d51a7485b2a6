/*
 * Drives the mod outside a real game by first constructing IPModMain for the client side, as the
 * loader would. It then runs a short server session and one client frame, printing what each
 * produced. On the server it builds a stone frame with a Nether-bound portal inside, adds a player
 * and a LittleTiles entity, and ticks twenty times. It then prints the packets the player's
 * connection collected and the block in the opening before and after the portal is killed. The
 * server is stopped before the client part, which adds a skyless Nether portal to a new overworld
 * client level and renders one frame.
 */
package velretix.imm_ptl.example;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ModListScreen;

import team.creative.littletiles.common.entity.LittleEntity;

import velretix.imm_ptl.core.IPModMain;
import velretix.imm_ptl.core.portal.Portal;

/**
 * Plays the host: starts the mod as the loader would, then a short session, printing what the mod did.
 */
public class ImmPtlExample
{
	public static void main(String[] args)
	{
		Minecraft client = Minecraft.getInstance();
		// With Dist.CLIENT the constructor also runs its client-only step, so ClientWorldLoader is
		// initialised alongside the chunk tracking listener and framed portal blocks before any
		// level exists.
		new IPModMain(Dist.CLIENT);
		System.out.println("mods screen: " + new ModListScreen().entries.stream().map(ModContainer::getModId).toList());

		MinecraftServer server = new MinecraftServer();
		ServerLevel overworld = server.getLevel(Level.OVERWORLD);
		// A stone frame around a 2-wide, 3-high opening, and a portal to the Nether standing in it.
		for (int i = -1; i <= 3; i++) {
			overworld.setBlock(new BlockPos(-1, 64 + i, 0), Blocks.STONE.defaultBlockState(), 3);
			overworld.setBlock(new BlockPos(2, 64 + i, 0), Blocks.STONE.defaultBlockState(), 3);
		}
		// The pillars at x = -1 and x = 2 span y 63 to 67, and these caps at y 63 and 67 close x 0
		// and 1, leaving the opening at x 0..1, y 64..66.
		for (int x = 0; x < 2; x++) {
			overworld.setBlock(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState(), 3);
			overworld.setBlock(new BlockPos(x, 67, 0), Blocks.STONE.defaultBlockState(), 3);
		}
		Portal portal = new Portal(overworld);
		// These are the midpoints of the opening's block span: x 0..2 gives 1, y 64..67 gives
		// 65.5, and z 0..1 gives 0.5.
		portal.setPos(1, 65.5, 0.5);
		portal.width = 2;
		portal.height = 3;
		portal.destDim = Level.NETHER;
		overworld.addFreshEntity(portal);
		ServerPlayer player = new ServerPlayer(overworld, "Alex");
		overworld.addFreshEntity(player);
		overworld.addFreshEntity(new LittleEntity(overworld));
		for (int i = 0; i < 20; i++) {
			server.tickServer();
		}
		System.out.println("sent to Alex: " + player.connection.sent);
		System.out.println("opening after 20 ticks: " + overworld.getBlockState(new BlockPos(0, 65, 0)));
		portal.kill();
		System.out.println("opening after the portal went: " + overworld.getBlockState(new BlockPos(0, 65, 0)));
		server.stopServer();

		// The client: a skyless portal to the Nether before the player.
		client.setLevel(new ClientLevel(Level.OVERWORLD));
		// The portal is built in the level that setLevel just installed, which is why client.level
		// is read only after that call.
		Portal view = new Portal(client.level);
		view.destDim = Level.NETHER;
		view.doRenderSky = false;
		client.level.addFreshEntity(view);
		client.player.setPos(0, 0, 5);
		client.renderFrame();
		System.out.println("a frame drew " + client.levelRenderer.drawn);
	}
}
