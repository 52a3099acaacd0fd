/*
 * Registers a single data-attachment type, manifold_origin, which holds an optional global
 * position and defaults to empty. register must receive the mod bus, as the main mod constructor
 * does, for the type to exist.
 */
package com.welvavik.cozycauldron;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.GlobalPos;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(net.neoforged.neoforge.registries.NeoForgeRegistries.Keys.ATTACHMENT_TYPES,
                    CozyCauldron.MODID);

    /**
     * optionalFieldOf writes no "origin" field for an empty value and loads a missing field as
     * empty, so the default never needs to be saved.
     */
    public static final Supplier<AttachmentType<Optional<GlobalPos>>> MANIFOLD_ORIGIN =
            ATTACHMENT_TYPES.register("manifold_origin",
                    () -> AttachmentType.<Optional<GlobalPos>>builder(Optional::empty)
                            .serialize(GlobalPos.CODEC.optionalFieldOf("origin").codec())
                            .build());

    public static void register(IEventBus bus) {
        ATTACHMENT_TYPES.register(bus);
    }
}
