// Stand-in for Minecraft's ShaderInstance: programs from the type's cache.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Program;

public class ShaderInstance
{
	public final Program vertexProgram;

	public ShaderInstance(String name) { vertexProgram = getOrCreate(Program.Type.VERTEX, name); }

	private static Program getOrCreate(Program.Type type, String name)
	{
		return type.getPrograms().computeIfAbsent(name, key -> new Program());
	}
}
