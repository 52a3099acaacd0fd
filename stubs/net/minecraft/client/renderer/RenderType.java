// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    /**
     * Holds only a name here, unlike Minecraft's RenderType, which also holds shader and buffer
     * state.
     */
    private static final RenderType END_PORTAL = new RenderType("end_portal");

    public static RenderType endPortal() {
        return END_PORTAL;
    }
}
