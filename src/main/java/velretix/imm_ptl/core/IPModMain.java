package velretix.imm_ptl.core;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

import velretix.imm_ptl.core.chunk_loading.ImmPtlChunkTracking;
import velretix.imm_ptl.core.compat.IPFramedPortalBlocks;

/**
 * The mod's start: the loader constructs it once, on the side it runs as.
 */
@Mod(IPModMain.MOD_ID)
public class IPModMain
{
	public static final String MOD_ID = "imm_ptl_core";

	public IPModMain(Dist dist)
	{
		IPFramedPortalBlocks.init();
		ImmPtlChunkTracking.init();
		if (dist.isClient()) {
			ClientWorldLoader.init();
		}
	}
}
