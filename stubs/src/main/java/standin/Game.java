// Stand-in for Minecraft and Forge: the host game. One process plays client and server, as single-player does,
// starts the mod found on the classpath and runs one typed command a line.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

public class Game {
    /** The running game; the network channel takes the server player from it. */
    public static Game current;
    private static final String PLAYER_NAME = "Jugador";
    private static final double EYE_HEIGHT = 1.62D;
    private static final String CONTRACT_MASTER_NAME = "Encargado de Contratos";

    /**
     * Client and server levels read one WorldState, so a change shows on both at once; in
     * Minecraft the client level is a separate copy updated by packets.
     */
    private final WorldState state = new WorldState();
    private final ServerLevel level = new ServerLevel(this.state);
    private final ClientLevel clientLevel = new ClientLevel(this.state);
    private final ServerPlayer player;
    private final LocalPlayer localPlayer;
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final List<Method> handlers = new ArrayList<>();
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    public Game() {
        current = this;
        UUID id = UUID.nameUUIDFromBytes(PLAYER_NAME.getBytes(StandardCharsets.UTF_8));
        // Both players hold this one Inventory, where Minecraft gives each side its own copy
        // synced by packets.
        Inventory inventory = new Inventory();
        this.player = new ServerPlayer(this.level, PLAYER_NAME, id, inventory);
        this.localPlayer = new LocalPlayer(this.clientLevel, PLAYER_NAME, id, inventory);
        moveTo(0, 64, 0);
        this.minecraft.f_91074_ = this.localPlayer;
        this.minecraft.f_91073_ = this.clientLevel;
        try {
            loadMod();
        } catch (Exception e) {
            throw new IllegalStateException("the mod cannot start", e);
        }
        post(new RegisterKeyMappingsEvent(this.keyMappings));
    }

    public ServerLevel level() {
        return this.level;
    }

    public ServerPlayer player() {
        return this.player;
    }

    public LocalPlayer localPlayer() {
        return this.localPlayer;
    }

