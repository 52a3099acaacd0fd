/*
 * An invisible block you can walk through; when a server player stands in it, the block calls
 * ManifoldTravel.exitManifold for that player. Its look comes from the ManifoldExitBlockEntity it
 * creates, which ManifoldExitRenderer draws as a cube textured like an end portal. It also spawns
 * reverse-portal particles on the client that rise from below it.
 */
package com.welvavik.cozycauldron.block;

import com.welvavik.cozycauldron.block.entity.ManifoldExitBlockEntity;
import com.welvavik.cozycauldron.dimension.ManifoldTravel;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ManifoldExitBlock extends BaseEntityBlock {

    public ManifoldExitBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return null;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only players on the server are handled, so other entities and the client copy pass
        // through with no effect. The call repeats on every tick the player overlaps the block,
        // not only on entry.
        if (!level.isClientSide && entity instanceof ServerPlayer player) {
            ManifoldTravel.exitManifold(player);
        }
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // An empty collision shape lets entities walk into the block, which is what lets
        // entityInside see them.
        return Shapes.empty();
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ManifoldExitBlockEntity(pos, state);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // Nothing is drawn from a block model; all visuals come from the block entity renderer and
        // the particles.
        return RenderShape.INVISIBLE;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // About half of all animate ticks spawn one particle.
        if (random.nextInt(2) == 0) {
            double spread = 1.2;
            // x and z land within 0.6 of the block's centre.
            double x = pos.getX() + 0.5 + (random.nextDouble() - 0.5) * spread;
            // Particles start 1.1 to 1.9 blocks below the block's base; with nextDouble 0.5, y is
            // pos.y + 0.1 - 1.6 = pos.y - 1.5.
            double y = pos.getY() + 0.1 - (1.2 + random.nextDouble() * 0.8);
            double z = pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * spread;
            // drift upward and toward the block's center
            double dx = 0.0 - (x - 0.5 - pos.getX()) * random.nextDouble() * 0.1;
            double dy = 0.1;
            // Same pull as dx: an offset of 0.4 from centre with nextDouble 0.5 gives dz = -0.4 *
            // 0.5 * 0.1 = -0.02.
            double dz = 0.0 - (z - 0.5 - pos.getZ()) * random.nextDouble() * 0.1;
            level.addParticle(ParticleTypes.REVERSE_PORTAL, x, y, z, dx, dy, dz);
        }
    }
}
