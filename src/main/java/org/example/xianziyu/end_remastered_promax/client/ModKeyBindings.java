/*
 * Declares a client-only key binding for the vault eye teleport action, defaulting to V under the
 * mod's own controls category, and hands it to the game when the mod event bus fires key-mapping
 * registration.
 */
package org.example.xianziyu.end_remastered_promax.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyBindings {

    // 传送功能按键
    public static final KeyMapping VAULT_EYE_TELEPORT = new KeyMapping(
            "key.end_remastered_promax.vault_eye_teleport",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_V,
            "key.categories.end_remastered_promax"
    );

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // New bindings are accepted only during this event; the IN_GAME context makes the key
        // active only while no screen is open.
        event.register(VAULT_EYE_TELEPORT);
    }
}
