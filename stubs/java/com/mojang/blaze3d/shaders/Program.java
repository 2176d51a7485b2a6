// Stand-in for Mojang's Program: a shader program, cached by type.
package com.mojang.blaze3d.shaders;

import java.util.HashMap;
import java.util.Map;

public class Program
{
	public enum Type
	{
		VERTEX;

		private final Map<String, Program> programs = new HashMap<>();

		public Map<String, Program> getPrograms() { return programs; }
	}
}
