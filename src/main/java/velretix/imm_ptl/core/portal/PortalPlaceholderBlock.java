/*
 * Provides one shared placeholder block with an axis state property over the three axes, and its
 * constructor clears hasCollision so the block gives entities nothing to collide with.
 */
package velretix.imm_ptl.core.portal;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.Fluids;

/**
 * Fills a portal's opening; its axis is the portal's normal axis.
 */
public class PortalPlaceholderBlock extends Block
{
	public static final EnumProperty<Direction.Axis> AXIS = EnumProperty.create("axis", Direction.Axis.class);
	public static final PortalPlaceholderBlock instance = new PortalPlaceholderBlock();

	private PortalPlaceholderBlock()
	{
		super(false, Fluids.EMPTY);
		hasCollision = false;
	}
}
