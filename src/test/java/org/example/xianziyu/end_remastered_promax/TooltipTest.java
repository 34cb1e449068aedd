/*
 * Checks the tooltip lines of every eye with Shift up and down against the expected English text
 * with default config numbers, and that a plain item gets no extra lines. text turns a stack's
 * tooltip into one string, leaving out the name line, while Host holds Shift as asked; list builds
 * the bulleted name lists. The second test changes the black eye's threshold, reloads configs and
 * expects the new number, restoring 10 in a finally block.
 */
package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** J29: the tooltips of the 21 eye handlers, resolved from en_us.json with the config numbers. */
class TooltipTest {
    /**
     * Hint line ending every summary that has detail lines behind Shift.
     */
    private static final String H = "Hold Shift for details";

    /** Lines after the item name, joined by "\n", with Shift held or not. */
    private static String text(ItemStack stack, boolean shift) {
        // Shift is held through Host; the finally block lets it go, so later calls and tests read
        // the unpressed state even after a failure.
        Host.game().holdShift(shift);
        try {
            // Empty context, no player and the normal flag; the first line is the item name,
            // skipped so only the handler's lines are compared.
            List<Component> lines = stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
            return lines.stream().skip(1).map(Component::getString).collect(Collectors.joining("\n"));
        } finally {
            Host.game().holdShift(false);
        }
    }

    /**
     * Gives "" for no names, otherwise each name with a newline before it; a caller's replace of
     * "\n" then turns every entry, the first included, into an indented bullet.
     */
    private static String list(String... names) {
        return names.length == 0 ? "" : "\n" + String.join("\n", names);
    }

