// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent PORTAL_TRIGGER = new SoundEvent("minecraft:block.portal.trigger");
}
