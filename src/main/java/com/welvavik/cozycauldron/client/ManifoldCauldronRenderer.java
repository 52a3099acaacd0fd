/*
 * Draws one flat square inside the manifold cauldron, textured like an end portal, inset 0.125
 * from each side and set just above three quarters of the block's height.
 */
package com.welvavik.cozycauldron.client;

import com.welvavik.cozycauldron.block.entity.ManifoldCauldronBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class ManifoldCauldronRenderer implements BlockEntityRenderer<ManifoldCauldronBlockEntity> {

    private static final float MIN = 0.125f;
    private static final float MAX = 0.875f;
    private static final float Y   = 0.75625f;

    public ManifoldCauldronRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(ManifoldCauldronBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        PoseStack.Pose pose = poseStack.last();
        // The end portal render type takes positions only, so no colour, UV, light or overlay is
        // written and packedLight is unused.
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.endPortal());

        // The four corners go around the square in order, so together they form one quad.
        buffer.addVertex(pose, MIN, Y, MIN);
        buffer.addVertex(pose, MIN, Y, MAX);
        buffer.addVertex(pose, MAX, Y, MAX);
        buffer.addVertex(pose, MAX, Y, MIN);
    }

    @Override
    public int getViewDistance() {
        // The square is drawn up to 32 blocks away.
        return 32;
    }
}
