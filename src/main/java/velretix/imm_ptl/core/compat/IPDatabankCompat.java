package velretix.imm_ptl.core.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Saves Databank's static view-stack matrix ({@code PostShaderManager.viewStackMatrix})
 * before a portal pass and restores it afterwards. The field is accessed by reflection,
 * and everything here is a no-op when databank isn't installed.
 */
public class IPDatabankCompat
{
	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * The lookup runs once; a failed lookup is not retried.
	 */
	private static boolean initialized = false;
	@Nullable
	private static Field viewStackMatrixField = null;

	@Nullable
	private static Field getField()
	{
		if (!initialized) {
			initialized = true;
			if (ModList.get().isLoaded("databank")) {
				try {
					viewStackMatrixField = Class.forName(
						"com.cmdpro.databank.shaders.PostShaderManager"
					).getField("viewStackMatrix");
				}
				catch (ReflectiveOperationException | LinkageError e) {
					LOGGER.warn(
						"[IPDatabank] Databank's view matrix not found; its effects may misplace near portals",
						e
					);
				}
			}
		}
		return viewStackMatrixField;
	}

	/**
	 * @return The matrix active before the portal pass, to be handed to {@link #afterPortalPass(Object)}.
	 */
	@Nullable
	public static Object beforePortalPass()
	{
		Field field = getField();
		if (field == null) {
			return null;
		}
		try {
			return field.get(null);
		}
		catch (IllegalAccessException e) {
			// On access failure the field is dropped, so later passes do nothing.
			viewStackMatrixField = null;
			return null;
		}
	}

	public static void afterPortalPass(@Nullable Object saved)
	{
		// Uses the cached field without a lookup. A null saved value means nothing was captured,
		// so nothing is restored.
		Field field = viewStackMatrixField;
		if (field == null || saved == null) {
			return;
		}
		try {
			field.set(null, saved);
		}
		catch (IllegalAccessException | IllegalArgumentException e) {
			viewStackMatrixField = null;
		}
	}
}
