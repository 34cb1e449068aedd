// Stand-in host: boots the game the way FML and NeoForge boot a mod, and offers the host-side
// controls (spawn, tick, equip a curio, hold Shift, press a key, reload configs) that only the example
// and the tests call.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static Game running;

    private final Dist dist;
    private final Path gameDir;
    private final List<ModContainer> mods = new ArrayList<>();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<ResourceLocation, PayloadRegistrar.ToServer<?>> payloadsToServer = new HashMap<>();
    private MinecraftServer server;
    /** The player the client plays as, on the server's side of its connection. */
    private ServerPlayer clientPlayer;

    private Game(Dist dist, Path gameDir) {
        this.dist = dist;
        this.gameDir = gameDir;
    }

    /** Starts the game once per JVM, with every mod found on the class path. */
    public static synchronized Game boot(Dist dist, Path gameDir) {
        if (running != null) throw new IllegalStateException("The game is already running");
        running = new Game(dist, gameDir);
        running.start();
        return running;
    }

    private void start() {
        // Vanilla content and the endrem items come first, as in a game with endrem installed.
        Object[] vanilla = {Items.AIR, EntityType.PLAYER, MobEffects.MOVEMENT_SPEED, Attributes.MAX_HEALTH, DamageSources.INSTANCE};
        EndRem.registerItems();

        for (URL toml : Resources.all(MODS_TOML)) {
            String modId = readModId(toml);
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(modId, bus);
            List<Class<?>> classes = classesBeside(toml);
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) construct(c, bus, container);
            }
            for (Class<?> c : classes) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
                if (!Arrays.asList(sub.value()).contains(dist)) continue;
                (sub.bus() == EventBusSubscriber.Bus.MOD ? bus : NeoForge.EVENT_BUS).register(c);
            }
            mods.add(container);
        }

        BuiltInRegistries.ALL.forEach(registry -> mods.forEach(m -> m.getEventBus().post(new RegisterEvent(registry))));
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                config.getSpec().load(configFile(config));
                mod.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
        mods.forEach(m -> m.getEventBus().post(new RegisterCapabilitiesEvent()));
        mods.forEach(m -> m.getEventBus().post(new RegisterPayloadHandlersEvent(payloadsToServer)));
        if (dist == Dist.CLIENT) {
            mods.forEach(m -> m.getEventBus().post(new RegisterKeyMappingsEvent(keyMappings)));
        }
        server = new MinecraftServer();
    }

    private static String readModId(URL toml) {
        try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            CommentedConfig config = TomlFormat.instance().createParser().parse(reader);
            List<Config> mods = config.get("mods");
            // Only the first mods entry is read, while FML loads every mod listed in a
            // neoforge.mods.toml.
            return mods.get(0).get("modId");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Class<?>> classesBeside(URL toml) {
        List<Class<?>> classes = new ArrayList<>();
        for (String file : Resources.listRoot(toml, MODS_TOML)) {
            if (!file.endsWith(".class") || file.endsWith("module-info.class")) continue;
            String name = file.substring(0, file.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(name, false, Resources.loader()));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    private static void construct(Class<?> modClass, IEventBus bus, ModContainer container) {
        try {
            // This takes the first declared constructor of any visibility, while FML requires a
            // mod class to have exactly one public constructor.
            for (Constructor<?> c : modClass.getDeclaredConstructors()) {
                List<Object> args = new ArrayList<>();
                for (Class<?> p : c.getParameterTypes()) {
                    if (p == IEventBus.class) args.add(bus);
                    else if (p == ModContainer.class) args.add(container);
                    else if (p == Dist.class) args.add(running.dist);
                    else throw new IllegalStateException("Unsupported mod constructor " + c);
                }
                c.setAccessible(true);
                c.newInstance(args.toArray());
                return;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create mod instance of " + modClass, e);
        }
    }

    public Path configFile(ModConfig config) {
        return gameDir.resolve("config").resolve(config.getFileName());
    }

    public List<ModContainer> mods() {
        return mods;
    }

    public ServerLevel level(net.minecraft.resources.ResourceKey<Level> dimension) {
        return server.getLevel(dimension);
    }

    /** The key bindings in the controls list (client only). */
    public List<KeyMapping> keyMappings() {
        return keyMappings;
    }

    public ServerPlayer spawnPlayer(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    public <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T entity = type.create(level);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Runs game ticks of every level. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    /** Puts a stack into the entity's curio slot; false when the slot refuses it. */
    public boolean equipCurio(LivingEntity entity, String slot, ItemStack stack) {
        return entity.curiosInventory().equip(slot, stack);
    }

    public void unequipCurio(LivingEntity entity, String slot) {
        entity.curiosInventory().unequip(slot, 0);
    }

    public void holdShift(boolean down) {
        InputConstants.setKeyDown(InputConstants.KEY_LSHIFT, down);
    }

    /** The client's connection: the payload reaches the server handler of its type, sent by the client's player. */
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.ToServer<?> toServer = running.payloadsToServer.get(payload.type().id());
        if (toServer == null) throw new IllegalStateException("No handler for payload " + payload.type().id());
        toServer.receive(running.clientPlayer, payload);
    }

    /**
     * A press and release of a key on the client that plays as the given player: the bound mapping
     * counts a click, then InputEvent.Key is posted.
     */
    public void pressKey(ServerPlayer player, int key) {
        clientPlayer = player;
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, 0, 1, 0));
    }

    /** Reads every config file again and posts ModConfigEvent.Reloading, as a changed file does. */
    public void reloadConfigs() {
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                config.getSpec().load(configFile(config));
                mod.getEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }
}
