package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** J01: the loader boots the mod from its neoforge.mods.toml. */
class StartTest {
    @Test
    void loaderConstructsTheModAndLandsEverySubscriber() {
        Host.game();
        // ModItems.ITEMS was handed to the mod bus: the six items are registered.
        for (String id : new String[] {"environment_eye", "enhance_eye", "weird_eye", "arcane_eye", "ancient_eye", "vault_eye"}) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("end_remastered_promax", id)), id);
        }
        // Config.SPEC was registered and the MOD subscriber Config.onLoad ran.
        assertEquals(10, Config.blackEyeBrightnessThreshold);
        // The MOD subscriber CuriosCompat and a GAME subscriber (the cold eye's wrapper adds armor).
        ServerPlayer player = Host.wearer("endrem:cold_eye");
        assertEquals(4.0, player.getAttributeValue(Attributes.ARMOR));
        player.setTicksFrozen(100);
        Host.game().tick(1);
        assertEquals(0, player.getTicksFrozen());
    }
}
