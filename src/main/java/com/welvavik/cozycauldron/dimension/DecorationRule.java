package com.welvavik.cozycauldron.dimension;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * A functional interface for applying decorative variations to boundary cells.
 */
@FunctionalInterface
public interface DecorationRule {
	/**
	 * Called with one detected boundary cell at a time.
	 */
	void decorate(ServerLevel level, BoundaryCell cell, RandomSource random);
}
