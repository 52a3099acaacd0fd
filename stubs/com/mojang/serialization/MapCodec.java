// Stand-in for DataFixerUpper's MapCodec: a plain marker, as Codec.
package com.mojang.serialization;

public class MapCodec<A> {
    /**
     * A blank Codec, not DataFixerUpper's wrapper around this map codec.
     */
    public Codec<A> codec() {
        return new Codec<>();
    }
}
