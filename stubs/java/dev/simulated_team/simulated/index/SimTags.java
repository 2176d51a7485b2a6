// Stand-in for Simulated's SimTags.
package dev.simulated_team.simulated.index;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class SimTags
{
	public static class Misc
	{
		public static final TagKey<EntityType<?>> LASER_BLACKLIST = new TagKey<>("laser_blacklist");
	}
}
