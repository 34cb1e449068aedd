package org.example.xianziyu.end_remastered_promax;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.example.xianziyu.end_remastered_promax.init.ModItems;

/**
 * 模组主类
 * The id must match the namespace used by ModItems and the subscriber annotations.
 */
@Mod("end_remastered_promax")
public class EndRemasteredPromax {

    public EndRemasteredPromax(IEventBus modEventBus, ModContainer modContainer) {
        // 注册物品与创造模式标签页
        ModItems.ITEMS.register(modEventBus);
        ModItems.TABS.register(modEventBus);

        // 注册通用配置
        // Config.onLoad fills the cached values when this file loads.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
