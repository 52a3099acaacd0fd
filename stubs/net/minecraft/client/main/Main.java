// Stand-in for Minecraft's client entry point: a console host that loads the mod as FML does and plays the game's part.
package net.minecraft.client.main;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.io.*;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    private final IEventBus modBus = BusBuilder.builder().build();
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    private final Map<String, String> lang = new HashMap<>();
    private final ServerPlayer player = new ServerPlayer();
    private Path root;
    private MinecraftServer server;

    /**
     * Minecraft's Main parses launch options and opens the game, but this host reads console verbs
     * from standard input instead.
     */
    public static void main(String[] args) throws Exception {
        new Main().run(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Loads the mod, starts the server and runs one verb a line until the input ends or says quit. */
    public void run(BufferedReader in) throws Exception {
        load();
        startServer();
        player.level = server.getLevel(Level.OVERWORLD);
        player.setPos(0.5, 64, 0.5);
        // Input ends at the end of the stream or at a line that is just quit. Blank lines and
        // lines starting with # are skipped without being echoed.
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            if (line.isBlank() || line.strip().startsWith("#")) continue;
            System.out.println("> " + line.strip());
            try {
                verb(line.strip());
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            if (!Level.PARTICLES.isEmpty()) System.out.println("particles: " + Level.PARTICLES);
            // Particles are cleared after each line, so each printout holds only that line's
            // particles.
            Level.PARTICLES.clear();
        }
    }

    /** FML's part: builds each @Mod class of the classpath root that holds the mods.toml, then fires the loading events. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void load() throws Exception {
        // The root is two levels above META-INF/neoforge.mods.toml. The class scan and the assets
        // and data lookups therefore start at the folder that holds META-INF.
        root = Path.of(Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        List<String> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class")).sorted().toList();
        }
        for (String file : classes) {
            Class<?> type = Class.forName(file.replace(".class", "").replace(root.getFileSystem().getSeparator(), "."), false, Main.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && List.of(mod.dist()).contains(Dist.CLIENT)) {
                ModContainer container = mods.computeIfAbsent(mod.value(), ModContainer::new);
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Stream.of(constructor.getParameterTypes())
                        .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : Dist.CLIENT).toArray());
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) gameBus.register(type);
        }
        Objects.requireNonNull(Blocks.AIR); // the vanilla blocks and their items register first
        // Each RegisterEvent is posted in this order, with components and blocks ahead of items
        // and block entity types. Only ids outside the minecraft namespace are printed.
        for (ResourceKey key : List.of(Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
                NeoForgeRegistries.Keys.ATTACHMENT_TYPES)) {
            modBus.post(new RegisterEvent(key));
            System.out.println("registry " + key + ": " + ((Registry<Object>) Registry.of(key)).byId.keySet().stream()
                    .filter(id -> !id.getNamespace().equals("minecraft")).toList());
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(renderers);
        modBus.post(new RegisterPayloadHandlersEvent());
        System.out.println("payloads to the server: " + PacketDistributor.TO_SERVER.keySet());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            System.out.println("creative tab " + tab + ": " + modBus.post(new BuildCreativeModeTabContentsEvent(tab)).entries.stream()
                    .map(Registry.of(Registries.ITEM)::getKey).toList());
        }
        mods.values().forEach(mod -> System.out.println("mod " + mod.getModId() + ": configs " + mod.configs.keySet()
                + ", extension points " + mod.extensionPoints.keySet().stream().map(Class::getSimpleName).toList()));
        try (Stream<Path> files = Files.walk(root.resolve("assets"))) {
            for (Path file : files.filter(f -> f.endsWith(Path.of("lang", "en_us.json"))).toList()) {
                json(file).entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /** A new server: the empty overworld, and a level for each dimension of the mod's data, with its flat layers as terrain. */
    private void startServer() throws IOException {
        server = new MinecraftServer();
        server.levels.put(Level.OVERWORLD, new ServerLevel(server, Level.OVERWORLD, 0, new BlockState[0]));
        try (Stream<Path> files = Files.walk(root.resolve("data"))) {
            for (Path file : files.filter(f -> f.getParent().endsWith("dimension")).toList()) {
                JsonObject dimension = json(file);
                ResourceLocation typeId = ResourceLocation.parse(dimension.get("type").getAsString());
                JsonObject type = json(root.resolve("data/" + typeId.getNamespace() + "/dimension_type/" + typeId.getPath() + ".json"));
                List<BlockState> terrain = new ArrayList<>();
                for (JsonElement layer : dimension.getAsJsonObject("generator").getAsJsonObject("settings").getAsJsonArray("layers")) {
                    Block block = Registry.of(Registries.BLOCK).get(ResourceLocation.parse(layer.getAsJsonObject().get("block").getAsString()));
                    for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) terrain.add(block.defaultBlockState());
                }
                ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(
                        file.getParent().getParent().getFileName().toString(), file.getFileName().toString().replace(".json", "")));
                server.levels.put(key, new ServerLevel(server, key, type.get("min_y").getAsInt(),
                        terrain.subList(0, Math.min(terrain.size(), type.get("height").getAsInt())).toArray(BlockState[]::new)));
            }
        }
        server.players.add(player);
        player.server = server;
        gameBus.post(new RegisterCommandsEvent(server.dispatcher));
        System.out.println("server started with levels " + server.levels.keySet());
    }

    /** Stops the server, saves each level's data and block entities to tags and loads them into a new server. */
    private void restart() throws IOException {
        MinecraftServer old = server;
        gameBus.post(new ServerStoppedEvent());
        startServer();
        old.levels.forEach((key, oldLevel) -> {
            ServerLevel level = server.getLevel(key);
            oldLevel.getDataStorage().save();
            level.getDataStorage().saved.putAll(oldLevel.getDataStorage().saved);
            // Blocks go in before block entities are loaded, because loading reads the new level's
            // block entity at each saved position.
            oldLevel.blocks.forEach((pos, state) -> level.setBlock(pos, state, 3));
            oldLevel.blockEntities.forEach((pos, be) -> level.getBlockEntity(pos).loadWithComponents(be.saveWithoutMetadata(null), null));
        });
        player.level = server.getLevel(player.level.dimension());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tick() {
        for (ServerLevel level : server.levels.values()) {
            for (BlockEntity be : List.copyOf(level.blockEntities.values())) {
                BlockEntityTicker ticker = ((BaseEntityBlock) be.getBlockState().getBlock())
                        .getTicker(level, be.getBlockState(), (BlockEntityType) be.getType());
                if (ticker != null) ticker.tick(level, be.getBlockPos(), be.getBlockState(), be);
            }
        }
        Level level = player.level;
        BlockPos min = BlockPos.containing(player.x - 0.3, player.y, player.z - 0.3);
        // The player's box is 0.6 wide and 1.8 tall, and the 1e-7 keeps an edge that lies on a
        // block boundary out of the next block. At (0.5, 64, 0.5) the box spans only 0 on x and z,
        // and 64 to 65 on y.
        BlockPos max = BlockPos.containing(player.x + 0.3 - 1e-7, player.y + 1.8 - 1e-7, player.z + 0.3 - 1e-7);
        for (int x = min.getX(); x <= max.getX(); x++)
            for (int y = min.getY(); y <= max.getY(); y++)
                for (int z = min.getZ(); z <= max.getZ(); z++)
                    level.getBlockState(new BlockPos(x, y, z)).entityInside(level, new BlockPos(x, y, z), player);
        gameBus.post(new ServerTickEvent.Post());
        Minecraft client = client();
        gameBus.post(new ClientTickEvent.Post());
        client.level.blocks.forEach((pos, state) -> {
            // distance is the largest of the three axis gaps from the block's centre, so 16 marks
            // a cube around the player, not a sphere.
            if (distance(pos) <= 16) state.getBlock().animateTick(state, client.level, pos, client.level.random);
        });
    }

    private Minecraft client() {
        Minecraft client = Minecraft.getInstance();
        client.player = player;
        client.level = player.level;
        return client;
    }

    private double distance(BlockPos pos) {
        return Math.max(Math.abs(pos.getX() + 0.5 - player.x), Math.max(Math.abs(pos.getY() + 0.5 - player.y), Math.abs(pos.getZ() + 0.5 - player.z)));
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static ResourceLocation id(BlockState state) {
        return Registry.of(Registries.BLOCK).getKey(state.getBlock());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void verb(String line) throws IOException {
        String[] words = line.split(" +");
        Level level = player.level;
        ItemStack held = player.getMainHandItem();
        switch (words[0]) {
            case "give" -> player.mainHand = new ItemStack(Objects.requireNonNull(
                    Registry.of(Registries.ITEM).get(ResourceLocation.parse(words[1])), "no item " + words[1]));
            case "place" -> {
                if (!(held.getItem() instanceof BlockItem item)) throw new IllegalArgumentException("the hand holds no block");
                BlockState state = item.getBlock().defaultBlockState();
                level.setBlock(pos(words), state, 3);
                item.getBlock().setPlacedBy(level, pos(words), state, player, held);
                gameBus.post(new BlockEvent.EntityPlaceEvent(level, pos(words)));
            }
            case "break" -> {
                gameBus.post(new BlockEvent.BreakEvent(level, pos(words)));
                level.setBlock(pos(words), Blocks.AIR.defaultBlockState(), 3);
            }
            case "tp" -> player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            // Yaw is 90 times the index, so east gives 270. UP or DOWN is not in the list and
            // gives -90, which Direction.fromYRot reads as east.
            case "face" -> player.yRot = 90 * List.of(Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST)
                    .indexOf(Direction.valueOf(words[1].toUpperCase(Locale.ROOT)));
            case "sneak" -> player.shiftKeyDown = words[1].equals("on");
            case "op" -> player.permissionLevel = Integer.parseInt(words[1]);
            case "use" -> System.out.println("use: " + held.getItem().useOn(new UseOnContext(level, player, held, pos(words),
                    Direction.valueOf(words[4].toUpperCase(Locale.ROOT)))));
            case "scroll" -> {
                client();
                boolean taken = gameBus.post(new InputEvent.MouseScrollingEvent(Double.parseDouble(words[1]))).isCanceled();
                System.out.println(taken ? "scroll taken" : "scroll not taken");
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "where" -> {
                System.out.printf("%s (%.1f, %.1f, %.1f) facing %s, shift %s%n", level.dimension(), player.x, player.y, player.z,
                        player.getDirection().name().toLowerCase(Locale.ROOT), player.isShiftKeyDown() ? "on" : "off");
                ResourceLocation item = Registry.of(Registries.ITEM).getKey(held.getItem());
                if (item == null) {
                    System.out.println("holding nothing");
                    return;
                }
                Map<ResourceLocation, Object> components = new LinkedHashMap<>();
                held.components.forEach((type, value) -> components.put(Registry.of(Registries.DATA_COMPONENT_TYPE).getKey(type), value));
                System.out.println("holding " + item + " " + components);
                List<Component> tooltip = new ArrayList<>(List.of(Component.literal(lang.getOrDefault(
                        (held.getItem() instanceof BlockItem ? "block." : "item.") + item.getNamespace() + "." + item.getPath(), item.toString()))));
                held.getItem().appendHoverText(held, null, tooltip, TooltipFlag.NORMAL);
                tooltip.forEach(c -> System.out.println("  " + c.getString()));
            }
            case "block" -> System.out.println(id(level.getBlockState(pos(words))));
            case "map" -> {
                BlockPos feet = BlockPos.containing(player.x, player.y, player.z);
                for (int z = -12; z <= 12; z++) {
                    StringBuilder row = new StringBuilder();
                    for (int x = -12; x <= 12; x++) {
                        BlockState state = level.getBlockState(feet.offset(x, 0, z));
                        row.append(x == 0 && z == 0 ? '@' : state.isAir() ? '.' : state == level.terrainAt(feet.getY()) ? '#' : id(state).getPath().charAt(0));
                    }
                    System.out.println(row);
                }
            }
            case "render" -> level.blockEntities.forEach((pos, be) -> {
                BlockEntityRendererProvider provider = renderers.renderers.get(be.getType());
                BlockEntityRenderer renderer = provider == null ? null : provider.create(new BlockEntityRendererProvider.Context());
                if (renderer == null || distance(pos) > renderer.getViewDistance()) return;
                Map<String, Integer> vertices = new TreeMap<>();
                MultiBufferSource buffers = type -> new VertexConsumer() {
                    private final List<double[]> quad = new ArrayList<>();

                    /** Counts a quad that the player's eye sees counter-clockwise: the back of a face is culled. */
                    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                        quad.add(new double[]{x + pos.getX() - player.x, y + pos.getY() - player.y - 1.62, z + pos.getZ() - player.z});
                        if (quad.size() < 4) return this;
                        double[] a = quad.get(0), b = quad.get(1), c = quad.get(2);
                        // The sign of a·(b×c) gives the winding as seen from the eye at the
                        // origin. Each quad that is seen adds four vertices under its render
                        // type's name.
                        if (a[0] * (b[1] * c[2] - b[2] * c[1]) + a[1] * (b[2] * c[0] - b[0] * c[2]) + a[2] * (b[0] * c[1] - b[1] * c[0]) < 0)
                            vertices.merge(type.name(), 4, Integer::sum);
                        quad.clear();
                        return this;
                    }
                };
                renderer.render(be, 0f, new PoseStack(), buffers, 0xF000F0, 0);
                System.out.println(id(be.getBlockState()) + " at " + pos + ": " + be.getBlockState().getRenderShape().name().toLowerCase(Locale.ROOT)
                        + ", vertices " + vertices);
            });
            case "restart" -> restart();
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown verb " + words[0]);
                // Any line starting with / runs as a server command, with the player as its
                // source.
                server.dispatcher.execute(line.substring(1), new CommandSourceStack(player));
            }
        }
    }
}
