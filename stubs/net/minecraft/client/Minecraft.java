// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Always false here, while the real client returns true when a single-player game is paused.
     */
    public boolean isPaused() {
        return false;
    }
}
