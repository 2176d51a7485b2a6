// Stand-in for Databank's PostShaderManager: its view matrix.
package com.cmdpro.databank.shaders;

import org.joml.Matrix4f;

public class PostShaderManager
{
	public static Matrix4f viewStackMatrix;
}
