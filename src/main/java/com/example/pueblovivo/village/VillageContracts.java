/*
 * Turns a right-click on a village's contract master into one step of a contract cycle.
 * onEntityInteract finds the matching village and cancels the event. It then lets
 * TutorialProgression and then VillageDynamicEvents claim the click before contractStep runs. The
 * contract is a CompoundTag under CONTRACT_KEY in the player's persistent data, tied to its
 * village by villageId, and sendPanel rebuilds the panel from it after each step.
 */
package com.example.pueblovivo.village;

import com.example.pueblovivo.config.PuebloConfig;
import com.example.pueblovivo.network.ContractPanelPacket;
import com.example.pueblovivo.network.PuebloNetwork;
import com.example.pueblovivo.util.ReputationUtil;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Contract Master's talk: tutorial first, then the village event, then the player's contract.
 * Each player holds at most one contract, kept in the player's persistent data.
 */
@Mod.EventBusSubscriber(modid = "pueblovivo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageContracts {
    /**
     * The tag's presence alone marks an open contract; removing it ends the contract.
     */
    private static final String CONTRACT_KEY = "PuebloVivoContract";
    private static final String DELIVER_WHEAT = "deliver_wheat";
    private static final String GUARD = "guard";
    private static final int WHEAT_TARGET = 32;
    private static final int GUARD_DAYS = 3;
    private static final int DURATION_DAYS = 3;

    private VillageContracts() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Skips client-side calls, off-hand clicks and players that are not ServerPlayer, so each
        // click is handled once, on the server.
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND || !(event.getEntity() instanceof ServerPlayer player)) return;
        VillageMemoryData data = VillageMemoryManager.data(player.m_284548_());
        VillageMemory village = null;
        // Scans every village without breaking, so if several villages share the clicked id, the
        // last match wins.
        for (VillageMemory candidate : data.all()) {
            if (event.getTarget().m_20148_().equals(candidate.contractMasterId())) village = candidate;
        }
        if (village == null) return;
        event.setCanceled(true);
        // The && short-circuits: a true from the tutorial skips the event check, and contractStep
        // runs only if both return false.
        if (!TutorialProgression.handleContractMasterInteract(player, village) && !VillageDynamicEvents.handleContractMasterInteract(player, village)) {
            contractStep(player, village, event.getTarget().m_7755_().getString());
        }
        data.markDirtyNow();
    }

    /**
     * With no contract one is issued at random; otherwise a failed one ends, a finished one is
     * paid (a guard is finished from its third day on), an expired one ends, and an open one shows
     * what is left. The panel follows.
     */
    private static void contractStep(ServerPlayer player, VillageMemory village, String masterName) {
        ServerLevel level = player.m_284548_();
        long today = VillageMemoryManager.day(level);
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.m_128441_(CONTRACT_KEY)) {
            CompoundTag contract = new CompoundTag();
            contract.m_128359_("kind", level.f_46441_.m_188499_() ? DELIVER_WHEAT : GUARD);
            contract.m_128359_("villageId", village.villageId());
            contract.m_128359_("issuedBy", masterName);
            contract.m_128356_("startDay", today);
            // A contract issued on day 10 has expiresDay 13 and counts as expired from day 14,
            // since the check is today > expiresDay.
            contract.m_128356_("expiresDay", today + DURATION_DAYS);
            persistent.m_128365_(CONTRACT_KEY, contract);
            message(player, "Nuevo contrato aceptado. Vence el día " + (today + DURATION_DAYS) + ".", ChatFormatting.YELLOW);
        } else {
            CompoundTag contract = persistent.m_128469_(CONTRACT_KEY);
            boolean guard = GUARD.equals(contract.m_128461_("kind"));
            long startDay = contract.m_128454_("startDay");
            int wheat = player.m_150109_().m_18947_(Items.f_42405_);
            boolean expired = today > contract.m_128454_("expiresDay");
            // Failure is checked first, so a villager death since startDay ends a guard contract
            // even on a day it could have been paid.
            if (guard && guardFailed(level, contract)) {
                persistent.m_128473_(CONTRACT_KEY);
                message(player, "Contrato fallido: murió un aldeano durante la guardia.", ChatFormatting.RED);
            } else if (guard ? today - startDay >= GUARD_DAYS : !expired && wheat >= WHEAT_TARGET) {
                // Wheat is removed only for the delivery kind, before the tag is cleared and the
                // reward is given.
                if (!guard) VillageDynamicEvents.removeItems(player, Items.f_42405_, WHEAT_TARGET);
                persistent.m_128473_(CONTRACT_KEY);
                ItemStack reward = new ItemStack(Items.f_42616_, rewardCount(guard));
                if (!player.m_150109_().m_36054_(reward)) player.m_5552_(reward, 0.5F);
                ReputationUtil.addReputation(player, reputationReward(guard), "contract_" + contract.m_128461_("kind"));
                message(player, "Contrato cumplido: " + rewardCount(guard) + " esmeraldas.", ChatFormatting.GREEN);
            } else if (expired) {
                persistent.m_128473_(CONTRACT_KEY);
                message(player, "Contrato vencido.", ChatFormatting.RED);
            } else {
                // Guard progress shows the days since the start, for example día 1 de 3 on the day
                // after issue; wheat shows the current count.
                message(player, guard ? "Protege la aldea: día " + (today - startDay) + " de " + GUARD_DAYS + "."
                        : "Trae " + WHEAT_TARGET + " de trigo: tienes " + wheat + ".", ChatFormatting.YELLOW);
            }
        }
        // The panel is sent after every branch, including right after the tag was removed, when
        // sendPanel reports no contract.
        sendPanel(player);
    }

    public static void sendPanel(ServerPlayer player) {
        if (!player.getPersistentData().m_128441_(CONTRACT_KEY)) {
            // With no tag, an inactive packet with empty strings and zeros goes out, so the client
            // still opens a panel.
            PuebloNetwork.sendToPlayer(player, new ContractPanelPacket(false, "", 0, 0, 0, "", 0, 0L, 0L, "", "", false));
            return;
        }
        ServerLevel level = player.m_284548_();
        long today = VillageMemoryManager.day(level);
        CompoundTag contract = player.getPersistentData().m_128469_(CONTRACT_KEY);
        String kind = contract.m_128461_("kind");
        boolean guard = GUARD.equals(kind);
        int target = guard ? GUARD_DAYS : WHEAT_TARGET;
        // Progress is capped at target: a guard on day 5 after a day-0 start shows 3 of 3, and 40
        // wheat shows 32 of 32.
        int progress = Math.min(target, guard ? (int) (today - contract.m_128454_("startDay")) : player.m_150109_().m_18947_(Items.f_42405_));
        long expiresDay = contract.m_128454_("expiresDay");
        // descriptionKey is contract.pueblovivo. plus the kind. daysLeft is expiresDay - today, so
        // it is -1 on the day after expiry.
        PuebloNetwork.sendToPlayer(player, new ContractPanelPacket(true, "contract.pueblovivo." + kind, progress, target,
                rewardCount(guard), Items.f_42616_.m_41466_().getString(), reputationReward(guard), expiresDay, expiresDay - today,
                village(level, contract).name(), contract.m_128461_("issuedBy"), guard && guardFailed(level, contract)));
    }

    /**
     * A guard fails when its village marked a villager death on or after the contract's start day.
     */
    private static boolean guardFailed(ServerLevel level, CompoundTag contract) {
        return village(level, contract).historyFlagDay(VillageChronicle.FLAG_VILLAGER_DEATH) >= contract.m_128454_("startDay");
    }

    /**
     * Linear search by the stored villageId; returns null when no village matches.
     */
    private static VillageMemory village(ServerLevel level, CompoundTag contract) {
        for (VillageMemory village : VillageMemoryManager.data(level).all()) {
            if (village.villageId().equals(contract.m_128461_("villageId"))) return village;
        }
        return null;
    }

    private static int rewardCount(boolean guard) {
        return guard ? 5 : 3;
    }

    /**
     * Reads the config on each call; the default of 10 gives 10 for wheat and 20 for a guard.
     */
    private static int reputationReward(boolean guard) {
        return PuebloConfig.contractBaseRewardReputation.get() * (guard ? 2 : 1);
    }

    private static void message(ServerPlayer player, String text, ChatFormatting color) {
        player.m_213846_(Component.m_237113_("[Pueblo Vivo] " + text).m_130940_(color));
    }
}
