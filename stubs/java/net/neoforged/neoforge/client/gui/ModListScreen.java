// Stand-in for NeoForge's Mods screen: its entries are the sorted installed mods.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

public class ModListScreen
{
	public final List<ModContainer> entries;

	public ModListScreen()
	{
		entries = ModList.get().getSortedMods();
	}
}
