package org.example.xianziyu.end_remastered_promax.item;

import net.minecraft.world.item.Item;

/**
 * 本模组自有眼珠物品
 * A plain item; its effects come from the curio wrappers and effect classes, matched by registry id.
 */
public class CustomEnderEyeItem extends Item {

    public CustomEnderEyeItem(Item.Properties properties) {
        super(properties);
    }
}
