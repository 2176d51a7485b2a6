// Stand-in for Create's CarriageContraptionEntity: a carriage; seat offsets by passenger.
package com.simibubi.create.content.trains.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CarriageContraptionEntity extends Entity
{
	public final Map<Entity, Vec3> seats = new HashMap<>();

	public CarriageContraptionEntity(Level level) { super(level); }

	/**
	 * Stub offset is never rotated; Create's carriage also applies its rotation.
	 */
	public Vec3 getPassengerPosition(Entity passenger) { return position().add(seats.get(passenger)); }
}
