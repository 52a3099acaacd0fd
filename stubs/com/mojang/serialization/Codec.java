// Stand-in for DataFixerUpper's Codec: a plain marker of what a value saves as; this host keeps values in memory.
package com.mojang.serialization;

import java.util.Optional;

public class Codec<A> {
    public static final Codec<Float> FLOAT = new Codec<>();

    /**
     * Ignores name and encodes nothing, unlike DataFixerUpper's, which reads and writes that
     * field.
     */
    public MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>();
    }
}
