package velretix.imm_ptl.core.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ModListScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Hide secondary mod IDs in the Mods screen.
 */
@Mixin(value = ModListScreen.class, remap = false)
public class MixinModListScreen {
    /**
     * IDs are matched exactly against getModId(), and a listed ID never appears in the Mods
     * screen.
     */
    private static final Set<String> IP_ALIAS_IDS = Set.of(
        "immersive_portals_core",
        "immersive_portals",
        "imm_ptl",
        "q_misc_util"
    );
    
    @ModifyExpressionValue(
        method = "<init>",
        at = @At(
            value = "INVOKE",
            target = "Lnet/neoforged/fml/ModList;getSortedMods()Ljava/util/List;"
        )
    )
    private List<ModContainer> ip_hideAliasIds(List<ModContainer> mods) {
        // toList() returns an unmodifiable list. Mods whose ID is in the set are removed before
        // the screen builds its entries.
        return mods.stream()
            .filter(mod -> !IP_ALIAS_IDS.contains(mod.getModId()))
            .toList();
    }
}
