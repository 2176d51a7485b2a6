package velretix.imm_ptl.example;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.ModListScreen;

import velretix.imm_ptl.core.IPModMain;

/**
 * Plays the host: starts the mod as the loader would, then a short session, printing what the mod did.
 */
public class ImmPtlExample
{
	public static void main(String[] args)
	{
		new IPModMain(Dist.CLIENT);
		System.out.println("installed: " + ModList.get().getSortedMods().stream().map(ModContainer::getModId).toList());
		System.out.println("mods screen: " + new ModListScreen().entries.stream().map(ModContainer::getModId).toList());
	}
}
