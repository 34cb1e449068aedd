// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a world. Blocks are air unless set, light
// is a level-wide value unless set per position, and entities are kept in a plain list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final int minBuildHeight;
    private final int maxBuildHeight;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> light = new HashMap<>();
    private int defaultLight = 15;
    private final BlockPos sharedSpawn = new BlockPos(0, 64, 0);
    /** Every sound played, in order (host side). */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, int minBuildHeight, int maxBuildHeight) {
        this.dimension = dimension;
        this.isClientSide = clientSide;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public int getMinBuildHeight() {
        return minBuildHeight;
    }

    public int getMaxBuildHeight() {
        return maxBuildHeight;
    }

    /**
     * Returns only the stored value, whereas the game derives it from sky light, block light and
     * the sky's darkening.
     */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        return light.getOrDefault(pos, defaultLight);
    }

    /** Host control: the light level at one block, or (pos null) everywhere not set. */
    public void setBrightness(BlockPos pos, int level) {
        if (pos == null) defaultLight = level;
        else light.put(pos.immutable(), level);
    }

    /**
     * Unset positions give air even outside the build height, where the game gives void air.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Always returns true, whereas the game returns false outside the build height or when the
     * state is unchanged, and it also updates neighbours.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos.immutable(), state);
        return true;
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawn;
    }

    /**
     * Posts no EntityJoinLevelEvent and adds the same entity again, whereas the game's server
     * level can refuse a cancelled entity or a duplicate.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** Host side: the entities now in this level. */
    public List<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    /** One game tick of every entity in the level. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) {
            if (e.level() == this && !e.isRemoved()) e.tickInLevel();
        }
    }
}
