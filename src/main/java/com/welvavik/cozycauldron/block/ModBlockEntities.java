/*
 * Registers the two block entity types with a NeoForge DeferredRegister under the cozycauldron
 * namespace, and binds each type to one block from ModBlocks. The suppliers run only when the
 * registry is filled, so the ModBlocks entries are resolved then rather than when this class
 * loads.
 */
package com.welvavik.cozycauldron.block;

import com.welvavik.cozycauldron.block.entity.ManifoldCauldronBlockEntity;
import com.welvavik.cozycauldron.block.entity.ManifoldExitBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "cozycauldron");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ManifoldCauldronBlockEntity>> MANIFOLD_CAULDRON =
            BLOCK_ENTITIES.register("manifold_cauldron", () ->
                    BlockEntityType.Builder.of(ManifoldCauldronBlockEntity::new,
                            ModBlocks.MANIFOLD_CAULDRON.get()
                    ).build(null)
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ManifoldExitBlockEntity>> MANIFOLD_EXIT =
            BLOCK_ENTITIES.register("manifold_exit", () ->
                    BlockEntityType.Builder.of(ManifoldExitBlockEntity::new,
                            ModBlocks.MANIFOLD_EXIT.get()
                    ).build(null)
            );

    /**
     * This must be called with the mod event bus during startup. Until then both holders are
     * empty, and the block entity constructors, which call get() on them, would fail.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
