// Stand-in for Iris's CapturedRenderingState: the block-entity id.
package net.irisshaders.iris.uniforms;

public class CapturedRenderingState
{
	public static final CapturedRenderingState INSTANCE = new CapturedRenderingState();
	public int currentBlockEntity;

	public void setCurrentBlockEntity(int id) { currentBlockEntity = id; }
}
