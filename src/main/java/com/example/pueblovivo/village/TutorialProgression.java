/*
 * Runs a per-player tutorial chain, stored as an integer stage in the player's persistent data,
 * that moves from 0 to 4: feed the village, mark a storage chest, finish a wall, then finish a
 * small house. Entry points are called from outside: handleContractMasterInteract for talking to
 * the contract master, onStorageMarked and onProjectCompleted for game events, and
 * canCreateProject to gate new projects. Each completed step unlocks blueprints and flags on the
 * shared VillageMemory, raises village stats, writes a chronicle entry, grants reputation and only
 * then advances the stage, so every reward is granted once per stage.
 */
package com.example.pueblovivo.village;

import com.example.pueblovivo.config.PuebloConfig;
import com.example.pueblovivo.registry.PuebloItems;
import com.example.pueblovivo.util.ReputationUtil;
import com.example.pueblovivo.village.project.VillageProject;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class TutorialProgression {
    /**
     * Key for the tutorial stage integer in the player's persistent data; any other code that
     * reads this key sees the same stage.
     */
    private static final String STAGE_KEY = "PuebloVivoTutorialStage";
    /**
     * Boolean flag that keeps the citizenship module from being granted more than once, even if
     * the player later loses the item.
     */
    private static final String CITIZENSHIP_GRANTED = "PuebloVivoCitizenshipGranted";

    private TutorialProgression() {
    }

    /**
     * Returns true when the interaction was handled here. Only stage 0 or below does any work;
     * stages 1 to 3 just restate the current objective, and stage 4 and above return false.
     */
    public static boolean handleContractMasterInteract(ServerPlayer player, VillageMemory village) {
        int stage = stage(player);
        // A stage of zero or less, which includes a player with no stored stage, means the first
        // mission (feeding the village) is still open.
        if (stage <= 0) return handleFeedVillage(player, village);
        if (stage == 1) {
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Misión: Marca un almacén. Shift + clic derecho sobre un cofre dentro de la aldea.").m_130940_(ChatFormatting.YELLOW));
            return true;
        }
        if (stage == 2) {
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Misión: Levanta una defensa. Construye y termina una muralla pequeña.").m_130940_(ChatFormatting.YELLOW));
            return true;
        }
        if (stage == 3) {
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Misión: Expande la aldea. Construye y termina una Casa pequeña desde el Panel de Ciudadanía.").m_130940_(ChatFormatting.YELLOW));
            return true;
        }
        return false;
    }

    public static void onStorageMarked(ServerPlayer player, VillageMemory village) {
        if (stage(player) != 1) return;
        village.setBasicProjectsUnlocked(true);
        // Converts world time to a 1-based day number, using 24000 ticks per day. For example,
        // time 50000 gives 50000 / 24000 = 2, plus 1, which is day 3. The max keeps the result at
        // 1 or more if the time value is ever negative.
        long day = Math.max(1L, player.m_284548_().m_46468_() / 24000L + 1L);
        VillageBlueprint.unlock(village, VillageBlueprint.WALL, day, true);
        VillageBlueprint.unlock(village, VillageBlueprint.WHEAT_FIELD, day, true);
        VillageBlueprint.unlock(village, VillageBlueprint.TORCH_ZONE, day, true);
        VillageBlueprint.unlock(village, VillageBlueprint.SMALL_HOUSE, day, true);
        village.addTrust(20);
        village.addProsperity(20);
        village.addMorale(20);
        VillageChronicle.add(village, day, "Se marcó el primer almacén comunitario.");
        // The stage is raised before the reputation call, so the stage check at the top rejects
        // any repeated marking even if the later steps fail.
        setStage(player, 2);
        ReputationUtil.addReputation(player, PuebloConfig.contractBaseRewardReputation.get(), "tutorial_storage");
        player.m_213846_(Component.m_237113_("[Pueblo Vivo] Misión completada: Marca un almacén. Proyectos básicos desbloqueados.").m_130940_(ChatFormatting.GREEN));
    }

    /**
     * Only two project types move the tutorial forward, and each only at its own stage. Completing
     * a wall at stage 3, or a house at stage 2, changes nothing here.
     */
    public static void onProjectCompleted(ServerPlayer player, VillageMemory village, VillageProject project) {
        // The early return keeps this call from also testing the stage 3 branch after the stage
        // has just been set to 3.
        if (stage(player) == 2 && "wall_line".equals(project.type())) {
            village.setAdvancedDefenseUnlocked(true);
            long day = Math.max(1L, player.m_284548_().m_46468_() / 24000L + 1L);
            VillageBlueprint.unlock(village, VillageBlueprint.WATCHTOWER, day, true);
            VillageBlueprint.unlock(village, VillageBlueprint.WELL, day, true);
            village.addSecurity(60);
            village.reduceFear(35);
            village.addMorale(35);
            VillageChronicle.add(village, day, "La primera defensa quedó en pie.");
            setStage(player, 3);
            // Later steps pay twice the configured base reputation, while the feed and storage
            // steps pay it once.
            ReputationUtil.addReputation(player, PuebloConfig.contractBaseRewardReputation.get() * 2, "tutorial_wall");
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Misión completada: Levanta una defensa. Atalaya desbloqueada.").m_130940_(ChatFormatting.GREEN));
            return;
        }
        if (stage(player) == 3 && "small_house".equals(project.type())) {
            village.setPopulationGrowthUnlocked(true);
            long day = Math.max(1L, player.m_284548_().m_46468_() / 24000L + 1L);
            VillageBlueprint.unlock(village, VillageBlueprint.PLAZA, day, true);
            village.addProsperity(45);
            village.addFood(40);
            village.addMorale(35);
            VillageChronicle.add(village, day, "La aldea levantó una nueva casa.");
            setStage(player, 4);
            ReputationUtil.addReputation(player, PuebloConfig.contractBaseRewardReputation.get() * 2, "tutorial_house");
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Misión completada: Expande la aldea. Crecimiento poblacional desbloqueado.").m_130940_(ChatFormatting.GREEN));
        }
    }

    /**
     * Returns false and sends the player a red reason at the first failed check. The two tutorial
     * flag checks come first so the player sees a mission hint rather than the generic blueprint
     * reason.
     */
    public static boolean canCreateProject(ServerPlayer player, VillageMemory village, String type) {
        if (("wheat_field".equals(type) || "torch_zone".equals(type) || "small_house".equals(type)) && !village.basicProjectsUnlocked()) {
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Completa primero: Marca un almacén.").m_130940_(ChatFormatting.RED));
            return false;
        }
        if ("watchtower".equals(type) && !village.advancedDefenseUnlocked()) {
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Completa primero: Levanta una defensa.").m_130940_(ChatFormatting.RED));
            return false;
        }
        // Every type that passes the flag checks must still pass the village's blueprint lock, so
        // a type not named above is decided by this check alone.
        if (!VillageBlueprint.canUse(village, type)) {
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] " + VillageBlueprint.lockedReason(type)).m_130940_(ChatFormatting.RED));
            return false;
        }
        return true;
    }

    /**
     * Always returns true, so the contract master interaction counts as handled whether or not the
     * player has enough bread.
     */
    private static boolean handleFeedVillage(ServerPlayer player, VillageMemory village) {
        int bread = player.m_150109_().m_18947_(Items.f_42406_);
        // The bread count sums every bread stack in the inventory. For example, stacks of 5 and 4
        // give 9, which is enough.
        if (bread < 8) {
            player.m_213846_(Component.m_237113_("[Pueblo Vivo] Misión: Alimenta la aldea. Entrega 8 panes al Encargado. Tienes " + bread + "/8.").m_130940_(ChatFormatting.YELLOW));
            return true;
        }
        // Exactly 8 loaves are taken before any reward is applied. The count check above
        // guarantees there is enough to remove.
        removeBread(player, 8);
        village.addFood(120);
        village.addTrust(25);
        village.addMorale(25);
        long day = Math.max(1L, player.m_284548_().m_46468_() / 24000L + 1L);
        VillageBlueprint.unlock(village, VillageBlueprint.WAREHOUSE, day, true);
        VillageChronicle.add(village, day, "La comunidad recibió pan en un día difícil.");
        grantCitizenshipModule(player);
        // Moving to stage 1 is what makes later interactions show the storage mission instead of
        // the bread request.
        setStage(player, 1);
        ReputationUtil.addReputation(player, PuebloConfig.contractBaseRewardReputation.get(), "tutorial_feed");
        player.m_213846_(Component.m_237113_("[Pueblo Vivo] Misión completada: Alimenta la aldea. Recibiste el Módulo de Ciudadanía.").m_130940_(ChatFormatting.GREEN));
        return true;
    }

    private static void grantCitizenshipModule(ServerPlayer player) {
        // Skips the grant if the flag is already set or the player already holds at least one
        // module, so duplicates are never handed out.
        if (player.getPersistentData().m_128471_(CITIZENSHIP_GRANTED) || player.m_150109_().m_18947_(PuebloItems.CITIZENSHIP_MODULE.get()) > 0) return;
        ItemStack module = new ItemStack(PuebloItems.CITIZENSHIP_MODULE.get());
        module.m_41714_(Component.m_237115_("item.pueblovivo.citizenship_module"));
        // If the stack does not fit into the inventory, it is passed to the player's fallback call
        // with a 0.5 offset instead of being discarded.
        if (!player.m_150109_().m_36054_(module)) {
            player.m_5552_(module, 0.5F);
        }
        // The flag is set on both paths, so even a module that was not placed into the inventory
        // counts as granted.
        player.getPersistentData().m_128379_(CITIZENSHIP_GRANTED, true);
    }

    /**
     * Removes up to amount bread across slots in index order, shrinking stacks in place. If the
     * inventory holds less bread than amount, whatever remains is simply not removed.
     */
    private static void removeBread(ServerPlayer player, int amount) {
        int remaining = amount;
        var inventory = player.m_150109_();
        for (int i = 0; i < inventory.m_6643_() && remaining > 0; i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_150930_(Items.f_42406_)) {
                // Takes the smaller of what is still needed and the stack size. For example, with
                // 8 needed and stacks of 5 and 10, it takes 5 from the first stack and then 3 from
                // the second.
                int removed = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(removed);
                remaining -= removed;
            }
        }
    }

    private static int stage(ServerPlayer player) {
        return player.getPersistentData().m_128451_(STAGE_KEY);
    }

    private static void setStage(ServerPlayer player, int stage) {
        player.getPersistentData().m_128405_(STAGE_KEY, stage);
    }
}
