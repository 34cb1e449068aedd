/*
 * Attaches the Curios item capability to twenty-two eye items when NeoForge's capability
 * registration event fires on the mod bus. Each item is looked up in the item registry by a stored
 * id. A provider is registered for it that wraps the queried stack in the matching Curios handler
 * class, and those handler classes hold the worn behavior. Sixteen ids name items in the endrem
 * namespace and six name this mod's own items from ModItems, so both sets must already be in the
 * item registry when this event runs.
 */
package org.example.xianziyu.end_remastered_promax.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.example.xianziyu.end_remastered_promax.curios.AncientEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.ArcaneEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.BlackEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.ColdEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.CorruptedEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.CrypticEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.CursedEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.EnhanceEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.EnvironmentEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.EvilEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.ExoticEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.GuardianEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.LostEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.MagicalEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.NetherEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.OldEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.RogueEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.UndeadEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.VaultEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.WeirdEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.WitchEyeCurios;
import org.example.xianziyu.end_remastered_promax.curios.WitherEyeCurios;

import top.theillusivec4.curios.api.CuriosCapability;

/**
 * Curios API 兼容注册类
 * 在MOD总线上注册Curios能力
 */
@EventBusSubscriber(modid = "end_remastered_promax", bus = EventBusSubscriber.Bus.MOD)
public class CuriosCompat {
    
