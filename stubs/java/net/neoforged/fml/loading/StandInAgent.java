// Stand-in for the loader's launch: applies the mixin configs of neoforge.mods.toml with the real Mixin as classes load.
package net.neoforged.fml.loading;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInAgent
{
	public static void premain(String args, Instrumentation instrumentation) throws Exception
	{
		MixinBootstrap.init();
		// Server and client run in one JVM here, as in single player.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		IMixinTransformer transformer = StandInMixinService.factory.createTransformer();
		Matcher config = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(LoadingModList.modsToml());
		while (config.find()) {
			Mixins.addConfiguration(config.group(1));
		}
		MixinExtrasBootstrap.init();
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ClassFileTransformer()
		{
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes)
			{
				if (name == null || redefined != null) {
					return null;
				}
				try {
					return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
				}
				catch (Throwable t) {
					// The JVM drops a transformer's throw silently; say it.
					t.printStackTrace();
					return null;
				}
			}
		});
	}
}
