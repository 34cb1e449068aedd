// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the server with its three vanilla levels.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 320));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0, 256));
        levels.put(Level.END, new ServerLevel(this, Level.END, 0, 256));
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public void tickServer() {
        // Ticks only the levels here; the game's server tick also runs connections, players and
        // saving.
        levels.values().forEach(Level::tick);
    }
}
