// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): the vanilla entity types that the mod or its
// config defaults name, with their vanilla categories, sizes and base health, armor and attack.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * Player and item have no factory here, so create() on them throws a NullPointerException; in
     * the game the item type builds an ItemEntity and the player type creates nothing.
     */
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC, 0.6f, 1.8f, 20, 0, 1);
    public static final EntityType<ItemEntity> ITEM = register("item", null, MobCategory.MISC, 0.25f, 0.25f, 0, 0, 0);
    /**
     * Every mob type but the wolf builds the one Mob class here, instead of the game's own class
     * for each kind.
     */
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 20, 2, 3);
    public static final EntityType<Mob> HUSK = register("husk", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 20, 2, 3);
    public static final EntityType<Mob> DROWNED = register("drowned", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 20, 2, 3);
    public static final EntityType<Mob> ZOMBIE_VILLAGER = register("zombie_villager", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 20, 2, 3);
    public static final EntityType<Mob> ZOMBIFIED_PIGLIN = register("zombified_piglin", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 20, 2, 5);
    public static final EntityType<Mob> SKELETON = register("skeleton", Mob::new, MobCategory.MONSTER, 0.6f, 1.99f, 20, 0, 2);
    public static final EntityType<Mob> STRAY = register("stray", Mob::new, MobCategory.MONSTER, 0.6f, 1.99f, 20, 0, 2);
    public static final EntityType<Mob> WITHER_SKELETON = register("wither_skeleton", Mob::new, MobCategory.MONSTER, 0.7f, 2.4f, 20, 0, 4);
    public static final EntityType<Mob> PHANTOM = register("phantom", Mob::new, MobCategory.MONSTER, 0.9f, 0.5f, 20, 0, 2);
    public static final EntityType<Mob> WITHER = register("wither", Mob::new, MobCategory.MONSTER, 0.9f, 3.5f, 300, 4, 2);
    public static final EntityType<Mob> SKELETON_HORSE = register("skeleton_horse", Mob::new, MobCategory.CREATURE, 1.4f, 1.6f, 15, 0, 0);
    public static final EntityType<Mob> ZOMBIE_HORSE = register("zombie_horse", Mob::new, MobCategory.CREATURE, 1.4f, 1.6f, 15, 0, 0);
    public static final EntityType<Mob> ZOGLIN = register("zoglin", Mob::new, MobCategory.MONSTER, 1.4f, 1.4f, 40, 0, 6);
    public static final EntityType<Mob> WARDEN = register("warden", Mob::new, MobCategory.MONSTER, 0.9f, 2.9f, 500, 0, 30);
    public static final EntityType<Mob> EVOKER = register("evoker", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 24, 0, 0);
    public static final EntityType<Mob> PILLAGER = register("pillager", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 24, 0, 5);
    public static final EntityType<Mob> VINDICATOR = register("vindicator", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 24, 0, 5);
    public static final EntityType<Mob> ILLUSIONER = register("illusioner", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 32, 0, 0);
    public static final EntityType<Mob> RAVAGER = register("ravager", Mob::new, MobCategory.MONSTER, 1.95f, 2.2f, 100, 0, 12);
    public static final EntityType<Mob> VEX = register("vex", Mob::new, MobCategory.MONSTER, 0.4f, 0.8f, 14, 0, 4);
    public static final EntityType<Mob> WITCH = register("witch", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 26, 0, 0);
    public static final EntityType<Mob> CREEPER = register("creeper", Mob::new, MobCategory.MONSTER, 0.6f, 1.7f, 20, 0, 0);
    public static final EntityType<Mob> ENDERMAN = register("enderman", Mob::new, MobCategory.MONSTER, 0.6f, 2.9f, 40, 0, 7);
    public static final EntityType<Mob> PIGLIN = register("piglin", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 16, 0, 5);
    public static final EntityType<Mob> PIGLIN_BRUTE = register("piglin_brute", Mob::new, MobCategory.MONSTER, 0.6f, 1.95f, 50, 0, 7);
    public static final EntityType<Mob> VILLAGER = register("villager", Mob::new, MobCategory.MISC, 0.6f, 1.95f, 20, 0, 0);
    public static final EntityType<Mob> IRON_GOLEM = register("iron_golem", Mob::new, MobCategory.MISC, 1.4f, 2.7f, 100, 0, 15);
    public static final EntityType<Mob> AXOLOTL = register("axolotl", Mob::new, MobCategory.AXOLOTLS, 0.75f, 0.42f, 14, 0, 2);
    public static final EntityType<Mob> PIG = register("pig", Mob::new, MobCategory.CREATURE, 0.9f, 0.9f, 10, 0, 0);
    public static final EntityType<Mob> COW = register("cow", Mob::new, MobCategory.CREATURE, 0.9f, 1.4f, 10, 0, 0);
    public static final EntityType<Mob> SHEEP = register("sheep", Mob::new, MobCategory.CREATURE, 0.9f, 1.3f, 8, 0, 0);
    public static final EntityType<TamableAnimal> WOLF = register("wolf", TamableAnimal::new, MobCategory.CREATURE, 0.6f, 0.85f, 8, 0, 4);

    private final Factory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    /**
     * Default health, armor and attack sit on the type here, while the game keeps them in each
     * type's attribute supplier rather than on EntityType.
     */
    private final double maxHealth;
    private final double armor;
    private final double attackDamage;

    private EntityType(Factory<T> factory, MobCategory category, float width, float height, double maxHealth, double armor, double attackDamage) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.armor = armor;
        this.attackDamage = attackDamage;
    }

    private static <T extends Entity> EntityType<T> register(String id, Factory<T> factory, MobCategory category, float width, float height, double maxHealth, double armor, double attackDamage) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id),
                new EntityType<>(factory, category, width, height, maxHealth, armor, attackDamage));
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return tag.contains(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public double getDefaultMaxHealth() {
        return maxHealth;
    }

    public double getDefaultArmor() {
        return armor;
    }

    public double getDefaultAttackDamage() {
        return attackDamage;
    }
}
