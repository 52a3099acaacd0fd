/*
 * Wires the mod together on the common side. The constructor hooks the setup, creative-tab and
 * payload listeners onto the mod bus, registers the block, item, block-entity, data-component and
 * attachment registries, and binds the common config. A game-bus listener adds an operator
 * command: one subcommand lists the manifold spaces recorded in the manifold dimension, and the
 * other points a held cauldron item at one of those spaces by index. A client-to-server payload
 * carries a radius change, which the server applies to the held tool and keeps within a fixed
 * range.
 */
package com.welvavik.cozycauldron;

import com.welvavik.cozycauldron.block.ModBlockEntities;
import com.welvavik.cozycauldron.block.ModBlocks;
import com.welvavik.cozycauldron.item.ModDataComponents;
import com.welvavik.cozycauldron.item.ModItems;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

@Mod(CozyCauldron.MODID)
@EventBusSubscriber(modid = CozyCauldron.MODID)
public class CozyCauldron {
    public static final String MODID = "cozycauldron";

    public static final Logger LOGGER = com.mojang.logging.LogUtils.getLogger();

    public CozyCauldron(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);

        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModAttachments.register(modEventBus);

        // The handler must sit on the mod bus so that RegisterPayloadHandlersEvent reaches it. The
        // payload has to be registered before a client can send it.
        modEventBus.addListener(this::registerPayloads);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {}

