// Stand-in for NeoForge's LoadingModList: this mod (neoforge.mods.toml) and those the system property imm_ptl.mods names.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.ModContainer;

public class LoadingModList
{
	private static LoadingModList instance;
	public final TreeMap<String, ModContainer> mods = new TreeMap<>();

	public static LoadingModList get()
	{
		if (instance == null) {
			instance = new LoadingModList();
			Matcher own = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(modsToml());
			while (own.find()) {
				instance.mods.put(own.group(1), new ModContainer(own.group(1)));
			}
			for (String id : System.getProperty("imm_ptl.mods", "").split(",")) {
				if (!id.isBlank()) {
					instance.mods.put(id.trim(), new ModContainer(id.trim()));
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the mod's container here, where NeoForge returns its mod file info.
	 */
	public ModContainer getModFileById(String modId)
	{
		return mods.get(modId);
	}

	static String modsToml()
	{
		try (InputStream in = ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml")) {
			return new String(in.readAllBytes());
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
