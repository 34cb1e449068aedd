// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a living entity: attributes, health,
// effects, equipment, and the game's hurt/death sequence with NeoForge's events in it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import top.theillusivec4.curios.common.CuriosInventory;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();
    private final List<ItemStack> armor = Arrays.asList(ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY);
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private float health;
    private float lastHurt;
    public int invulnerableTime;
    private CuriosInventory curios;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Only these five attributes are set up here, while the game's living entities also carry
        // others such as max absorption, scale and gravity.
        addAttribute(Attributes.MAX_HEALTH, type.getDefaultMaxHealth());
        addAttribute(Attributes.ARMOR, type.getDefaultArmor());
        addAttribute(Attributes.ARMOR_TOUGHNESS, 0.0);
        addAttribute(Attributes.MOVEMENT_SPEED, 0.7);
        addAttribute(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        health = getMaxHealth();
    }

    protected void addAttribute(Holder<Attribute> attribute, double base) {
        attributes.put(attribute, new AttributeInstance(attribute, base, () -> {
            if (health > getMaxHealth()) health = getMaxHealth();
        }));
    }

    /** Null when this kind of entity has no such attribute. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    /**
     * No NeoForge LivingHealEvent is posted here, unlike the game, where listeners can change or
     * cancel the amount.
     */
    public void heal(float amount) {
        if (health > 0.0F) setHealth(health + amount);
    }

    public int getArmorValue() {
        return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
    }

    public RandomSource getRandom() {
        return random;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.getEffect());
        if (old == null) {
            effects.put(instance.getEffect(), instance);
            return true;
        }
        return old.update(instance);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    // ---- equipment ----

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    /** Feet, legs, chest, head. */
    public Iterable<ItemStack> getArmorSlots() {
        return armor;
    }

    /** The Curios inventory (the Curios stand-in's part), made from the slot data of this entity type. */
    public CuriosInventory curiosInventory() {
        if (curios == null) curios = new CuriosInventory(this);
        return curios;
    }

    // ---- damage ----

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && !isDeadOrDying();
    }

    public boolean isInvulnerableTo(DamageSource source) {
        return isRemoved() || isInvulnerable() && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        amount = Math.max(0.0F, container.getNewDamage());
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
            // Still in the frames of an earlier hit: only the part above that hit gets through.
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        if (isDeadOrDying() && !checkTotemDeathProtection(source)) {
            die(source);
        }
        return true;
    }

    /**
     * Only armor cuts damage here: Resistance, protection enchantments and absorption hearts take
     * nothing off, and armor loses no durability, unlike the game.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            amount = CombatRules.getDamageAfterAbsorb(this, amount, source, getArmorValue(), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        }
        if (amount != 0.0F) setHealth(health - amount);
    }

    /** A totem of undying held in either hand saves the entity, as in the game. */
    protected boolean checkTotemDeathProtection(DamageSource source) {
        // No NeoForge totem-use event is posted here, so listeners cannot cancel the save as they
        // can in the game.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack held = hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
            if (held.is(Items.TOTEM_OF_UNDYING)) {
                held.shrink(1);
                setHealth(1.0F);
                effects.clear();
                addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
                addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
                addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
                level().playSound(null, getX(), getY(), getZ(), SoundEvents.TOTEM_USE, getSoundSource(), 1.0F, 1.0F);
                return true;
            }
        }
        return false;
    }

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        // A dead non-player is discarded at once here, with no loot, while the game keeps the body
        // about 20 ticks for its death animation; a dead player here just stays with zero health.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        List<Holder<MobEffect>> ended = new ArrayList<>();
        effects.forEach((effect, instance) -> {
            if (!instance.tick()) ended.add(effect);
        });
        ended.forEach(effects::remove);
        // Out of powder snow, frost thaws by 2 each tick.
        setTicksFrozen(Math.max(0, getTicksFrozen() - 2));
        if (!isDeadOrDying()) curiosInventory().tick();
    }
}