    /**
     * Only the functional-blocks tab gets the cauldron; every other tab passes through unchanged.
     */
    public void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModBlocks.MANIFOLD_CAULDRON);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Both subcommands need permission level 2, and integer(0) rejects negative indices while
        // the command is parsed.
        event.getDispatcher().register(Commands.literal("cozycauldron")
                .then(Commands.literal("reassign")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("index", IntegerArgumentType.integer(0))
                                .executes(ctx -> {
                                    // getPlayerOrException throws when the source is not a player,
                                    // so reassign fails from the console.
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();

                                    ItemStack held = player.getMainHandItem();
                                    // If the player is not holding the cauldron's block item, the
                                    // command returns 0 and no stack is changed.
                                    if (!(held.getItem() instanceof net.minecraft.world.item.BlockItem bi)
                                            || bi.getBlock() != ModBlocks.MANIFOLD_CAULDRON.get()) {
                                        ctx.getSource().sendFailure(Component.literal("Hold a Manifold Cauldron."));
                                        return 0;
                                    }

                                    int index = IntegerArgumentType.getInteger(ctx, "index");
                                    // getLevel gives null when the dimension is absent, and the
                                    // instanceof pattern treats that as the failure case.
                                    var level = player.server.getLevel(com.welvavik.cozycauldron.dimension.ModDimensions.MANIFOLD_LEVEL);
                                    if (!(level instanceof net.minecraft.server.level.ServerLevel manifold)) {
                                        ctx.getSource().sendFailure(Component.literal("No manifold spaces exist yet."));
                                        return 0;
                                    }
                                    com.welvavik.cozycauldron.dimension.ManifoldSpaceData data =
                                            com.welvavik.cozycauldron.dimension.ManifoldSpaceData.getData(manifold);
                                    // An unknown index gives null; for example, "reassign 7" with
                                    // only indices 0 to 3 recorded ends here with the failure
                                    // message.
                                    UUID id = data.getSpaceForIndex(index);
                                    if (id == null) {
                                        ctx.getSource().sendFailure(Component.literal("No space with index " + index + ". Use /cozycauldron list."));
                                        return 0;
                                    }

                                    // Writes the space UUID into the stack actually in the
                                    // player's hand, replacing any id it held before.
                                    held.set(com.welvavik.cozycauldron.item.ModDataComponents.MANIFOLD_SPACE_ID.get(), id);

                                    ctx.getSource().sendSuccess(() -> Component.literal("Reassigned held cauldron to space #" + index), false);
                                    return 1;
                                }))
                )
                .then(Commands.literal("list")
                        .requires(src -> src.hasPermission(2))
                        .executes(ctx -> {
                            // Takes the server from the source rather than from a player, so list
                            // also works from the console.
                            var level = ctx.getSource().getServer().getLevel(com.welvavik.cozycauldron.dimension.ModDimensions.MANIFOLD_LEVEL);
                            if (!(level instanceof net.minecraft.server.level.ServerLevel manifold)) {
                                // A missing dimension counts as success and returns 1, unlike
                                // reassign, because an empty listing is not an error.
                                ctx.getSource().sendSuccess(() -> Component.literal("No manifold spaces exist yet."), false);
                                return 1;
                            }
                            com.welvavik.cozycauldron.dimension.ManifoldSpaceData data =
                                    com.welvavik.cozycauldron.dimension.ManifoldSpaceData.getData(manifold);

                            // Sorting a copy leaves the collection that getAllIndices returns
                            // untouched; indices {3, 0, 1} print as #0, #1, #3.
                            java.util.List<Integer> indices = new java.util.ArrayList<>(data.getAllIndices());
                            java.util.Collections.sort(indices);

                            if (indices.isEmpty()) {
                                ctx.getSource().sendSuccess(() -> Component.literal("No manifold spaces exist yet."), false);
                                return 1;
                            }

                            for (int index : indices) {
                                UUID id = data.getSpaceForIndex(index);
                                net.minecraft.core.BlockPos origin = data.getOrAssignOrigin(id);
                                boolean generated = data.isGenerated(id);
                                // The false flag keeps each line from being broadcast to other
                                // operators. The lambda can capture index, origin and generated
                                // because they are fresh effectively-final locals on each pass.
                                ctx.getSource().sendSuccess(() -> Component.literal(
                                        String.format("#%d — origin (%d, %d, %d) — %s",
                                                index, origin.getX(), origin.getY(), origin.getZ(),
                                                generated ? "generated" : "empty")), false);
                            }
                            return 1;
                        })
                )
        );
    }

    // Sent by the client to change the radius of the held manifold tool.
    public record AdjustToolRadiusPayload(float delta)
            implements net.minecraft.network.protocol.common.custom.CustomPacketPayload {
        /**
         * The id cozycauldron:adjust_tool_radius names this packet on the wire and must match on
         * client and server.
         */
        public static final net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type<AdjustToolRadiusPayload> TYPE
                = new net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type<>(
                        net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(MODID, "adjust_tool_radius"));

        /**
         * Encodes the payload as a single float and decodes it by passing that float to the record
         * constructor.
         */
        public static final net.minecraft.network.codec.StreamCodec<io.netty.buffer.ByteBuf, AdjustToolRadiusPayload> STREAM_CODEC
                = net.minecraft.network.codec.StreamCodec.composite(
                        net.minecraft.network.codec.ByteBufCodecs.FLOAT,
                        AdjustToolRadiusPayload::delta,
                        AdjustToolRadiusPayload::new);

        @Override
        public net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type<? extends net.minecraft.network.protocol.common.custom.CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private void registerPayloads(net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent event) {
        // The version string takes part in the channel negotiation made when a client connects.
        net.neoforged.neoforge.network.registration.PayloadRegistrar registrar = event.registrar(MODID).versioned("1");
        registrar.playToServer(
                AdjustToolRadiusPayload.TYPE,
                AdjustToolRadiusPayload.STREAM_CODEC,
                (payload, context) -> {
                    // The handler runs on the network thread, so the inventory change is deferred
                    // to the main server thread to avoid racing with the tick.
                    context.enqueueWork(() -> {
                        net.minecraft.server.level.ServerPlayer player =
                                (net.minecraft.server.level.ServerPlayer) context.player();
                        ItemStack held = player.getMainHandItem();
                        // The player may have switched items before the packet is handled; in that
                        // case the payload is dropped.
                        if (!(held.getItem() instanceof com.welvavik.cozycauldron.item.ManifoldToolItem)) return;
                        // A tool with no radius component starts from 2.5.
                        float current = held.getOrDefault(com.welvavik.cozycauldron.item.ModDataComponents.TOOL_RADIUS.get(), 2.5f);
                        // For example, 2.5 + 0.25 gives 2.75, while 5.9 + 0.25 gives 6.15 and
                        // clamps to 6.0. Any delta a client sends therefore still leaves the
                        // radius within 0.5 to 6.0.
                        float next = net.minecraft.util.Mth.clamp(current + payload.delta(), 0.5f, 6.0f);
                        held.set(com.welvavik.cozycauldron.item.ModDataComponents.TOOL_RADIUS.get(), next);
                    });
                }
        );
    }
}
