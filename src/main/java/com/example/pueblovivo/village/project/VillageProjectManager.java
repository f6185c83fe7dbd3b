/*
 * Turns player requests into village projects and builds them block by block on the server.
 * Projects join a village's list either from a single anchor or from a two-click torch wall. Every
 * 20 game ticks each village's first unfinished project gets up to three placements, using stone
 * taken from the deposit chest. When progress reaches the end of the plan, the project completes
 * once, and the blueprint, stats, chronicle and the creator's tutorial and events are notified.
 * The panel reads this same state to report progress and stone supply.
 */
package com.example.pueblovivo.village.project;

import com.example.pueblovivo.network.ProjectPanelPacket;
import com.example.pueblovivo.network.PuebloNetwork;
import com.example.pueblovivo.village.TutorialProgression;
import com.example.pueblovivo.village.VillageBlueprint;
import com.example.pueblovivo.village.VillageChronicle;
import com.example.pueblovivo.village.VillageDynamicEvents;
import com.example.pueblovivo.village.VillageMemory;
import com.example.pueblovivo.village.VillageMemoryData;
import com.example.pueblovivo.village.VillageMemoryManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Creates village projects, builds the first unfinished one of each village every 20 ticks with
 * stone from its deposit, and sends the project panel.
 */
@Mod.EventBusSubscriber(modid = "pueblovivo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageProjectManager {
    /**
     * Key in the player's persistent NBT that holds the pending wall start as a packed long. While
     * this key is present, the next qualifying click counts as the second one.
     */
    private static final String WALL_MARK_KEY = "PuebloVivoWallMark";
    /**
     * Cap on positions handled per build pass; the panel shows the same capped number as its
     * worker count.
     */
    private static final int MAX_WORKERS = 3;

    private VillageProjectManager() {
    }

    /**
     * Single-anchor projects pass the anchor as both start and end.
     */
    public static void create(ServerPlayer player, String type, BlockPos anchor) {
        create(player, type, anchor, anchor);
    }

    private static void create(ServerPlayer player, String type, BlockPos start, BlockPos end) {
        ServerLevel level = player.m_284548_();
        // The village is looked up from the start position only, so a wall whose end lies outside
        // still belongs to the village holding its start.
        VillageMemory village = VillageMemoryManager.villageAt(level, start);
        if (village == null) {
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] La obra debe quedar dentro de una aldea registrada.").m_130940_(ChatFormatting.RED));
            return;
        }
        // When the tutorial check refuses this type, no project is created and nothing is marked
        // dirty.
        if (!TutorialProgression.canCreateProject(player, village, type)) return;
        VillageProject project = new VillageProject(UUID.randomUUID().toString(), village.villageId(), type, start, end);
        // The deposit is taken from the village at creation time. A null storage leaves build
        // waiting, because takeStone returns null, and the panel reports a missing store.
        project.setDeposit(village.storagePos());
        // The creator id is stored as text so complete can find the player again through
        // UUID.fromString.
        project.setCreatorId(player.m_20148_().toString());
        village.projects().add(project);
        VillageMemoryManager.data(level).markDirtyNow();
        player.m_213846_(Component.m_237113_("[Pueblo Vivo] Obra iniciada: " + projectName(type) + " en " + village.name() + ". Deja piedra en el almacén.").m_130940_(ChatFormatting.GREEN));
    }

    /**
     * Shift + right click with a torch: the first click keeps the wall's start, the second creates
     * the wall_line. Both marks are the block above the one clicked, and no torch is placed.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Only a server-side, main-hand click by a sneaking ServerPlayer holding a torch goes on.
        // Any other click falls through uncancelled.
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND || !(event.getEntity() instanceof ServerPlayer player)
                || !player.m_6144_() || !player.m_21205_().m_150930_(Items.f_42000_)) return;
        BlockPos mark = event.getPos().m_7494_();
        CompoundTag data = player.getPersistentData();
        // The stored start is removed before create runs. A refused wall, outside a village or
        // blocked by the tutorial, therefore still clears the marker, and the next click starts a
        // new wall.
        if (data.m_128441_(WALL_MARK_KEY)) {
            BlockPos start = BlockPos.m_122022_(data.m_128454_(WALL_MARK_KEY));
            data.m_128473_(WALL_MARK_KEY);
            create(player, VillageProject.TYPE_WALL_LINE, start, mark);
        } else {
            data.m_128356_(WALL_MARK_KEY, mark.m_121878_());
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Inicio de muralla marcado. Marca el final con Shift + antorcha.").m_130940_(ChatFormatting.YELLOW));
        }
        // Both clicks are cancelled, which keeps the torch from being placed.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs only in the END phase, only on server levels, and only when game time is divisible
        // by 20 (20, 40, 60…); the other 19 ticks return at once.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level) || level.m_46467_() % 20L != 0L) return;
        VillageMemoryData data = VillageMemoryManager.data(level);
        boolean changed = false;
        for (VillageMemory village : data.all()) {
            // Only one project per village advances at a time: the first unfinished one in list
            // order. Later ones wait until it completes.
            VillageProject project = firstUnfinished(village);
            if (project != null) changed |= build(level, village, project);
        }
        // One save flag covers the whole pass; it is set when any village's build reported a
        // change.
        if (changed) data.markDirtyNow();
    }

    /**
     * Each worker takes the next planned position: an occupied one is skipped, an empty one gets a
     * stone block from the deposit. Without stone the workers wait.
     */
    private static boolean build(ServerLevel level, VillageMemory village, VillageProject project) {
        List<BlockPos> planned = project.plannedPositions();
        // Population 2 gives two placements per pass. Population 0 gives none, but a plan that is
        // already fully progressed still completes below.
        int workers = Math.min(MAX_WORKERS, village.population());
        boolean changed = false;
        // Progress is the index of the next planned position, so each pass resumes exactly where
        // the last one stopped.
        for (int worker = 0; worker < workers && project.progress() < planned.size(); worker++) {
            BlockPos pos = planned.get(project.progress());
            // Any block already at the spot means the position is skipped rather than replaced,
            // and no stone is spent on it.
            if (!level.m_8055_(pos).m_60795_()) {
                project.skip();
            } else {
                Block stone = takeStone(level, project.deposit());
                // Running out of stone ends the whole pass, not just this worker. Progress stays
                // on this position until a later pass finds stone.
                if (stone == null) break;
                level.m_7731_(pos, stone.m_49966_(), 3);
                project.advance();
            }
            // Skips and placements both count as changes. A break before any work leaves changed
            // false, so nothing is marked dirty.
            changed = true;
        }
        // Checked after the loop, so a plan finished in this pass completes at once. Build only
        // receives unfinished projects, so complete runs once per project.
        if (project.progress() >= planned.size()) {
            complete(level, village, project);
            changed = true;
        }
        return changed;
    }

    /**
     * The completed flag is set first, so the next pass's firstUnfinished moves on to the
     * following project.
     */
    private static void complete(ServerLevel level, VillageMemory village, VillageProject project) {
        project.setCompleted(true);
        long day = VillageMemoryManager.day(level);
        VillageBlueprint.onProjectCompleted(village, project.type(), day);
        applyCompletionEffect(village, project.type(), day);
        VillageChronicle.add(village, day, "Se terminó la obra: " + projectName(project.type()) + ".");
        // Tutorial, event and chat updates happen only when a creator id is stored and the level
        // returns a ServerPlayer for it. Without that player, the village-side effects above still
        // apply.
        if (project.creatorId() != null && !project.creatorId().isBlank()
                && level.m_46003_(UUID.fromString(project.creatorId())) instanceof ServerPlayer creator) {
            TutorialProgression.onProjectCompleted(creator, village, project);
            VillageDynamicEvents.onProjectCompleted(creator, village, project);
            creator.m_213846_(Component.m_237113_("[Pueblo Vivo] Obra terminada: " + projectName(project.type()) + ".").m_130940_(ChatFormatting.GREEN));
        }
    }

    /**
     * One-time effect of a finished project, after its blueprint description.
     */
    private static void applyCompletionEffect(VillageMemory village, String type, long day) {
        // Repair types and any other unlisted type fall to default and change no stat. A small
        // house adds 2 beds, which lets the visitor manager admit families while beds exceed
        // population.
        switch (type) {
            case VillageProject.TYPE_WALL_LINE -> {
                village.addSecurity(20);
                // A flag day of 0 or less means the flag was never marked. So every wall adds 20
                // security, but only the first adds the chronicle entry.
                if (village.historyFlagDay(VillageChronicle.FLAG_FIRST_WALL) <= 0) {
                    VillageChronicle.mark(village, day, VillageChronicle.FLAG_FIRST_WALL, "Se levantó la primera muralla.");
                }
            }
            case VillageProject.TYPE_WHEAT_FIELD -> village.addFood(40);
            case VillageProject.TYPE_TORCH_ZONE -> village.reduceFear(40);
            case VillageProject.TYPE_SMALL_HOUSE -> village.setBedCount(village.bedCount() + 2);
            case VillageProject.TYPE_WATCHTOWER -> village.addSecurity(50);
            case VillageProject.TYPE_CORRAL -> {
                village.addFood(20);
                village.addSecurity(10);
            }
            case VillageProject.TYPE_WELL -> {
                village.addFood(20);
                village.addMorale(20);
            }
            case VillageProject.TYPE_PLAZA -> {
                village.addMorale(30);
                village.addTrust(30);
            }
            default -> {
            }
        }
    }

    /**
     * Takes one cobblestone, else one stone bricks, from the deposit chest and returns the block to
     * place, or null when there is neither.
     */
    private static Block takeStone(ServerLevel level, BlockPos deposit) {
        // Returns null, which build treats as no stone, when there is no deposit or the block
        // entity at the deposit is not a Container.
        if (deposit == null || !(level.m_7702_(deposit) instanceof Container chest)) return null;
        // The item taken decides the block placed, so cobblestone in the chest is used up before
        // any stone bricks.
        if (takeOne(chest, Items.f_42594_)) return Blocks.f_50652_;
        if (takeOne(chest, Items.f_42018_)) return Blocks.f_50222_;
        return null;
    }

    private static boolean takeOne(Container chest, Item item) {
        // Slots are scanned in order and one unit is taken from the first matching stack. The
        // container is then marked changed so the removal persists.
        for (int slot = 0; slot < chest.m_6643_(); slot++) {
            ItemStack stack = chest.m_8020_(slot);
            if (stack.m_150930_(item)) {
                stack.m_41774_(1);
                chest.m_6596_();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the list is empty or every project is completed.
     */
    private static VillageProject firstUnfinished(VillageMemory village) {
        for (VillageProject project : village.projects()) {
            if (!project.completed()) return project;
        }
        return null;
    }

    /**
     * A blueprint label wins. Otherwise the three repair types get fixed Spanish names, and any
     * other type is shown as its raw id.
     */
    private static String projectName(String type) {
        VillageBlueprint blueprint = VillageBlueprint.byProjectType(type);
        if (blueprint != null) return blueprint.label();
        return switch (type) {
            case VillageProject.TYPE_REPAIR_HOUSE -> "Reparar casa";
            case VillageProject.TYPE_REPAIR_PATH -> "Reparar camino";
            case VillageProject.TYPE_REPAIR_TORCHES -> "Reparar antorchas";
            default -> type;
        };
    }

    /**
     * Sends the project panel of the village holding the player: its first unfinished project,
     * else its last one.
     */
    public static void sendPanel(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // The village comes from the player's own position, so a player standing outside every
        // village gets the empty panel.
        VillageMemory village = VillageMemoryManager.villageAt(level, player.m_20183_());
        List<VillageProject> projects = village == null ? List.of() : village.projects();
        VillageProject project = village == null ? null : firstUnfinished(village);
        // When every project is done, the last one in the list is shown, so a finished village
        // still displays its most recent work.
        if (project == null && !projects.isEmpty()) project = projects.get(projects.size() - 1);
        // Empty panel: the first flag tells whether a village was found, the second flag is false
        // for no project, and all counts are zero.
        if (project == null) {
            PuebloNetwork.sendToPlayer(player, new ProjectPanelPacket(village != null, false, village == null ? "" : village.name(), "",
                    0, 0, 0, 0, 0, 0, 0, 0, 0, false, "", "", false));
            return;
        }
        int total = project.plannedPositions().size();
        BlockPos deposit = project.deposit();
        boolean hasDeposit = deposit != null;
        int cobblestone = VillageMemoryManager.countStored(level, deposit, Items.f_42594_);
        int stoneBricks = VillageMemoryManager.countStored(level, deposit, Items.f_42018_);
        // Example: 12 planned positions, 5 done, 4 cobblestone and 2 stone bricks give needed 7
        // and available 6, so the shortage sent is 1.
        int needed = total - project.progress();
        int available = cobblestone + stoneBricks;
        // A finished project shows zero workers; otherwise the panel uses the same cap as build.
        int workers = project.completed() ? 0 : Math.min(MAX_WORKERS, village.population());
        String depositLabel = hasDeposit ? "cofre en " + deposit.m_123341_() + ", " + deposit.m_123342_() + ", " + deposit.m_123343_()
                : "sin almacén (Shift + clic derecho en un cofre)";
        // The first matching reason wins. For example, a project with a deposit in a village of
        // population 0 reads as having no workers even when stone is waiting.
        String status = project.completed() ? "Terminado"
                : !hasDeposit ? "Falta un almacén"
                : workers == 0 ? "Sin aldeanos para trabajar"
                : available == 0 ? "Esperando piedra en el almacén"
                : "En construcción";
        PuebloNetwork.sendToPlayer(player, new ProjectPanelPacket(true, true, village.name(), projectName(project.type()),
                project.progress(), total, needed, available, Math.max(0, needed - available), cobblestone, stoneBricks,
                workers, project.skipped(), hasDeposit, depositLabel, status, project.completed()));
    }
}
