// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): an entity's random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            public double nextDouble() {
                return random.nextDouble();
            }
        };
    }
}
