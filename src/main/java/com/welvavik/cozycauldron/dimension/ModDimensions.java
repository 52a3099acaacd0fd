/*
 * Registry key cozycauldron:manifold, which the travel code uses to fetch the manifold level and
 * the protection events compare against.
 */
package com.welvavik.cozycauldron.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ModDimensions {
	public static final ResourceKey<Level> MANIFOLD_LEVEL = ResourceKey.create(
			Registries.DIMENSION,
			ResourceLocation.fromNamespaceAndPath("cozycauldron", "manifold")
	);
}
