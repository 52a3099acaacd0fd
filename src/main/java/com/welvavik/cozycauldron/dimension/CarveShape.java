package com.welvavik.cozycauldron.dimension;

/**
 * A functional interface that determines whether a position should be carved.
 * Implementations define the shape of the chamber interior.
 */
@FunctionalInterface
public interface CarveShape {
	/**
	 * Called once per block position; true means that position is carved out of the chamber.
	 */
	boolean isInside(int x, int y, int z);

	/** Combines two shapes via union. */
	default CarveShape union(CarveShape other) {
		// Short-circuits, so other is not evaluated where this shape already reports inside.
		return (x, y, z) -> this.isInside(x, y, z) || other.isInside(x, y, z);
	}
}
