// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions END_ROD = new ParticleOptions("end_rod");
    public static final ParticleOptions PORTAL = new ParticleOptions("portal");
    public static final ParticleOptions REVERSE_PORTAL = new ParticleOptions("reverse_portal");
    public static final ParticleOptions COMPOSTER = new ParticleOptions("composter");
}
