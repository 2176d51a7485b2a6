// Stand-in for Minecraft's EntityType: a kind of entity and its tags.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.tags.TagKey;

public class EntityType<T>
{
	public final Set<Object> tags = new HashSet<>();

	public boolean is(TagKey<EntityType<?>> tag) { return tags.contains(tag); }
}
