// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): key codes and the keyboard's held keys,
// which the host sets (there is no window).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    public static final int KEY_V = 86;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    private static final Set<Integer> HELD = new HashSet<>();

    private InputConstants() {
    }

    public static boolean isKeyDown(int key) {
        return HELD.contains(key);
    }

    /** Host control: holds or releases a key. */
    public static void setKeyDown(int key, boolean down) {
        if (down) HELD.add(key);
        else HELD.remove(key);
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
    }
}
