// Stand-in for Iris's ImmediateState.
package net.irisshaders.iris.vertices;

public class ImmediateState
{
	public static boolean isRenderingLevel;
}
