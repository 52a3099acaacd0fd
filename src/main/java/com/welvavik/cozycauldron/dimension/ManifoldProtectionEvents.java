/*
 * Keeps ManifoldProtectedBlocks in step with edits in the manifold dimension, on the server side
 * only. Each block an entity places there is recorded, and breaking a block removes its position.
 */
package com.welvavik.cozycauldron.dimension;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "cozycauldron")
public class ManifoldProtectionEvents {

	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		if (event.getLevel() instanceof ServerLevel level) {
			// Placements and breaks in any other dimension are ignored.
			if (level.dimension() == ModDimensions.MANIFOLD_LEVEL) {
				ManifoldProtectedBlocks.getData(level).protect(event.getPos());
			}
		}
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		if (event.getLevel() instanceof ServerLevel level) {
			if (level.dimension() == ModDimensions.MANIFOLD_LEVEL) {
				ManifoldProtectedBlocks.getData(level).unprotect(event.getPos());
			}
		}
	}
}
