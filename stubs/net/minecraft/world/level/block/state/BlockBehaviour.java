// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    /**
     * This stub drops the properties, unlike the game, which keeps them.
     */
    protected BlockBehaviour(Properties properties) {}

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Always a full block in this stub, whatever the properties.
        return Shapes.block();
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }
    }
}
