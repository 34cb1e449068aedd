// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a server-side world.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minBuildHeight, int maxBuildHeight) {
        super(dimension, false, minBuildHeight, maxBuildHeight);
    }
}
