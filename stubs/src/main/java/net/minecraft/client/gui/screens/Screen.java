// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the screen's modifier-key check.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

public class Screen {
    public static boolean hasShiftDown() {
        return InputConstants.isKeyDown(InputConstants.KEY_LSHIFT) || InputConstants.isKeyDown(InputConstants.KEY_RSHIFT);
    }
}
