// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** For a type with one value and no data: nothing is written, and reading gives the value. */
    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return value;
            }

            @Override
            public void encode(B buffer, V written) {
                if (!written.equals(value)) throw new IllegalStateException("Can't encode " + written + ", expected " + value);
            }
        };
    }
}
