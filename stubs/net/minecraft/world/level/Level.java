// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("overworld"));
    /** Particles spawned since the host last printed them, by type. */
    public static final Map<String, Integer> PARTICLES = new TreeMap<>();
    public boolean isClientSide;
    /**
     * A fixed seed, unlike Minecraft's unseeded level random, so runs repeat.
     */
    public final RandomSource random = new RandomSource(42);
    private final ResourceKey<Level> dimension;
    private final int minY;
    /** The terrain block at each height from minY up; air above and below. */
    public final BlockState[] terrain;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    protected Level(ResourceKey<Level> dimension, int minY, BlockState[] terrain) {
        this.dimension = dimension;
        this.minY = minY;
        this.terrain = terrain;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public BlockState terrainAt(int y) {
        return y >= minY && y < minY + terrain.length ? terrain[y - minY] : Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, terrainAt(pos.getY()));
    }

    /**
     * Flags are ignored and true always comes back, unlike Minecraft, which sends updates by the
     * flags and returns false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof BaseEntityBlock block) {
            BlockEntity blockEntity = block.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        PARTICLES.merge(particle.name(), 1, Integer::sum);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound: " + sound.location() + " at " + pos);
    }
}
