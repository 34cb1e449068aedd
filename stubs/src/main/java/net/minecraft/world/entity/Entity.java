// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): an entity with position, fire and frost.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private final UUID uuid = UUID.randomUUID();
    public int tickCount;
    private int remainingFireTicks;
    private int ticksFrozen;
    private boolean invulnerable;
    private boolean removed;
    private float yRot;
    private float xRot;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public UUID getUUID() {
        return uuid;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        ticksFrozen = ticks;
    }

    /** In water when the block at the entity's feet is water. */
    public boolean isInWater() {
        // The game instead tracks water touching the bounding box, waterlogged blocks included, so
        // contact above the feet or through a waterlogged block counts there but not here.
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isAlive() {
        return !removed;
    }

    public DamageSources damageSources() {
        return DamageSources.INSTANCE;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /** The level's tick of this entity, wrapped in the tick events as NeoForge does. */
    public void tickInLevel() {
        if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(this)).isCanceled()) return;
        tick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(this));
    }

    public void tick() {
        tickCount++;
        // Fire here keeps burning in water and ignores fire immunity, while the game puts fire out
        // in water, rain or bubble columns and spares fire-immune types.
        if (remainingFireTicks > 0) {
            // Burning costs 1 health each second, as in the game.
            if (remainingFireTicks % 20 == 0) hurt(damageSources().onFire(), 1.0F);
            remainingFireTicks--;
        }
    }
}
