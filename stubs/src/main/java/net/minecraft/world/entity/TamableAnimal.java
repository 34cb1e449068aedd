// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): an animal that can be tamed.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob {
    private boolean tame;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
    }
}
