// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a player on the server.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    /** Moves the player into another level (or within this one). */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        if (newLevel != level()) {
            level().removeEntity(this);
            newLevel.addFreshEntity(this);
        }
        setPos(x, y, z);
        setRot(yRot, xRot);
    }
}