    // ========== endrem 眼珠物品ID ==========
    private static final ResourceLocation COLD_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "cold_eye");
    /**
     * Only ids are kept in static fields. The items themselves are fetched inside the event
     * handler, after the registries are filled, rather than when this class loads.
     */
    private static final ResourceLocation NETHER_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "nether_eye");
    private static final ResourceLocation LOST_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "lost_eye");
    private static final ResourceLocation BLACK_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "black_eye");
    private static final ResourceLocation CORRUPTED_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "corrupted_eye");
    private static final ResourceLocation OLD_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "old_eye");
    private static final ResourceLocation ROGUE_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "rogue_eye");
    /**
     * Each path must match the other mod's registry name exactly, since the lookup is by exact id
     * and nothing here checks what it returns.
     */
    private static final ResourceLocation CURSED_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "cursed_eye");
    private static final ResourceLocation EVIL_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "evil_eye");
    private static final ResourceLocation GUARDIAN_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "guardian_eye");
    private static final ResourceLocation MAGICAL_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "magical_eye");
    /**
     * WitherEyeTooltip matches this same id, so its Shift tooltip and the handler registered below
     * apply to one item.
     */
    private static final ResourceLocation WITHER_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "wither_eye");
    /**
     * WitchEyeTooltip also matches this id, so the witch eye gets both a tooltip and a worn
     * handler.
     */
    private static final ResourceLocation WITCH_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "witch_eye");
    private static final ResourceLocation UNDEAD_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "undead_eye");
    private static final ResourceLocation EXOTIC_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "exotic_eye");
    private static final ResourceLocation CRYPTIC_EYE_ID = ResourceLocation.fromNamespaceAndPath("endrem", "cryptic_eye");
    
    // ========== 本模组自有眼珠物品ID ==========
    private static final ResourceLocation ENVIRONMENT_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "environment_eye");
    /**
     * These paths must equal the names passed to ModItems.ITEMS.register, such as enhance_eye, so
     * the lookups find this mod's own items rather than something else.
     */
    private static final ResourceLocation ENHANCE_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "enhance_eye");
    private static final ResourceLocation WEIRD_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "weird_eye");
    private static final ResourceLocation ARCANE_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "arcane_eye");
    private static final ResourceLocation ANCIENT_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "ancient_eye");
    private static final ResourceLocation VAULT_EYE_ID = ResourceLocation.fromNamespaceAndPath("end_remastered_promax", "vault_eye");
    
    /**
     * Runs on the mod bus during startup. Each call binds one item to a provider lambda that
     * ignores its context argument, so a handler depends only on the stack it is given.
     */
    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // 注册 endrem 眼珠Curios兼容
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new ColdEyeCurios(stack),
            BuiltInRegistries.ITEM.get(COLD_EYE_ID)
        );
        
        // The provider builds a new handler around the exact stack being asked about, so each
        // handler is bound to one stack rather than shared across the item type.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new NetherEyeCurios(stack),
            BuiltInRegistries.ITEM.get(NETHER_EYE_ID)
        );
        
        // The handler class and the id must correspond one to one. Swapping a pair, for example
        // lost with black, would give one eye the other's worn behavior with no error.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new LostEyeCurios(stack),
            BuiltInRegistries.ITEM.get(LOST_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new BlackEyeCurios(stack),
            BuiltInRegistries.ITEM.get(BLACK_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new CorruptedEyeCurios(stack),
            BuiltInRegistries.ITEM.get(CORRUPTED_EYE_ID)
        );
        
        // Every call follows the same three-argument form: the Curios item capability, the
        // provider, and the looked-up item. A new entry must keep that order of arguments.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new OldEyeCurios(stack),
            BuiltInRegistries.ITEM.get(OLD_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new RogueEyeCurios(stack),
            BuiltInRegistries.ITEM.get(ROGUE_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new CursedEyeCurios(stack),
            BuiltInRegistries.ITEM.get(CURSED_EYE_ID)
        );
        
        // Nothing filters by config here, so all listed eyes always receive the capability; any
        // per-effect switches must live in the handler classes.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new EvilEyeCurios(stack),
            BuiltInRegistries.ITEM.get(EVIL_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new GuardianEyeCurios(stack),
            BuiltInRegistries.ITEM.get(GUARDIAN_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new MagicalEyeCurios(stack),
            BuiltInRegistries.ITEM.get(MAGICAL_EYE_ID)
        );
        
        // This registration is separate from the GAME-bus tooltip listener for the same item; the
        // two share only the id.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new WitherEyeCurios(stack),
            BuiltInRegistries.ITEM.get(WITHER_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new WitchEyeCurios(stack),
            BuiltInRegistries.ITEM.get(WITCH_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new UndeadEyeCurios(stack),
            BuiltInRegistries.ITEM.get(UNDEAD_EYE_ID)
        );
        
        // The exotic and cryptic entries close the endrem group, and after them the lookups switch
        // to this mod's namespace.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new ExoticEyeCurios(stack),
            BuiltInRegistries.ITEM.get(EXOTIC_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new CrypticEyeCurios(stack),
            BuiltInRegistries.ITEM.get(CRYPTIC_EYE_ID)
        );
        
        // 注册本模组自有眼珠Curios兼容
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new EnvironmentEyeCurios(stack),
            BuiltInRegistries.ITEM.get(ENVIRONMENT_EYE_ID)
        );
        
        // From here on the ids name items that ModItems registers, so the same capability path
        // serves both mods' eyes.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new EnhanceEyeCurios(stack),
            BuiltInRegistries.ITEM.get(ENHANCE_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new WeirdEyeCurios(stack),
            BuiltInRegistries.ITEM.get(WEIRD_EYE_ID)
        );
        
        // The arcane eye's handler class comes from this mod's curios package, like all the
        // others, and is wired only through this call.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new ArcaneEyeCurios(stack),
            BuiltInRegistries.ITEM.get(ARCANE_EYE_ID)
        );
        
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new AncientEyeCurios(stack),
            BuiltInRegistries.ITEM.get(ANCIENT_EYE_ID)
        );
        
        // This is the last registration. Adding an eye means a new id field, a new handler import
        // and another registerItem call in this method.
        event.registerItem(
            CuriosCapability.ITEM,
            (stack, context) -> new VaultEyeCurios(stack),
            BuiltInRegistries.ITEM.get(VAULT_EYE_ID)
        );
    }
}
