// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.Set;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public MinecraftServer server;
    /** The operator level, 4 (the highest) unless the host's op verb sets another. */
    public int permissionLevel = 4;

    /**
     * The relative set is ignored here, unlike Minecraft, which moves by it.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<?> relative, float yRot, float xRot) {
        this.level = level;
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        System.out.printf("teleport: %s (%.1f, %.1f, %.1f)%n", level.dimension(), x, y, z);
        return true;
    }
}
