/*
 * Adds tooltip lines to the endrem wither eye after matching the stack's registry id. With Shift
 * held, it shows one line with the configured retaliation radius, followed by one indented gray
 * entry per entity type in Config.witherEyeUndeadEntities, in that list's order. Without Shift, it
 * shows a short description and the same Shift hint that the other eye tooltips share. The entity
 * list is read again on each tooltip build.
 */
package org.example.xianziyu.end_remastered_promax.effect.wither;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.example.xianziyu.end_remastered_promax.Config;
import org.example.xianziyu.end_remastered_promax.effect.TooltipHelper;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.GAME)
public class WitherEyeTooltip {
    /**
     * This is the same id that CuriosCompat uses to attach the wither eye's worn handler, so the
     * tooltip and that handler describe one item.
     */
    private static final ResourceLocation WITHER_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "wither_eye");

    @SubscribeEvent
    public static void addWitherEyeTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        
        if (itemId != null && itemId.equals(WITHER_EYE_ID)) {
            if (Screen.hasShiftDown()) {
                // Shift按下时显示详细信息
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.wither_eye.2",
                    TooltipHelper.gold(Config.witherEyeRetaliationRadius)));
                
                // 列出亡灵生物类型
                for (EntityType<?> entityType : Config.witherEyeUndeadEntities) {
                    // Entity types that have no key in the entity registry are skipped rather than
                    // printed. An empty config list leaves only the radius line.
                    ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
                    if (entityId != null) {
                        // The name is resolved here to a plain string in the client's current
                        // language, so it can be placed inside a gray literal with a "- " prefix.
                        // The leading two-space literal indents each entry under the radius line.
                        String entityName = Component.translatable(entityType.getDescriptionId()).getString();
                        event.getToolTip().add(Component.literal("  ").append(TooltipHelper.gray("- " + entityName)));
                    }
                }
            } else {
                // 未按Shift时显示提示
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.wither_eye"));
                event.getToolTip().add(Component.translatable("tooltip.end_remastered_promax.eye.shift"));
            }
        }
    }
}