    /** J29: each eye's summary (no Shift) and detail (Shift) lines with the default numbers. */
    @Test
    void everyEyeShowsItsSummaryAndDetailLines() {
        // Ancient's summary lines also begin its detail text.
        String anc = "As old as the End itself.\nRepairs your gear, heals you while hungry and adds attack damage\n"
                + "Hit damage depends on your attack damage\n";
        // Vault shows the same text with and without Shift, with no hint line.
        String vault = "Every eye's power, sealed in one.\nIts gaze opens the way to other worlds.\n\n"
                + "Grants the powers of the other five eyes and the Wither Eye\n"
                + "Travel to another dimension with the teleport key or when it saves you from death";
        // Each row: item id, expected text without Shift, expected text with Shift. The .replace
        // calls bind to the list(...) result only, so only the names become bullets. Evil and
        // exotic have no detail lines and no hint, so both columns match.
        String[][] rows = {
            {"end_remastered_promax:ancient_eye", anc + H,
                anc + "Hit damage:\nAttack damage > 10: +10 damage\nAttack damage <= 10: each hit deals 10"},
            {"end_remastered_promax:arcane_eye", "Old magic hums inside.\n" + H,
                "Old magic hums inside.\nEnchantment levels raise your damage; magic damage taken is reduced\n"
                + "When hurt, gain a random beneficial effect\nImmune to:" + list("Poison", "Wither", "Slowness",
                "Weakness", "Mining Fatigue", "Darkness", "Nausea", "Blindness", "Hunger", "Levitation", "Bad Omen")
                .replace("\n", "\n  §7- ")},
            {"endrem:black_eye", "Stronger in the dark\n" + H,
                "Below light level 10, per level darker: 3% less damage taken, 5% more damage dealt"},
            {"endrem:cold_eye", "Your attacks chill foes\n" + H,
                "Attacks inflict Slowness II for 3s and Weakness I for 3s\nImmune to freezing, +4 armor"},
            {"endrem:corrupted_eye", "Trade health for damage\n" + H,
                "On hit: your health -5%, target's health -5% (of max health)"},
            {"endrem:cryptic_eye", "Enchantments strengthen your attacks\n" + H,
                "+2% damage per enchantment level on your gear"},
            {"end_remastered_promax:enhance_eye", "It grows stronger as the light fades.\n" + H,
                "It grows stronger as the light fades.\n"
                + "Stronger in the dark; hits cost health but deal extra damage and may drop loot\n+20 max health"},
            {"end_remastered_promax:environment_eye", "It holds fire, frost and far-off lands.\n" + H,
                "It holds fire, frost and far-off lands.\nImmune to fire and freezing, +4 armor; attacks slow and "
                + "weaken foes and hit burning ones harder\nIgnores 20% of the target's armor\nBase attributes +15%"},
            {"endrem:evil_eye", "Magic damage taken -60%", "Magic damage taken -60%"},
            {"endrem:exotic_eye", "Base attributes +10%", "Base attributes +10%"},
            {"endrem:guardian_eye", "Water protection and an aura against monsters\n" + H,
                "In water, every 2s, monsters within 12 blocks get Slowness I and Mining Fatigue II\n"
                + "and take 10% of your max health as magic damage\nIn water: Mining Fatigue removed, Water Breathing"},
            {"endrem:lost_eye", "Slowly repairs your gear\n" + H,
                "Every 1.0s, repairs 1% of an item's durability\n+2 attack damage\n"
                + "Up to 1 items per repair (armor first, then hands)"},
            {"endrem:magical_eye", "Bane of illagers\n" + H, "+100% damage to illagers\nDamage from illagers -50%\n"
                + "30% chance of a Totem of Undying when you kill an illager"},
            {"endrem:nether_eye", "Immune to fire\n" + H,
                "Immune to fire. Damage to burning targets: +50%, in the Nether +100%"},
            {"endrem:old_eye", "Heals you while you are hungry\n" + H,
                "With Hunger: every 0.5s, heal 1% of max health + 1"},
            {"endrem:rogue_eye", "Your hits may steal loot\n" + H,
                "25% chance per hit for some mobs to drop an extra item"},
            {"endrem:undead_eye", "Cheats death\n" + H,
                "A lethal hit is cancelled and you return to full health\nThen 1.0s of invulnerability, 60s cooldown"},
            {"end_remastered_promax:vault_eye", vault, vault},
            {"end_remastered_promax:weird_eye", "It looks back at you.\n" + H, "It looks back at you.\n"
                + "Curses attackers, guards you in water and saves you from death\n"
                + "Damage per hit capped at 50% of max health"},
            {"endrem:witch_eye", "Blessings when you are hurt\n" + H,
                "When hurt: a random beneficial effect for 10s (100% chance)"},
            {"endrem:wither_eye", "Undead ignore you\n" + H, "Undead within 32 blocks cannot target you:"
                + list("Zombie", "Husk", "Drowned", "Zombie Villager", "Zombified Piglin", "Skeleton", "Stray",
                "Wither Skeleton", "Phantom", "Wither", "Skeleton Horse", "Zombie Horse", "Zoglin").replace("\n", "\n  - ")},
        };
        // The failure message names the item and the Shift state that differed.
        for (String[] row : rows) {
            ItemStack eye = Host.stack(row[0]);
            assertEquals(row[1], text(eye, false), row[0] + " without Shift");
            assertEquals(row[2], text(eye, true), row[0] + " with Shift");
        }
        // No handler touches a non-eye item: only its name.
        assertEquals(List.of("Diamond"), new ItemStack(Items.DIAMOND)
                .getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
        // Even with Shift held, the diamond gets only its name line.
        Host.game().holdShift(true);
        assertEquals(1, new ItemStack(Items.DIAMOND).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).size());
        Host.game().holdShift(false);
    }

    /** J29: an edited config number shows in the tooltip after a reload. */
    @Test
    void configChangeShowsTheNewNumber() {
        // Host.game() is called first, so the game is up before the config value is set and
        // reloaded.
        Host.game();
        Config.BLACK_EYE_BRIGHTNESS_THRESHOLD.set(5);
        Host.game().reloadConfigs();
        try {
            assertEquals("Below light level 5, per level darker: 3% less damage taken, 5% more damage dealt",
                    text(Host.stack("endrem:black_eye"), true));
        } finally {
            // Puts back 10, the default the other tests expect, even if the assertion fails.
            Config.BLACK_EYE_BRIGHTNESS_THRESHOLD.set(10);
            Host.game().reloadConfigs();
        }
    }
}
