// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a player: inventory, attack, and the
// player tick events around its tick.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
        addAttribute(Attributes.ATTACK_DAMAGE, 1.0);
        addAttribute(Attributes.ATTACK_SPEED, 4.0);
        addAttribute(Attributes.LUCK, 0.0);
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    @Override
    public ItemStack getOffhandItem() {
        return inventory.offhand.get(0);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    @Override
    public Iterable<ItemStack> getArmorSlots() {
        return inventory.armor;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    /** A fully charged melee hit with the player's attack damage. */
    public void attack(Entity target) {
        // Unlike the game, this posts no AttackEntityEvent and skips critical hits, knockback,
        // sweeping and enchantment damage, so the hit deals exactly the attack damage attribute.
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
