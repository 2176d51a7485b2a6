/*
 * Checks that integrations for absent mods stay off, both in the mixin plugin and in the
 * IPIrisCompat and IPDatabankCompat calls.
 */
package velretix.imm_ptl.core;

import static org.junit.jupiter.api.Assertions.*;

import com.cmdpro.databank.shaders.PostShaderManager;
import net.irisshaders.iris.api.v0.IrisApi;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.compat.IPDatabankCompat;
import velretix.imm_ptl.core.compat.IPOptionalModMixinPlugin;
import velretix.imm_ptl.core.compat.iris_integration.IPIrisCompat;

/**
 * Runs with Voxy alone installed.
 */
class BareHostTest
{
	@Test
	void pluginLeavesOutMixinsOfAbsentMods()
	{
		var plugin = new IPOptionalModMixinPlugin();
		assertFalse(plugin.shouldApplyMixin("net.irisshaders.iris.Iris", "velretix.imm_ptl.core.mixin.M"));
		assertFalse(plugin.shouldApplyMixin("net.minecraft.X", "velretix.imm_ptl.core.compat.mixin_create.M"));
		assertFalse(plugin.shouldApplyMixin("me.cortex.voxy.R", "velretix.imm_ptl.core.compat.mixin_voxy.MixinVoxyRenderPipelineFactory_OwnDimension"));
		// Within the Voxy mixin package only MixinVoxyRenderPipelineFactory_OwnDimension is
		// refused here, so the mixin's name, not just its package, decides.
		assertTrue(plugin.shouldApplyMixin("me.cortex.voxy.R", "velretix.imm_ptl.core.compat.mixin_voxy.Other"));
	}

	@Test
	void irisAndDatabankAbsent()
	{
		// These flags are set to values that would switch the features on, so the false and null
		// results come from the compat layer and not from defaults.
		IrisApi.getInstance().shaderPackInUse = true;
		PostShaderManager.viewStackMatrix = new org.joml.Matrix4f();
		assertFalse(IPIrisCompat.isShaderPackInUse());
		assertNull(IPDatabankCompat.beforePortalPass());
	}
}
