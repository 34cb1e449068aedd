/*
 * Tests the common config file. Defaults must be written on boot, an edited file must be read back
 * after a reload, and bad values must be clamped, defaulted or dropped. The reloaded values must
 * then reach a live effect and a tooltip. After each test the file is deleted and configs are
 * reloaded, so every test starts from regenerated defaults.
 */
package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J02: the common config file. */
class ConfigTest {
    /**
     * The path comes from the first config that the mod with this id registered.
     */
    private static Path file() {
        return Host.game().configFile(Host.game().mods().stream().filter(m -> m.getModId().equals("end_remastered_promax"))
                .findFirst().orElseThrow().getConfigs().get(0));
    }

    /**
     * Counts list entries of this item with exactly this stack size. The drop list holds one entry
     * per weight unit, so the count equals the weight.
     */
    private static long count(List<ItemStack> drops, Item item, int size) {
        return drops.stream().filter(s -> s.is(item) && s.getCount() == size).count();
    }

    /**
     * Deleting before reloading makes the reload write fresh defaults, and releasing shift stops
     * the tooltip state leaking into the next test.
     */
    @AfterEach
    void restoreDefaults() throws Exception {
        Files.deleteIfExists(file());
        Host.game().reloadConfigs();
        Host.game().holdShift(false);
    }

    /** J02: defaults are written on boot; warden weights 10/90 expand to 100 picks. */
    @Test
    void defaultsWrittenAndWardenWeightsExpand() throws Exception {
        assertTrue(file().endsWith("config/end_remastered_promax-common.toml"), file().toString());
        String text = Files.readString(file());
        assertTrue(text.contains("[black_eye]") && text.contains("brightness_threshold = 10"), text);
        // Weights 10 and 90 expand to 10 plus 90, giving 100 entries.
        assertEquals(100, Config.rogueEyeWardenDrops.size());
        assertEquals(10, count(Config.rogueEyeWardenDrops, Items.ENCHANTED_GOLDEN_APPLE, 1));
        assertEquals(90, count(Config.rogueEyeWardenDrops, Items.GOLDEN_APPLE, 1));
    }

    /** J02: an edited file is read; an out-of-range number is clamped, a wrong type falls back; malformed entries are dropped; effect and tooltip follow. */
    @Test
    void editedFileIsReadAndBadEntriesFallBackOrDrop() throws Exception {
        // Drop entries read as item, count, weight. The golden apple entry gives 3 copies of count
        // 1 and the enchanted apple gives 1 copy of count 2. The unknown item and the non-numeric
        // count are dropped, leaving 4 entries. Cursed effect entries read as id, duration,
        // amplifier, so the entry with a non-numeric duration is dropped.
        Files.writeString(file(), """
                [black_eye]
                brightness_threshold = 5
                [cold_eye]
                slowness_amplifier = 999
                slowness_duration = "long"
                [cursed_eye]
                effects = ["minecraft:wither,100,0", "minecraft:poison,long,1"]
                [rogue_eye]
                warden_drops = ["minecraft:golden_apple,1,3", "minecraft:nope,1,5", "minecraft:golden_apple,x,90", "minecraft:enchanted_golden_apple,2,1"]
                """);
        Host.game().reloadConfigs();
        assertEquals(5, Config.blackEyeBrightnessThreshold);
        // The value 999 is out of range and is clamped to the upper bound of 255.
        assertEquals(255, Config.coldEyeSlownessAmplifier);
        // A string where a number belongs falls back to the default of 60.
        assertEquals(60, Config.coldEyeSlownessDuration);
        assertEquals(4, Config.rogueEyeWardenDrops.size());
        assertEquals(3, count(Config.rogueEyeWardenDrops, Items.GOLDEN_APPLE, 1));
        assertEquals(1, count(Config.rogueEyeWardenDrops, Items.ENCHANTED_GOLDEN_APPLE, 2));
        assertEquals(List.of(new Config.CursedEffectData("minecraft:wither", 100, 0)), Config.cursedEyeEffects);
        // The edited list reaches the effect: the attacker of a cursed-eye wearer gets only Wither I for 100 ticks.
        Mob pillager = Host.game().spawn(EntityType.PILLAGER, Host.overworld(), 1.5, 64, 0.5);
        // The pillager attacks a player wearing the cursed eye, so the edited effect list is
        // applied to the pillager.
        pillager.doHurtTarget(Host.wearer("endrem:cursed_eye"));
        assertEquals(100, pillager.getEffect(MobEffects.WITHER).getDuration());
        assertEquals(0, pillager.getEffect(MobEffects.WITHER).getAmplifier());
        assertNull(pillager.getEffect(MobEffects.POISON));
        // ... and the tooltip shows the edited threshold.
        Host.game().holdShift(true);
        // With shift held, the second tooltip line carries the light threshold read from the file.
        String line = Host.stack("endrem:black_eye").getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).get(1).getString();
        assertTrue(line.startsWith("Below light level 5,"), line);
    }
}
