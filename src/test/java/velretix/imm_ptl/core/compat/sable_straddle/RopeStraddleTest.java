/*
 * Draws rope strands on a stubbed Sable ship through RopeStrandRenderer and checks the vertex
 * positions it emits, to see where a strand is cut at a portal the ship straddles. Each draw call
 * rebuilds the portal and the single ship.
 */
package velretix.imm_ptl.core.compat.sable_straddle;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.*;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.RopeStrandRenderer;
import java.util.*;
import net.minecraft.core.BlockPos;
import org.joml.Vector3d;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import velretix.imm_ptl.core.TestHost;

class RopeStraddleTest
{
	// portal at z 0 facing +z; ship blocks at z 0 and -2, drawn at +x (logically 9 up)
	static List<Vector3f> draw(double x, double... yz)
	{
		var portal = TestHost.clientWithPortal();
		portal.width = portal.height = 8;
		// The sub-level list is static and getContaining takes the first match, so a ship left by
		// an earlier call would be found instead.
		Sable.clientSubLevels.clear();
		Sable.clientSubLevels.add(new ClientSubLevel(Set.of(BlockPos.ZERO, new BlockPos(0, 0, -2)),
			new Pose3dc(new Vector3d(x, 9, 0)), new Pose3dc(new Vector3d(x, 0, 0))));
		var strand = new ArrayList<Vector3d>();
		// yz holds y, z pairs; an odd count throws on yz[i + 1].
		for (int i = 0; i < yz.length; i += 2) {
			strand.add(new Vector3d(x, yz[i], yz[i + 1]));
		}
		var out = new ArrayList<Vector3f>();
		RopeStrandRenderer.render(new SmartBlockEntity(BlockPos.ZERO), strand, new PoseStack(), new VertexConsumer() {
			// The stub's posed addVertex transforms by the pose and lands here, so out holds posed
			// positions; colours are dropped.
			public VertexConsumer addVertex(float x, float y, float z) { out.add(new Vector3f(x, y, z)); return this; }
			public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
		});
		return out;
	}

	@Test
	void ropeCutAtStraddledPortal()
	{
		// knots 3, 1, segment 3..1, 1..-1 clamped; knot -1, segment -1..-3 dropped
		var v = draw(0, 0, 3, 0, 1, 0, -1, 0, -3);
		assertEquals(16, v.size());
		assertEquals(new Vector3f(0, 0, 3), v.get(0));
		// Each step draws a knot box and a segment box. With the ship 20 blocks along x, all three
		// steps give 24 vertices, 4 per box. Above, 16 means the last knot and segment were
		// dropped.
		assertEquals(24, draw(20, 0, 3, 0, 1, 0, -1, 0, -3).size());
	}

	@Test
	void crossingSegmentClamped()
	{
		var seg = draw(0, 0, 1, 0, -1).subList(4, 8);
		// Vertices 4 to 7 are the segment box. Rounded to hundredths, two stay at z 1 and two end
		// at z -0.01, just behind the portal plane rather than at -1.
		assertEquals("[-1, -1, 100, 100]", seg.stream().map(p -> Math.round(p.z * 100)).sorted().toList() + "");
	}

	@Test
	void nearlyParallelDrawsVisibleSpan()
	{
		var seg = draw(0, -2, 0.05, 2, -0.05).subList(4, 8);
		// The segment from y -2, z 0.05 to y 2, z -0.05 meets z 0 at y 0, so the drawn box reaches
		// no higher than that.
		assertEquals(0, seg.stream().mapToDouble(p -> p.y).max().getAsDouble(), 0.01);
	}
}
