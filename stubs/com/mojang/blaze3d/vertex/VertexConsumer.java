// Stand-in for Blaze3D's VertexConsumer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /**
     * Positions only; Blaze3D's also takes color, UV, light and normal.
     */
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);
}
