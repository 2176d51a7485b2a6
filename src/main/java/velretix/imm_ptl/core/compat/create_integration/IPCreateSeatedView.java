/*
 * Moves the local player into the level of the Create train carriage it sits on, switching the
 * client's shown level if the carriage is elsewhere, then places the player at its seat.
 */
package velretix.imm_ptl.core.compat.create_integration;

import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

import velretix.imm_ptl.core.ClientWorldLoader;

public class IPCreateSeatedView
{
	public static void onSeated(LocalPlayer player, CarriageContraptionEntity carriage)
	{
		if (player.level() != carriage.level()) {
			player.setLevel(carriage.level());
			ClientWorldLoader.switchTo((ClientLevel) carriage.level());
		}
		var seat = carriage.getPassengerPosition(player);
		player.setPos(seat.x, seat.y, seat.z);
	}
}
