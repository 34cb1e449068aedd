package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** J06: the vault-eye teleport key. */
class KeyBindingTest {
    /** J06: V is in the controls list; a press makes the vault-eye wearer change level on its next tick, none without. */
    @Test
    void pressOfVTeleportsTheVaultEyeWearer() {
        KeyMapping mapping = Host.game().keyMappings().stream()
                .filter(m -> m.getName().equals("key.end_remastered_promax.vault_eye_teleport")).findFirst().orElseThrow();
        assertEquals("key.categories.end_remastered_promax", mapping.getCategory());
        assertEquals(InputConstants.KEY_V, mapping.getKey().value());
        ServerPlayer player = Host.wearer("end_remastered_promax:vault_eye");
        Host.game().tick(2);
        assertSame(Host.overworld(), player.level());
        Host.game().pressKey(player, InputConstants.KEY_V);
        Host.game().tick(1);
        assertNotSame(Host.overworld(), player.level());
    }
}
