package com.example.pueblovivo.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ReputationUtil {
    private static final String REPUTATION_KEY = "PuebloVivoReputation";

    private ReputationUtil() {
    }

    /**
     * The reason names the source of the reward for callers; only the amount and the total are shown.
     */
    public static void addReputation(ServerPlayer player, int amount, String reason) {
        int total = player.getPersistentData().m_128451_(REPUTATION_KEY) + amount;
        player.getPersistentData().m_128405_(REPUTATION_KEY, total);
        player.m_213846_(Component.m_237113_("[Pueblo Vivo] Reputación +" + amount + " (total: " + total + ").").m_130940_(ChatFormatting.AQUA));
    }
}
