// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final List<ServerPlayer> players = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * The game returns ServerLevel. Typed by the caller here, so that the mod's Java 21 pattern
     * {@code level instanceof ServerLevel manifold} on a var also compiles with Java 17.
     */
    @SuppressWarnings("unchecked")
    public <L extends Level> L getLevel(ResourceKey<Level> dimension) {
        return (L) levels.get(dimension);
    }
}