    /** Finds the classpath entries holding META-INF/mods.toml, constructs the @Mod class and keeps the client's handlers. */
    private void loadMod() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<String> classNames = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            String path = url.getPath();
            Path root = url.getProtocol().equals("jar")
                    ? FileSystems.newFileSystem(Path.of(new URI(path.substring(0, path.indexOf('!'))))).getPath("/")
                    : Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                        .forEach(name -> classNames.add(name.substring(0, name.length() - 6).replace('/', '.')));
            }
        }
        Collections.sort(classNames);
        Class<?> modClass = null;
        for (String name : classNames) {
            Class<?> type = Class.forName(name, false, loader);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (type.isAnnotationPresent(Mod.class)) {
                modClass = type;
            }
            // The bus setting is ignored, so mod-bus and Forge-bus subscribers alike receive every
            // posted event, unlike Forge, which keeps the two buses apart.
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                continue;
            }
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    this.handlers.add(method);
                }
            }
        }
        modClass.getDeclaredConstructor().newInstance();
    }

    /** Calls each handler whose parameter takes the event, until one cancels it. */
    public <E extends Event> E post(E event) {
        // Handlers run in class-name order, then in getDeclaredMethods order, which Java leaves
        // unspecified; Forge orders them by event priority instead.
        for (Method handler : this.handlers) {
            // Stops at the first cancellation, while Forge still calls handlers that ask to
            // receive cancelled events.
            if (event.isCanceled()) {
                break;
            }
            if (handler.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    throw cause instanceof RuntimeException runtime ? runtime : new RuntimeException(cause);
                }
            }
        }
        return event;
    }

    /** Runs one command and returns what was printed during it; a failure prints one "error: ..." line. */
    public String run(String line) {
        try {
            execute(line.trim().split("\\s+"), line.trim());
        } catch (Throwable e) {
            Console.print("error: " + (e.getMessage() != null ? e.getMessage() : e.toString()));
        }
        return Console.take();
    }

    private void execute(String[] words, String line) throws IOException {
        switch (words[0]) {
            case "villager" -> spawn(new Villager(this.level), words);
            case "golem" -> spawn(new IronGolem(this.level), words);
            case "block" -> this.level.m_7731_(pos(words), Objects.requireNonNull(
                    Block.byName(words[4].equals("bed") ? "white_bed" : words[4]), "unknown block: " + words[4]).m_49966_(), 3);
            case "put" -> put(pos(words), item(words[4]), Integer.parseInt(words[5]));
            case "chest" -> list(chest(pos(words)), -1);
            case "biome" -> this.state.biome = words[1];
            case "pos" -> moveTo(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            case "give" -> give(item(words[1]), Integer.parseInt(words[2]));
            case "hold" -> hold(item(words[1]));
            case "sneak" -> {
                this.player.m_20260_(words[1].equals("on"));
                this.localPlayer.m_20260_(words[1].equals("on"));
            }
            case "inv" -> list(this.player.m_150109_(), this.player.m_150109_().f_35977_);
            case "key" -> key(words[1]);
            case "use" -> use();
            case "click" -> click(pos(words), face(words[4]));
            case "talk" -> talk();
            case "aim" -> aim(pos(words), face(words[4]));
            case "render" -> render();
            case "screen" -> saveScreen(words[1]);
            case "button" -> button(line.substring("button".length()).trim());
            case "close" -> openScreen().m_7379_();
            case "ticks" -> tick(Long.parseLong(words[1]));
            case "days" -> tick(Long.parseLong(words[1]) * 24000L);
            case "reload" -> this.level.m_8895_().reload();
            default -> throw new IllegalArgumentException("unknown command: " + words[0]);
        }
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static Direction face(String name) {
        return Direction.valueOf(name.toUpperCase(Locale.ROOT));
    }

    private static Item item(String name) {
        return Objects.requireNonNull(Item.byName(name), "unknown item: " + name);
    }

    private void spawn(Entity entity, String[] words) {
        entity.m_6034_(Integer.parseInt(words[1]) + 0.5D, Integer.parseInt(words[2]), Integer.parseInt(words[3]) + 0.5D);
        this.level.m_7967_(entity);
    }

    private void moveTo(int x, int y, int z) {
        this.player.m_6034_(x + 0.5D, y, z + 0.5D);
        this.localPlayer.m_6034_(x + 0.5D, y, z + 0.5D);
    }

    private Container chest(BlockPos pos) {
        if (this.level.m_7702_(pos) instanceof Container container) {
            return container;
        }
        throw new IllegalArgumentException("no chest at " + pos);
    }

    /** Fills empty slots with stacks of at most the item's stack size. */
    private void put(BlockPos pos, Item item, int count) {
        Container chest = chest(pos);
        for (int slot = 0; slot < chest.m_6643_() && count > 0; slot++) {
            if (chest.m_8020_(slot).m_41619_()) {
                int size = Math.min(count, item.m_41459_());
                chest.m_6836_(slot, new ItemStack(item, size));
                count -= size;
            }
        }
        chest.m_6596_();
        if (count > 0) {
            throw new IllegalArgumentException("the chest is full, " + count + " left over");
        }
    }

    /** Prints each non-empty slot; the selected one is marked with *. */
    private void list(Container container, int selected) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (!stack.m_41619_()) {
                Console.print(slot + (slot == selected ? "*" : "") + ": " + stack.m_41613_() + " " + stack.m_41720_().id()
                        + " (" + stack.m_41786_().getString() + ")");
            }
        }
    }

    private void give(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        if (!this.player.m_150109_().m_36054_(stack)) {
            throw new IllegalArgumentException("the inventory is full, " + stack.m_41613_() + " left over");
        }
    }

    /** Moves the first stack of the item into the selected slot. */
    private void hold(Item item) {
        Inventory inventory = this.player.m_150109_();
        List<ItemStack> items = inventory.f_35974_;
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).m_150930_(item)) {
                ItemStack held = items.get(inventory.f_35977_);
                items.set(inventory.f_35977_, items.get(slot));
                items.set(slot, held);
                return;
            }
        }
        throw new IllegalArgumentException("no " + item.id() + " in the inventory");
    }

    private void key(String name) {
        KeyMapping mapping = this.keyMappings.stream().filter(key -> key.keyCode() == name.toUpperCase(Locale.ROOT).charAt(0))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no key mapping on " + name));
        mapping.click();
        // One END phase only; Minecraft posts START and END every client tick.
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void use() {
        // Calls the item's use straight away on each side, without the RightClickItem event Forge
        // posts first.
        this.localPlayer.m_21205_().m_41720_().m_7203_(this.clientLevel, this.localPlayer, InteractionHand.MAIN_HAND);
        this.player.m_21205_().m_41720_().m_7203_(this.level, this.player, InteractionHand.MAIN_HAND);
    }

    private void aim(BlockPos pos, Direction face) {
        Vec3 centre = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
        this.minecraft.f_91077_ = new BlockHitResult(centre, face, pos, false);
    }

    private void click(BlockPos pos, Direction face) {
        // Only the events are posted; Minecraft would go on to the block's or item's own use when
        // they are not cancelled.
        if (!post(new PlayerInteractEvent.RightClickBlock(this.localPlayer, InteractionHand.MAIN_HAND, pos, face)).isCanceled()) {
            post(new PlayerInteractEvent.RightClickBlock(this.player, InteractionHand.MAIN_HAND, pos, face));
        }
    }

    /** Right-clicks the Contract Master, else the villager nearest the player. */
    private void talk() {
        List<Villager> villagers = this.level.m_45976_(Villager.class, new AABB(-3.0E7D, -64.0D, -3.0E7D, 3.0E7D, 320.0D, 3.0E7D));
        Villager target = villagers.stream()
                .filter(villager -> villager.m_8077_() && villager.m_7770_().getString().equals(CONTRACT_MASTER_NAME)).findFirst()
                .orElseGet(() -> villagers.stream()
                        .min(Comparator.comparingDouble(villager -> villager.m_20183_().m_123331_(this.player.m_20183_())))
                        .orElseThrow(() -> new IllegalArgumentException("no villager")));
        // Only the events are posted; Minecraft would then run the villager's own interaction,
        // such as trading, when they are not cancelled.
        if (!post(new PlayerInteractEvent.EntityInteract(this.localPlayer, InteractionHand.MAIN_HAND, target)).isCanceled()) {
            post(new PlayerInteractEvent.EntityInteract(this.player, InteractionHand.MAIN_HAND, target));
        }
    }

    /** Posts the render stage with a camera at the player's eyes and prints the boxes drawn, in world coordinates. */
    private void render() {
        Vec3 feet = this.localPlayer.m_20182_();
        // Eye height stays 1.62 even when sneaking, where Minecraft lowers the eyes of a crouching
        // player.
        Vec3 eye = new Vec3(feet.f_82479_, feet.f_82480_ + EYE_HEIGHT, feet.f_82481_);
        LevelRenderer.DRAWN_BOXES.clear();
        post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), new Camera(eye)));
        Console.print(LevelRenderer.DRAWN_BOXES.size() + " boxes");
        for (LevelRenderer.Box drawn : LevelRenderer.DRAWN_BOXES) {
            AABB box = drawn.box().m_82386_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
            Console.print(String.format(Locale.ROOT, "box %.2f %.2f %.2f to %.2f %.2f %.2f colour %.2f %.2f %.2f %.2f",
                    box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_,
                    drawn.red(), drawn.green(), drawn.blue(), drawn.alpha()));
        }
    }

    private Screen openScreen() {
        if (this.minecraft.f_91080_ == null) {
            throw new IllegalArgumentException("no screen open");
        }
        return this.minecraft.f_91080_;
    }

    /** Renders the open screen into a PNG at twice the GUI size and prints each string drawn. */
    private void saveScreen(String file) throws IOException {
        BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH * GuiGraphics.SCALE, Minecraft.GUI_HEIGHT * GuiGraphics.SCALE,
                BufferedImage.TYPE_INT_RGB);
        GuiGraphics graphics = new GuiGraphics(image);
        openScreen().m_88315_(graphics, 0, 0, 0.0F);
        ImageIO.write(image, "png", new File(file));
        Console.print("saved " + file);
        graphics.drawnStrings().forEach(text -> Console.print("  " + text));
    }

    private void button(String label) {
        openScreen().m_6702_().stream().filter(button -> button.m_6035_().getString().equalsIgnoreCase(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no button " + label)).m_5691_();
    }

    private void tick(long count) {
        for (long i = 0; i < count; i++) {
            this.state.gameTime++;
            this.state.dayTime++;
            // Only the END phase is posted for each tick; Forge posts START and END for every
            // level tick.
            post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this.level));
        }
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Game game = new Game();
        System.out.print(Console.take());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            System.out.print(game.run(line));
        }
    }
}
