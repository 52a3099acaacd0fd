// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, BlockState[] terrain) {
        super(dimension, minY, terrain);
        this.server = server;
        this.dataStorage = new DimensionDataStorage();
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return server.players.stream().filter(p -> p.level == this && filter.test(p)).toList();
    }

    /**
     * This stub only counts the particle type and returns count, unlike Minecraft, which sends
     * packets and returns the number of players reached.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        PARTICLES.merge(particle.name(), Math.max(count, 1), Integer::sum);
        return count;
    }
}
