package com.welvavik.cozycauldron.dimension;

/**
 * Defines the type of a boundary surface.
 */
public enum SurfaceType {
	/**
	 * Stored as the type of a BoundaryCell, next to its normal.
	 */
	FLOOR,
	CEILING,
	WALL
}
