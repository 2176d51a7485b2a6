/*
 * Decides for each mixin whether it is applied, based on which optional mods are in the loading
 * mod list. Checks run in a fixed order: the extra Iris requirement, then the mixin's own package,
 * then the target's package. The first target prefix that matches gives the result, and anything
 * unmatched is applied. The other hooks do nothing or return null.
 */
package velretix.imm_ptl.core.compat;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Skips mixins that target classes of optional mods, or that belong to compat mixin
 * packages of optional mods, when those mods aren't loaded.
 */
public class IPOptionalModMixinPlugin implements IMixinConfigPlugin
{
	/**
	 * Each key ends in a dot, so it matches only classes in that package or its subpackages. No
	 * key is a prefix of another, so at most one entry matches a target.
	 */
	private static final Map<String, String> MOD_BY_PACKAGE = Map.ofEntries(
		Map.entry("com.seibel.distanthorizons.", "distanthorizons"),
		Map.entry("me.cortex.voxy.", "voxy"),
		Map.entry("net.diebuddies.", "physicsmod"),
		Map.entry("com.anton.shieldgenerators.", "shield_generators"),
		Map.entry("net.irisshaders.", "iris"),
		Map.entry("team.lodestar.lodestone.", "lodestone"),
		Map.entry("com.cmdpro.databank.", "databank"),
		Map.entry("dev.ryanhcode.sable.", "sable"),
		Map.entry("dev.simulated_team.simulated.", "simulated"),
		Map.entry("dev.eriksonn.aeronautics.", "aeronautics"),
		Map.entry("toni.sodiumdynamiclights.", "sodiumdynamiclights"),
		Map.entry("net.createteleporters.", "createteleporters"),
		Map.entry("com.playsi.aero_cam_sync.", "aero_cam_sync")
	);

	/**
	 * These are this mod's own compat mixin packages. Each is dropped when its mod is absent,
	 * whatever class it targets.
	 */
	private static final Map<String, String> MOD_BY_MIXIN_PACKAGE = Map.of(
		"velretix.imm_ptl.core.compat.mixin_sable.", "sable",
		"velretix.imm_ptl.core.compat.mixin_create.", "create",
		"velretix.imm_ptl.core.compat.mixin_voxy.", "voxy"
	);

	@Override
	public void onLoad(String mixinPackage)
	{
	}

	@Override
	public String getRefMapperConfig()
	{
		return null;
	}

	/**
	 * Voxy mixins that additionally need Iris to be loaded.
	 */
	private static final Set<String> VOXY_MIXINS_NEEDING_IRIS = Set.of(
		"velretix.imm_ptl.core.compat.mixin_voxy.MixinVoxyRenderPipelineFactory_OwnDimension"
	);

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName)
	{
		// This check comes first, so a listed Voxy mixin is skipped without Iris even when Voxy is
		// loaded.
		if (VOXY_MIXINS_NEEDING_IRIS.contains(mixinClassName) && !isLoaded("iris")) {
			return false;
		}
		for (Map.Entry<String, String> entry : MOD_BY_MIXIN_PACKAGE.entrySet()) {
			if (mixinClassName.startsWith(entry.getKey()) && !isLoaded(entry.getValue())) {
				return false;
			}
		}
		for (Map.Entry<String, String> entry : MOD_BY_PACKAGE.entrySet()) {
			if (targetClassName.startsWith(entry.getKey())) {
				// A matching target package decides the result outright, and no later rule is
				// consulted.
				return isLoaded(entry.getValue());
			}
		}

		return true;
	}

	private static boolean isLoaded(String modId)
	{
		// A mod counts as loaded when the loading mod list has a mod file for that id.
		return LoadingModList.get().getModFileById(modId) != null;
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets)
	{
	}

	@Override
	public List<String> getMixins()
	{
		// Returning null adds no mixins beyond those declared in the config.
		return null;
	}

	@Override
	public void preApply(
		String targetClassName,
		ClassNode targetClass,
		String mixinClassName,
		IMixinInfo mixinInfo
	)
	{
	}

	@Override
	public void postApply(
		String targetClassName,
		ClassNode targetClass,
		String mixinClassName,
		IMixinInfo mixinInfo
	)
	{
	}
}
