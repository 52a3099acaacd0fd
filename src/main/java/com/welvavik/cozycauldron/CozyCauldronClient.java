/*
 * Client-only entry point. It registers the config screen and the renderers for the cauldron and
 * exit block entities, and it listens on the game bus. While the player is in the manifold
 * dimension, a tick handler spawns ambient particles around them. Shift-scrolling with a manifold
 * tool is captured and sent to the server as a radius payload, and the server owns the stored
 * value.
 */
package com.welvavik.cozycauldron;

import com.welvavik.cozycauldron.block.ModBlockEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = CozyCauldron.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = CozyCauldron.MODID, value = Dist.CLIENT)
public class CozyCauldronClient {
    public CozyCauldronClient(IEventBus modEventBus, ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        modEventBus.addListener(this::registerRenderers);
    }

    @SubscribeEvent
    static void onClientTick(net.neoforged.neoforge.client.event.ClientTickEvent.Post event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        // Skipping when there is no world or the game is paused keeps particles from spawning
        // behind menus.
        if (mc.level == null || mc.player == null || mc.isPaused()) return;
        if (mc.level.dimension() != com.welvavik.cozycauldron.dimension.ModDimensions.MANIFOLD_LEVEL) return;

        var random = mc.level.random;
        // There is a 15% chance per client tick, which at 20 ticks a second averages about three
        // particles a second.
        if (random.nextFloat() < 0.15f) {
            // X and Z fall within 8 blocks either side of the player, Y from 1 below to 7 above
            // their feet, and each particle drifts up at 0.01.
            double x = mc.player.getX() + (random.nextDouble() - 0.5) * 16;
            double y = mc.player.getY() + random.nextDouble() * 8 - 1;
            double z = mc.player.getZ() + (random.nextDouble() - 0.5) * 16;
            mc.level.addParticle(net.minecraft.core.particles.ParticleTypes.END_ROD,
                    x, y, z, 0, 0.01, 0);
        }
    }

    // Shift-scrolling with a manifold tool adjusts its radius on the server instead of switching slots.
    @SubscribeEvent
    static void onMouseScroll(net.neoforged.neoforge.client.event.InputEvent.MouseScrollingEvent event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null || !mc.player.isShiftKeyDown()) return;
        if (!(mc.player.getMainHandItem().getItem() instanceof com.welvavik.cozycauldron.item.ManifoldToolItem)) return;

        // Cancelling the scroll stops the hotbar from changing slot while the radius is adjusted.
        event.setCanceled(true);
        // One wheel notch (1.0) asks for a 0.25 change and scrolling down gives a negative change.
        // Clamping happens only on the server.
        float delta = (float) event.getScrollDeltaY() * 0.25f;
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                new CozyCauldron.AdjustToolRadiusPayload(delta));
    }

    private void registerRenderers(net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
        // These are registered through the listener added in the constructor, because the renderer
        // event fires on the mod bus.
        event.registerBlockEntityRenderer(ModBlockEntities.MANIFOLD_CAULDRON.get(),
                com.welvavik.cozycauldron.client.ManifoldCauldronRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.MANIFOLD_EXIT.get(),
                com.welvavik.cozycauldron.client.ManifoldExitRenderer::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {}
}
