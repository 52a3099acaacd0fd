/*
 * Declares the mod's custom item data components in a deferred register under the "cozycauldron"
 * namespace. register must be given the mod event bus so the two holders resolve before any stack
 * reads them.
 */
package com.welvavik.cozycauldron.item;

import com.mojang.serialization.Codec;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "cozycauldron");

    /**
     * The UUID is saved with the stack through UUIDUtil.CODEC, and no network codec is declared
     * for it.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<UUID>> MANIFOLD_SPACE_ID =
            DATA_COMPONENTS.register("manifold_space_id",
                    () -> DataComponentType.<UUID>builder().persistent(UUIDUtil.CODEC).build());

    /**
     * The float is both saved and synced to clients, so client-side tooltips see the same value
     * the server uses.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Float>> TOOL_RADIUS =
            DATA_COMPONENTS.register("tool_radius",
                    () -> DataComponentType.<Float>builder()
                            .persistent(Codec.FLOAT)
                            .networkSynchronized(ByteBufCodecs.FLOAT)
                            .build());

    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
