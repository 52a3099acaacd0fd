/*
 * Draws the manifold exit as a cube of six quads, one per face, each textured like an end portal
 * and set 0.01 inside the block bounds. The block itself renders nothing, so this is its only
 * visible shape.
 */
package com.welvavik.cozycauldron.client;

import com.welvavik.cozycauldron.block.entity.ManifoldExitBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class ManifoldExitRenderer implements BlockEntityRenderer<ManifoldExitBlockEntity> {

    public ManifoldExitRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(ManifoldExitBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        PoseStack.Pose pose = poseStack.last();
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.endPortal());

        // 6 faces, inset 0.01 from block bounds
        quad(buffer, pose, 0.01f, 0.01f, 0.01f, 0.99f, 0.01f, 0.01f, 0.99f, 0.01f, 0.99f, 0.01f, 0.01f, 0.99f);
        // Top face at y 0.99; the call before it draws the bottom face at y 0.01.
        quad(buffer, pose, 0.01f, 0.99f, 0.01f, 0.01f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.01f);
        // West face at x 0.01.
        quad(buffer, pose, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.99f, 0.01f, 0.99f, 0.99f, 0.01f, 0.99f, 0.01f);
        // East face at x 0.99.
        quad(buffer, pose, 0.99f, 0.01f, 0.01f, 0.99f, 0.99f, 0.01f, 0.99f, 0.99f, 0.99f, 0.99f, 0.01f, 0.99f);
        // North face at z 0.01.
        quad(buffer, pose, 0.01f, 0.01f, 0.01f, 0.01f, 0.99f, 0.01f, 0.99f, 0.99f, 0.01f, 0.99f, 0.01f, 0.01f);
        // South face at z 0.99.
        quad(buffer, pose, 0.01f, 0.01f, 0.99f, 0.99f, 0.01f, 0.99f, 0.99f, 0.99f, 0.99f, 0.01f, 0.99f, 0.99f);
    }

    /**
     * Emits the four corners in the order given. Each run of four vertices forms one quad in the
     * buffer, so every face must pass exactly four points.
     */
    private static void quad(VertexConsumer buf, PoseStack.Pose pose,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4) {
        buf.addVertex(pose, x1, y1, z1);
        buf.addVertex(pose, x2, y2, z2);
        buf.addVertex(pose, x3, y3, z3);
        buf.addVertex(pose, x4, y4, z4);
    }

    @Override
    public int getViewDistance() {
        // Same 32-block view distance as the cauldron renderer.
        return 32;
    }
}
