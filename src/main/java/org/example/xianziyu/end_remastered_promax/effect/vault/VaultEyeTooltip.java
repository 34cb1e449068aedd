/*
 * Adds lore lines to the vault eye's item tooltip: two lore lines, a blank spacer, a protection
 * line, and, when vault teleport is enabled in Config, one more line naming the configured
 * trigger.
 */
package org.example.xianziyu.end_remastered_promax.effect.vault;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.example.xianziyu.end_remastered_promax.Config;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class VaultEyeTooltip {
    private static final ResourceLocation VAULT_EYE_ID =
            ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_eye");

    @SubscribeEvent
    public static void addTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        // Stacks of any other item leave the tooltip untouched; only an exact registry key match
        // continues.
        if (itemId == null || !itemId.equals(VAULT_EYE_ID)) return;

        // 基本描述
        event.getToolTip().add(Component.translatable("item.end_remastered_promax.vault_eye.lore"));
        event.getToolTip().add(Component.translatable("item.end_remastered_promax.vault_eye.lore.1"));
        // The empty component acts as a blank spacer line between the lore and the rule text.
        event.getToolTip().add(Component.empty());

        // 庇护说明
        event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.vault_eye.1"));

        // 如果启用传送功能，显示触发提示
        if (Config.vaultTeleportEnabled) {
            // This switch expression has to name every trigger constant, so adding a new trigger
            // mode needs a case and a translation key here or the class won't compile.
            String triggerKey = switch (Config.vaultTeleportTrigger) {
                case KEY_PRESS -> "tooltip.end_remastered_promax.vault_eye.trigger_key";
                case UNDEAD_PROCS -> "tooltip.end_remastered_promax.vault_eye.trigger_undead";
                case BOTH -> "tooltip.end_remastered_promax.vault_eye.trigger_both";
            };
            event.getToolTip().add(Component.translatable(triggerKey));
        }
    }
}
