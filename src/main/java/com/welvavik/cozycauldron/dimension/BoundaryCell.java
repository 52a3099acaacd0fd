package com.welvavik.cozycauldron.dimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * A cell that identifies a detected boundary. No block state — just position + type.
 */
public record BoundaryCell(BlockPos pos, SurfaceType type, Direction normal) {}
