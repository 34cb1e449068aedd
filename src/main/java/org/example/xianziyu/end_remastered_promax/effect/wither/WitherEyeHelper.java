package org.example.xianziyu.end_remastered_promax.effect.wither;

import net.minecraft.world.entity.LivingEntity;

import org.example.xianziyu.end_remastered_promax.Config;

/**
 * 凋灵之眼辅助方法
 */
public class WitherEyeHelper {

    /**
     * True only for entity types listed in the config; an empty list makes nothing undead.
     */
    public static boolean isUndead(LivingEntity entity) {
        return Config.witherEyeUndeadEntities.contains(entity.getType());
    }
}
