// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the blocks the mod and its host need.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block END_STONE = new Block();
    public static final Block WATER = new Block();

    private Blocks() {
    }
}
