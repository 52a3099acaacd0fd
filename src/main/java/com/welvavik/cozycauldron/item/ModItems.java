/*
 * Registers the two manifold tools in the "cozycauldron" namespace. Each is limited to a stack
 * size of 1, so every tool keeps its own TOOL_RADIUS value.
 */
package com.welvavik.cozycauldron.item;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("cozycauldron");

    public static final DeferredItem<Item> MANIFOLD_CHISEL = ITEMS.register("manifold_chisel",
            () -> new ManifoldChiselItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> MANIFOLD_EXTRUDER = ITEMS.register("manifold_extruder",
            () -> new ManifoldExtruderItem(new Item.Properties().stacksTo(1)));

    public static void register(IEventBus eventBus) {
        // This must be called with the mod event bus, or the DeferredItem holders never resolve.
        ITEMS.register(eventBus);
    }
}
