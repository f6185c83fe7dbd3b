/*
 * Runs the server side of the village system. Opening the panel finds the village whose radius
 * holds the player, or registers a new one around nearby villagers, or falls back to the closest
 * saved village, and sends the result as a panel packet. Once per in-game day the level tick
 * applies economy and chronicle effects, runs the event manager and raises village ages.
 * Sneak-clicking a chest inside a village marks it as storage and gives it to projects without a
 * deposit. All state lives in VillageMemoryData, and each path that changes a village marks that
 * data dirty.
 */
package com.example.pueblovivo.village;

import com.example.pueblovivo.network.PuebloNetwork;
import com.example.pueblovivo.network.VillagePanelPacket;
import com.example.pueblovivo.village.project.VillageProject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server services of the village core: registration and the village panel, the daily update and
 * the marking of the storage chest.
 */
@Mod.EventBusSubscriber(modid = "pueblovivo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageMemoryManager {
    /**
     * The custom name given to a new village's chosen villager. The food event's objective refers
     * to the same title.
     */
    public static final String CONTRACT_MASTER_NAME = "Encargado de Contratos";

    private VillageMemoryManager() {
    }

    public static VillageMemoryData data(ServerLevel level) {
        return VillageMemoryData.get(level);
    }

    public static long day(Level level) {
        // 24000 time units make one day, and counting starts at 1. For example, times 0 and 23999
        // are day 1, and 24000 is day 2.
        return level.m_46468_() / 24000L + 1L;
    }

    /**
     * The village whose radius holds pos, or null.
     */
    public static VillageMemory villageAt(ServerLevel level, BlockPos pos) {
        // Checks villages in stored order and returns the first whose sphere contains pos, so
        // where radii overlap the earlier registered village wins. Distances are compared squared,
        // which avoids a square root.
        for (VillageMemory village : data(level).all()) {
            if (pos.m_123331_(village.center()) <= (double) village.radius() * village.radius()) return village;
        }
        return null;
    }

    /**
     * Registers a village around the player when none holds them and a villager is within 32
     * blocks, then sends the panel of the village holding the player, else of the nearest one.
     */
    public static void openVillagePanel(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos pos = player.m_20183_();
        VillageMemory village = villageAt(level, pos);
        if (village == null) {
            // The box query covers a cube of half-width 32, and inRadius then keeps only villagers
            // within the sphere of radius 32.
            List<Villager> villagers = inRadius(level.m_45976_(Villager.class, new AABB(pos).m_82400_(32.0D)), pos, 32);
            // register needs a non-empty list, because it picks the contract master from it.
            if (!villagers.isEmpty()) village = register(level, pos, villagers);
        }
        if (village == null) {
            // If no village holds the player and none could be registered, the nearest saved
            // village is shown, measured by squared distance to its centre. With no villages at
            // all, the empty panel is sent.
            village = data(level).all().stream().min(Comparator.comparingDouble(v -> pos.m_123331_(v.center()))).orElse(null);
        }
        PuebloNetwork.sendToPlayer(player, village == null ? emptyPanel() : panel(level, village, pos));
    }

    private static VillageMemory register(ServerLevel level, BlockPos center, List<Villager> villagers) {
        VillageMemoryData data = data(level);
        // Names count up from the current total. For example, with two villages saved, the new one
        // is named Aldea 3.
        VillageMemory village = new VillageMemory(UUID.randomUUID().toString(), "Aldea " + (data.all().size() + 1), center);
        village.setBiomeEconomy(VillageBiomeEconomy.fromLevel(level, center));
        // The trait is drawn uniformly from all constants using the level's random source.
        village.setTrait(VillageTrait.values()[level.f_46441_.m_188503_(VillageTrait.values().length)]);
        village.setPopulation(villagers.size());
        // Golems are counted in a cube of half-width radius and then filtered to the sphere, in
        // the same way as villagers.
        AABB box = new AABB(center).m_82400_(village.radius());
        village.setGolems(inRadius(level.m_45976_(IronGolem.class, box), center, village.radius()).size());
        village.setBedCount(countBeds(level, center, village.radius()));
        VillageChronicle.add(village, day(level), "Aldea registrada.");
        // get is reached only with a non-empty list. The villager closest to the centre becomes
        // the contract master: it is renamed and stored by UUID.
        Villager master = villagers.stream().min(Comparator.comparingDouble(v -> v.m_20183_().m_123331_(center))).get();
        master.m_6593_(Component.m_237113_(CONTRACT_MASTER_NAME));
        village.setContractMasterId(master.m_20148_());
        // Adding the village to the data also marks the data dirty, so the new village is saved.
        data.add(village);
        return village;
    }

    /**
     * Keeps the entities whose block position lies within radius of center, comparing squared
     * distances.
     */
    private static <T extends Entity> List<T> inRadius(List<T> entities, BlockPos center, int radius) {
        List<T> out = new ArrayList<>();
        for (T entity : entities) {
            if (entity.m_20183_().m_123331_(center) <= (double) radius * radius) out.add(entity);
        }
        return out;
    }

    /**
     * Bed heads inside the radius, within 6 blocks above or below the centre.
     */
    private static int countBeds(ServerLevel level, BlockPos center, int radius) {
        int beds = 0;
        // Scans the full cube around the centre. With radius 32, that is 65 × 65 × 13 = 54,925
        // block reads.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -6; y <= 6; y++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    // Counting only the head half means each two-block bed counts once. The sphere
                    // test uses the 3D offset, so corners of the cube are dropped.
                    if (state.m_60734_() instanceof BedBlock && state.m_61143_(BedBlock.f_49440_) == BedPart.HEAD
                            && pos.m_123331_(center) <= (double) radius * radius) beds++;
                }
            }
        }
        return beds;
    }

    private static VillagePanelPacket panel(ServerLevel level, VillageMemory village, BlockPos playerPos) {
        BlockPos storage = village.storagePos();
        int activeProjects = 0;
        int completedProjects = 0;
        // Completed and active projects are counted separately for the panel.
        for (VillageProject project : village.projects()) {
            if (project.completed()) completedProjects++;
            else activeProjects++;
        }
        String depositLabel = storage == null ? "Sin almacén marcado"
                : "Cofre en " + storage.m_123341_() + ", " + storage.m_123342_() + ", " + storage.m_123343_();
        int max = VillageMemory.MAX_STAT;
        // The distance sent is the whole-block part of the straight-line distance from the player
        // to the centre, and every stat goes with MAX_STAT as its maximum. The argument order must
        // follow the VillagePanelPacket constructor exactly.
        return new VillagePanelPacket(true, village.name(), (int) Math.sqrt(playerPos.m_123331_(village.center())),
                village.radius(), village.stage(),
                village.food(), max, village.security(), max, village.prosperity(), max,
                village.fear(), max, village.trust(), max, village.morale(), max,
                village.population(), village.golems(), village.bedCount(), activeProjects, completedProjects, depositLabel,
                countStored(level, storage, Items.f_42594_),
                countStored(level, storage, Items.f_42018_),
                countStored(level, storage, Items.f_41837_, Items.f_42647_),
                countStored(level, storage, Items.f_42406_, Items.f_42405_),
                countStored(level, storage, Items.f_42416_),
                countStored(level, storage, Items.f_42000_),
                countStored(level, storage, Items.f_42385_),
                countStored(level, storage, Items.f_42616_),
                VillageDynamicEvents.activeTitle(village), VillageDynamicEvents.activeObjective(village),
                village.trait().label(), village.trait().description(),
                village.biomeEconomy().label(), village.biomeEconomy().description(),
                village.specialization().label(), village.specialization().description(), village.threatLevel(),
                VillageBlueprint.unlockedProjectIds(village), VillageBlueprint.panelLines(village),
                VillageAgeEvaluator.nextAgeRequirementLines(village), VillageAgeEvaluator.nextAgeShortHint(village),
                new ArrayList<>(village.chronicleEntries()), village.emergency(), village.abandoned());
    }

    private static VillagePanelPacket emptyPanel() {
        // The false first argument marks "no village". The other values only fill the
        // constructor's positions, in the same order that panel uses.
        return new VillagePanelPacket(false, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "",
                0, 0, 0, 0, 0, 0, 0, 0, "", "", "", "", "", "", "", "", 0,
                List.of(), List.of(), List.of(), "", List.of(), false, false);
    }

    /**
     * Sets the specialization of the village holding the player, only while it is still NONE.
     */
    public static void chooseSpecialization(ServerPlayer player, String name) {
        VillageMemory village = villageAt(player.m_284548_(), player.m_20183_());
        // A specialization can be chosen only once: once the field is no longer NONE, any further
        // call does nothing.
        if (village == null || village.specialization() != VillageSpecialization.NONE) return;
        for (VillageSpecialization specialization : VillageSpecialization.values()) {
            // name must equal a constant's exact name. NONE and unknown names change nothing and
            // send no message.
            if (specialization == VillageSpecialization.NONE || !specialization.name().equals(name)) continue;
            village.setSpecialization(specialization);
            VillageChronicle.add(village, day(player.m_284548_()), "La aldea eligió especialización: " + specialization.label() + ".");
            data(player.m_284548_()).markDirtyNow();
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Especialización elegida: " + specialization.label() + ".").m_130940_(ChatFormatting.GREEN));
            // Reopens the panel so the player sees the new specialization straight away.
            openVillagePanel(player);
        }
    }

    /**
     * Items of the given kinds in the chest at chestPos; 0 when there is no chest.
     */
    public static int countStored(ServerLevel level, BlockPos chestPos, Item... items) {
        // Accepts any block entity that is a Container, not only chests. A null position or a
        // block that is not a container gives 0.
        if (chestPos == null || !(level.m_7702_(chestPos) instanceof Container container)) return 0;
        int total = 0;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            // Each slot adds its whole stack count when the stack is any one of the listed items.
            for (Item item : items) {
                if (stack.m_150930_(item)) total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Runs once per new day: biome economy and chronicle effects, then the event managers, then
     * the age check.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Acts at the end of each server level's tick. Each level has its own data, so the daily
        // update happens separately in every level.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        VillageMemoryData data = data(level);
        long day = day(level);
        // The stored day makes the update run once per day. It is recorded before processing
        // starts, and if time jumps ahead several days, the work still runs only once.
        if (day <= data.lastProcessedDay()) return;
        data.setLastProcessedDay(day);
        for (VillageMemory village : data.all()) {
            VillageBiomeEconomy.MutableEconomy economy = new VillageBiomeEconomy.MutableEconomy();
            // The economy fills a fresh accumulator, whose values are then added through the
            // clamping add methods.
            village.biomeEconomy().apply(village, economy);
            village.addFood(economy.food);
            village.addSecurity(economy.security);
            village.addProsperity(economy.prosperity);
            village.addFear(economy.fear);
            village.addMorale(economy.morale);
            VillageChronicleEffects.applyDaily(village, day);
        }
        // Events run after every village's economy for the day has been applied, so they see the
        // updated stats.
        VillageEventManager.tick(level, day);
        for (VillageMemory village : data.all()) {
            int stage = VillageAgeEvaluator.computeStableAge(village);
            // The stage only rises. A lower computed age leaves it unchanged.
            if (stage > village.stage()) {
                village.setStage(stage);
                VillageChronicle.add(village, day, "La aldea creció a Edad " + stage + ": " + VillageAge.fromStage(stage).label() + ".");
            }
        }
        // The village changes above do not mark the data dirty on their own, so this call is what
        // gets them saved.
        data.markDirtyNow();
    }

    /**
     * Sneaking and right-clicking a chest inside a village marks it as the village's storage; the
     * chest does not open.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Handles only server players who are sneaking, and only the main-hand event. The off-hand
        // event is ignored.
        if (!(event.getEntity() instanceof ServerPlayer player) || !player.m_6144_() || event.getHand() != InteractionHand.MAIN_HAND) return;
        // Any ChestBlockEntity qualifies. The village is then found from the chest's position, not
        // the player's.
        if (!(event.getLevel().m_7702_(event.getPos()) instanceof ChestBlockEntity)) return;
        ServerLevel level = player.m_284548_();
        VillageMemory village = villageAt(level, event.getPos());
        if (village == null) return;
        village.setStoragePos(event.getPos());
        // Projects that already have a deposit keep it; only those without one take this chest.
        for (VillageProject project : village.projects()) {
            if (project.deposit() == null) project.setDeposit(event.getPos());
        }
        player.m_213846_(Component.m_237113_("[Pueblo Vivo] Almacén comunitario de " + village.name() + " marcado.").m_130940_(ChatFormatting.GREEN));
        TutorialProgression.onStorageMarked(player, village);
        data(level).markDirtyNow();
        // Cancelling the event stops the normal interaction, so the chest does not open.
        event.setCanceled(true);
    }
}
