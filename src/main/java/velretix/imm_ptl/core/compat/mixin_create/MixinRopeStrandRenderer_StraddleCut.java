package velretix.imm_ptl.core.compat.mixin_create;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.RopeStrandRenderer;

import net.createmod.catnip.render.SuperByteBuffer;

import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import velretix.imm_ptl.core.compat.sable_straddle.client.IPPlaneClampingVertexConsumer;
import velretix.imm_ptl.core.compat.sable_straddle.client.IPStraddleRender;
import velretix.imm_ptl.core.compat.sable_straddle.client.IPStraddleRopes;

/**
 * An Immersive Portals-compatibility mixin onto Simulated: rope strands are cut
 * where they straddle a plane. Hidden parts of a segment are skipped or clamped
 * to the plane, and knots at hidden points are dropped.
 */
@Mixin(targets = "dev.simulated_team.simulated.content.blocks.rope.strand.client.RopeStrandRenderer", remap = false)
public abstract class MixinRopeStrandRenderer_StraddleCut {

	// the pose the ship is actually rendered at
	@Redirect(method = "render", at = @At(value = "INVOKE",
			target = "Ldev/ryanhcode/sable/sublevel/ClientSubLevel;logicalPose()Ldev/ryanhcode/sable/companion/math/Pose3dc;"))
	private static Pose3dc ip_realPose(ClientSubLevel ship) {
		return IPStraddleRender.realRenderPose(ship);
	}

	/**
	 * Draws a rope segment with its hidden parts removed: either clamped to the
	 * plane by a vertex consumer, or drawn as the visible parts only, each
	 * scaled to its span.
	 */
	@WrapOperation(
			method = "render",
			at = @At(value = "INVOKE",
					target = "Lnet/createmod/catnip/render/SuperByteBuffer;renderInto(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;)V",
					ordinal = 1),
			require = 0)
	private static void ip_skipHiddenSegment(
			SuperByteBuffer segment, PoseStack poseStack, VertexConsumer consumer, Operation<Void> original,
			@Local(argsOnly = true) SmartBlockEntity owner,
			@Local(ordinal = 0) Vector3d from,
			@Local(ordinal = 1) RopeStrandRenderer.RopeRenderPoint to
	) {
		// Ordinal 1 is the second renderInto call in render, the segment; ordinal 0 is the knot. A
		// null cut means the segment is drawn unchanged.
		var cut = IPStraddleRopes.segmentCut(owner, from, to.position());
		if (cut == null) {
			original.call(segment, poseStack, consumer);
		} else {
			if (cut.clamp() != null) {
				Matrix4f pose = poseStack.last().pose();
				// The anchor sits at height at() on the segment's local y axis, centred at 0.5 in
				// x and z, and is then moved into pose space.
				var anchor = pose.transformPosition(new Vector3f(0.5f, (float) cut.clamp().at(), 0.5f));
				var axis = pose.transformDirection(new Vector3f(0, 1, 0));
				var normal = new Vector3f(
						(float) cut.clamp().normal().x, (float) cut.clamp().normal().y, (float) cut.clamp().normal().z
				);
				// move the clamping plane back along the normal by the seam reach
				anchor.sub(new Vector3f(normal).mul((float) IPStraddleRender.seamReach()));
				// clamp only when the segment is not nearly parallel to the plane
				if (Math.abs(normal.dot(axis)) > 0.05f * axis.length()) {
					// If the segment is nearly parallel to the plane, execution falls through to
					// the parts loop. For example, with an axis of length 2 the clamp needs |dot|
					// > 0.1.
					original.call(segment, poseStack, new IPPlaneClampingVertexConsumer(consumer, normal, anchor, axis));
					return;
				}
			}

			// Each part is a start and end along the segment's local y. The segment is moved to
			// the start and its height scaled to the span, so the part {0.25, 0.75} is drawn from
			// 0.25 at half height. Empty parts draw nothing.
			for (double[] part : cut.parts()) {
				// Pushing and popping keeps one part's translate and scale from carrying into the
				// next.
				poseStack.pushPose();
				poseStack.translate(0.0, part[0], 0.0);
				poseStack.scale(1f, (float) (part[1] - part[0]), 1f);
				original.call(segment, poseStack, consumer);
				poseStack.popPose();
			}
		}
	}

	/**
	 * The knot is dropped when the point it is tied at is hidden.
	 */
	@WrapOperation(
			method = "render",
			at = @At(value = "INVOKE",
					target = "Lnet/createmod/catnip/render/SuperByteBuffer;renderInto(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;)V",
					ordinal = 0),
			require = 0)
	private static void ip_trimKnot(
			SuperByteBuffer knot, PoseStack poseStack, VertexConsumer consumer, Operation<Void> original,
			@Local(argsOnly = true) SmartBlockEntity owner, @Local(ordinal = 0) Vector3d at
	) {
		// The knot is drawn only where keepsKnot agrees; otherwise it is dropped without any
		// replacement.
		if (IPStraddleRopes.keepsKnot(owner, at)) {
			original.call(knot, poseStack, consumer);
		}
	}
}
