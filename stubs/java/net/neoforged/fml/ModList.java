// Stand-in for NeoForge's ModList: answers from the LoadingModList stand-in.
package net.neoforged.fml;

import java.util.List;

import net.neoforged.fml.loading.LoadingModList;

public class ModList
{
	private static final ModList INSTANCE = new ModList();

	public static ModList get()
	{
		return INSTANCE;
	}

	public boolean isLoaded(String modId)
	{
		return LoadingModList.get().getModFileById(modId) != null;
	}

	public List<ModContainer> getSortedMods()
	{
		// Ordered by mod id here, not load order.
		return List.copyOf(LoadingModList.get().mods.values());
	}
}
