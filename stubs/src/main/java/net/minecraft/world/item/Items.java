// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the vanilla items that the mod or its
// config defaults name, with their vanilla stack sizes, durability and rarity.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only stack size, durability and rarity are set; the game's items also carry food, tool, armor
 * and block data and use their own item classes, which these plain Item objects lack.
 */
public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item ENDER_PEARL = register("ender_pearl", new Item.Properties().stacksTo(16));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item.Properties());
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item.Properties());
    public static final Item MILK_BUCKET = register("milk_bucket", new Item.Properties().stacksTo(1));
    public static final Item WHITE_WOOL = register("white_wool", new Item.Properties());
    public static final Item ARROW = register("arrow", new Item.Properties());
    public static final Item TNT = register("tnt", new Item.Properties());
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item.Properties().rarity(Rarity.EPIC));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item.Properties().rarity(Rarity.RARE));
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().durability(1561));
    public static final Item IRON_HELMET = register("iron_helmet", new Item.Properties().durability(165));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item.Properties().durability(240));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item.Properties().durability(225));
    public static final Item IRON_BOOTS = register("iron_boots", new Item.Properties().durability(195));

    private static Item register(String id, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), new Item(properties));
    }

    private Items() {
    }
}
