// Stand-in for Blaze3D's PoseStack: the renderer's current pose, which this host leaves at the block origin.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private final Pose pose = new Pose();

    public Pose last() {
        return pose;
    }

    /**
     * Empty here, while Blaze3D's Pose carries a pose matrix and a normal matrix.
     */
    public static class Pose {}
}
