/*
 * Checks the mod's six own eyes and their creative tab. For each eye it checks the registry entry,
 * translated name, stack size, rarity, item model and texture. For the tab it checks the title,
 * the icon and the order of its items.
 */
package org.example.xianziyu.end_remastered_promax;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.junit.jupiter.api.Test;

/** J03, J04: the mod's own items and their creative tab. */
class ItemsTest {
    private static final String NS = "end_remastered_promax";
    /**
     * IDS and NAMES line up by index, and the order of IDS is also the expected tab order.
     */
    private static final String[] IDS = {"environment_eye", "enhance_eye", "weird_eye", "arcane_eye", "ancient_eye", "vault_eye"};
    private static final String[] NAMES = {"Environment Eye", "Enhance Eye", "Weird Eye", "Arcane Eye", "Ancient Eye", "Vault Eye"};

    /** J03: six eyes registered with lang names, stack size, rarity, item model and texture. */
    @Test
    void sixEyesWithNamesStackRarityModelAndTexture() throws Exception {
        Host.game();
        for (int i = 0; i < IDS.length; i++) {
            String id = IDS[i];
            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath(NS, id)), id);
            ItemStack stack = Host.stack(NS + ":" + id);
            // The vault eye is the one exception: it stacks to 1 and has epic rarity, while the
            // others stack to 16 and are rare.
            boolean vault = id.equals("vault_eye");
            assertEquals(NAMES[i], stack.getHoverName().getString());
            assertEquals(vault ? 1 : 16, stack.getMaxStackSize(), id);
            assertEquals(vault ? Rarity.EPIC : Rarity.RARE, stack.getRarity(), id);
            URL model = getClass().getClassLoader().getResource("assets/" + NS + "/models/item/" + id + ".json");
            assertNotNull(model, id);
            try (InputStream in = model.openStream()) {
                // The model must point at the item texture of the same id.
                assertTrue(new String(in.readAllBytes()).contains("\"" + NS + ":item/" + id + "\""), id);
            }
            URL texture = getClass().getClassLoader().getResource("assets/" + NS + "/textures/item/" + id + ".png");
            assertNotNull(texture, id);
            try (InputStream in = texture.openStream()) {
                // The texture's first four bytes must match the PNG file signature.
                assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(in.readAllBytes(), 4), id);
            }
        }
    }

    /** J04: the tab has a translated title, the environment eye as icon and the six eyes in order. */
    @Test
    void creativeTabTitleIconAndOrder() {
        Host.game();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(NS, "environment_eye_tab"));
        assertNotNull(tab);
        assertEquals("Ender Eyes", tab.getDisplayName().getString());
        assertEquals(ResourceLocation.fromNamespaceAndPath(NS, "environment_eye"), BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()));
        // The comparison is exact, so any item added, missing or reordered in the tab fails the
        // test.
        assertArrayEquals(Arrays.stream(IDS).map(id -> NS + ":" + id).toArray(), tab.getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toArray());
    }
}
