// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): an entity's random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    int nextInt(int bound);

    float nextFloat();

    static RandomSource create() {
        Random random = new Random();
        return new RandomSource() {
            public double nextDouble() {
                return random.nextDouble();
            }

            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            public float nextFloat() {
                return random.nextFloat();
            }
        };
    }
}
