/*
 * Defines the cauldron block that ties a place in the world to a manifold space. Each placed
 * cauldron gets its own ManifoldCauldronBlockEntity, and the server ticks that entity through its
 * serverTick. Placing a stack that carries a space id component copies that id into the new
 * entity. The block draws its normal baked model.
 */
package com.welvavik.cozycauldron.block;

import com.welvavik.cozycauldron.block.entity.ManifoldCauldronBlockEntity;
import com.welvavik.cozycauldron.item.ModDataComponents;
import com.mojang.serialization.MapCodec;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The cauldron that leads a crouching player into its manifold space. Its block entity holds the
 * space id; ManifoldCauldronRenderer draws the surface over the model.
 */
public class ManifoldCauldronBlock extends BaseEntityBlock {

    public ManifoldCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return null;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ManifoldCauldronBlockEntity(pos, state);
    }

    /**
     * BaseEntityBlock returns INVISIBLE by default, so without this override the baked model would
     * not be drawn and only the block entity renderer would show.
     */
    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * createTickerHelper yields null unless type is the cauldron's own block entity type, so only
     * that entity is ticked.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The entry check teleports players, so it runs on the server only.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.MANIFOLD_CAULDRON.get(), ManifoldCauldronBlockEntity::serverTick);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // A stack pointed at a space by /cozycauldron reassign hands its id to the placed cauldron.
        UUID spaceId = stack.getOrDefault(ModDataComponents.MANIFOLD_SPACE_ID.get(), null);
        // The instanceof test also covers a missing block entity. A stack with no id leaves the
        // new entity's id as it started.
        if (spaceId != null && level.getBlockEntity(pos) instanceof ManifoldCauldronBlockEntity cauldron) {
            cauldron.setSpaceId(spaceId);
        }
    }
}
