// Stand-in for NeoForge 21.1 (host program, not rebuilt): posted around each player's tick.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

/**
 * This stub extends LivingEvent, but NeoForge's PlayerTickEvent extends PlayerEvent.
 */
public abstract class PlayerTickEvent extends LivingEvent {
    protected PlayerTickEvent(Player player) {
        super(player);
    }

    @Override
    public Player getEntity() {
        return (Player) super.getEntity();
    }

    public static class Pre extends PlayerTickEvent {
        public Pre(Player player) {
            super(player);
        }
    }

    public static class Post extends PlayerTickEvent {
        public Post(Player player) {
            super(player);
        }
    }
}
