// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer getPlayerOrException) {
    public MinecraftServer getServer() {
        return getPlayerOrException.server;
    }

    public boolean hasPermission(int level) {
        return level <= getPlayerOrException.permissionLevel;
    }

    /**
     * Prints to the console and ignores broadcast, which in Minecraft also informs operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        System.out.println(message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println("error: " + message.getString());
    }
}
