/*
 * Declares the mod's blocks through a deferred register in the cozycauldron namespace, and the
 * cauldron's BlockItem through ModItems.ITEMS. register attaches only the block register to the
 * event bus, so the item exists only if ModItems' register is attached as well.
 */
package com.welvavik.cozycauldron.block;

import com.welvavik.cozycauldron.item.ModItems;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Deferred register for the mod's blocks in the "cozycauldron" namespace.
 */
public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("cozycauldron");

    public static final DeferredBlock<ManifoldCauldronBlock> MANIFOLD_CAULDRON = BLOCKS.register("manifold_cauldron",
            () -> new ManifoldCauldronBlock(BlockBehaviour.Properties.of()));

    /**
     * The cauldron's item, registered with the mod's other items.
     */
    public static final DeferredItem<BlockItem> MANIFOLD_CAULDRON_ITEM = ModItems.ITEMS.register("manifold_cauldron",
            () -> new BlockItem(MANIFOLD_CAULDRON.get(), new Item.Properties()));

    /**
     * Placed only by the room generator, so it has no item.
     */
    public static final DeferredBlock<ManifoldExitBlock> MANIFOLD_EXIT = BLOCKS.register("manifold_exit",
            () -> new ManifoldExitBlock(BlockBehaviour.Properties.of()));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
