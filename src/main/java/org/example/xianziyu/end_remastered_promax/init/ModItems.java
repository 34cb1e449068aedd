/*
 * Declares this mod's six eye items and one creative tab through two deferred registers, one per
 * registry. Each item is a CustomEnderEyeItem whose properties are built only when the item
 * registry is filled. The tab lists all six through holders that are resolved while its contents
 * are assembled. CuriosCompat looks up these same item names by id.
 */
package org.example.xianziyu.end_remastered_promax.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.example.xianziyu.end_remastered_promax.item.CustomEnderEyeItem;

public class ModItems {
    /**
     * Holders made from this register can be read with get() only after it has been added to the
     * mod event bus and registration has run.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "end_remastered_promax");

    /**
     * The supplier runs during registration, so every holder wraps exactly one item instance with
     * a stack size of 16 and rare rarity.
     */
    public static final DeferredHolder<Item, Item> ENVIRONMENT_EYE = ITEMS.register("environment_eye", () -> new CustomEnderEyeItem(new Item.Properties().stacksTo(16).rarity(Rarity.RARE)));
    public static final DeferredHolder<Item, Item> ENHANCE_EYE = ITEMS.register("enhance_eye", () -> new CustomEnderEyeItem(new Item.Properties().stacksTo(16).rarity(Rarity.RARE)));
    public static final DeferredHolder<Item, Item> WEIRD_EYE = ITEMS.register("weird_eye", () -> new CustomEnderEyeItem(new Item.Properties().stacksTo(16).rarity(Rarity.RARE)));
    public static final DeferredHolder<Item, Item> ARCANE_EYE = ITEMS.register("arcane_eye", () -> new CustomEnderEyeItem(new Item.Properties().stacksTo(16).rarity(Rarity.RARE)));
    public static final DeferredHolder<Item, Item> ANCIENT_EYE = ITEMS.register("ancient_eye", () -> new CustomEnderEyeItem(new Item.Properties().stacksTo(16).rarity(Rarity.RARE)));
    /**
     * Unlike the other five, which stack to 16 and are rare, this one cannot stack and has epic
     * rarity.
     */
    public static final DeferredHolder<Item, Item> VAULT_EYE = ITEMS.register("vault_eye", () -> new CustomEnderEyeItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));


    /**
     * This is a separate register because creative tabs belong to their own registry, so it must
     * be attached to the bus as well.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "end_remastered_promax");
    /**
     * The icon and the item list are suppliers evaluated when the tab's contents are built, by
     * which time the item holders are bound.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ENVIRONMENT_EYE_TAB = TABS.register("environment_eye_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.end_remastered_promax.environment_eye_tab"))
            .icon(() -> new ItemStack(ENVIRONMENT_EYE.get()))
            .displayItems((params, output) -> {
                // The order of the accept calls sets the order in which the items appear in the
                // tab.
                output.accept(ENVIRONMENT_EYE.get());
                output.accept(ENHANCE_EYE.get());
                output.accept(WEIRD_EYE.get());
                output.accept(ARCANE_EYE.get());
                output.accept(ANCIENT_EYE.get());
                output.accept(VAULT_EYE.get());
            }).build());
}
