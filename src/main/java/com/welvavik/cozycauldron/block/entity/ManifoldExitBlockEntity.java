/*
 * A block entity with no state of its own; it gives ManifoldExitRenderer an object to draw at each
 * exit block.
 */
package com.welvavik.cozycauldron.block.entity;

import com.welvavik.cozycauldron.block.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ManifoldExitBlockEntity extends BlockEntity {

    public ManifoldExitBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MANIFOLD_EXIT.get(), pos, state);
    }
}
