/*
 * Checks that each listed eye fits the Curios charm slot and gets a curio capability whose class
 * name follows from the eye's name. It also checks that an item which is not an eye is refused. A
 * second test shows an attribute bonus that applies only while the eye is worn.
 */
package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosCapability;

/** J05: every eye fits the charm slot and gets its wrapper from CuriosCompat. */
class CuriosTest {
    /**
     * The entries leave out the "_eye" suffix, which is added when building the stack and is
     * dropped again when building the class name.
     */
    private static final String[] EYES = {"endrem:black", "endrem:cold", "endrem:corrupted", "endrem:cryptic", "endrem:cursed",
            "endrem:evil", "endrem:exotic", "endrem:guardian", "endrem:lost", "endrem:magical", "endrem:nether", "endrem:old",
            "endrem:rogue", "endrem:undead", "endrem:witch", "endrem:wither", "end_remastered_promax:environment",
            "end_remastered_promax:enhance", "end_remastered_promax:weird", "end_remastered_promax:arcane",
            "end_remastered_promax:ancient", "end_remastered_promax:vault"};

    /** J05: each of the 22 eyes equips and has its matching wrapper; a diamond is refused. */
    @Test
    void everyEyeEquipsWithItsWrapperAndOtherItemsAreRefused() {
        Host.game();
        for (String eye : EYES) {
            // For example, "end_remastered_promax:enhance" gives "enhance", which becomes
            // EnhanceEyeCurios in the curios subpackage of Config's package.
            String name = eye.substring(eye.indexOf(':') + 1);
            ItemStack stack = Host.stack(eye + "_eye");
            // A fresh player for each eye keeps an occupied charm slot from blocking the next
            // equip.
            ServerPlayer player = Host.game().spawnPlayer(Host.overworld(), 0.5, 64, 0.5);
            assertTrue(Host.game().equipCurio(player, "charm", stack), eye);
            Object curio = stack.getCapability(CuriosCapability.ITEM);
            String expected = Config.class.getPackageName() + ".curios." + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "EyeCurios";
            // A missing capability compares as null, and the failure message names the eye.
            assertEquals(expected, curio == null ? null : curio.getClass().getName(), eye);
        }
        ServerPlayer player = Host.game().spawnPlayer(Host.overworld(), 0.5, 64, 0.5);
        // A diamond must be refused by the charm slot.
        assertFalse(Host.game().equipCurio(player, "charm", new ItemStack(Items.DIAMOND)));
    }

    /** J05: a wrapper's bonus follows the slot: enhance eye max health 20 -> 40 -> 20. */
    @Test
    void wrapperBonusComesAndGoesWithTheSlot() {
        ServerPlayer player = Host.wearer("end_remastered_promax:enhance_eye");
        // The base of 20 plus the eye's bonus of 20 gives 40, and removing the eye drops the value
        // back to 20.
        assertEquals(40.0, player.getAttributeValue(Attributes.MAX_HEALTH), 1e-3);
        Host.game().unequipCurio(player, "charm");
        assertEquals(20.0, player.getAttributeValue(Attributes.MAX_HEALTH), 1e-3);
    }
}
