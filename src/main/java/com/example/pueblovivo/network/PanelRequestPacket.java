/*
 * Carries one request string from client to server. handle dispatches it in queued work, with the
 * sending player, to the village, project or contract panel senders, or to specialization choice.
 * The string is limited to 64 in both directions.
 */
package com.example.pueblovivo.network;

import com.example.pueblovivo.village.VillageContracts;
import com.example.pueblovivo.village.VillageMemoryManager;
import com.example.pueblovivo.village.project.VillageProjectManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: names what the player asks for, "village", "project", "contract" or
 * "spec:" followed by a specialization name.
 */
public record PanelRequestPacket(String what) {
    public static void encode(PanelRequestPacket packet, FriendlyByteBuf buf) {
        buf.m_130072_(packet.what, 64);
    }

    public static PanelRequestPacket decode(FriendlyByteBuf buf) {
        return new PanelRequestPacket(buf.m_130136_(64));
    }

    public static void handle(PanelRequestPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        ServerPlayer player = context.getSender();
        context.enqueueWork(() -> {
            // The three panel names must match exactly; any other string without the spec: prefix
            // does nothing.
            if ("village".equals(packet.what)) {
                VillageMemoryManager.openVillagePanel(player);
            } else if ("project".equals(packet.what)) {
                VillageProjectManager.sendPanel(player);
            } else if ("contract".equals(packet.what)) {
                VillageContracts.sendPanel(player);
            } else if (packet.what.startsWith("spec:")) {
                // Everything after spec: is passed on, so spec:X passes X.
                VillageMemoryManager.chooseSpecialization(player, packet.what.substring("spec:".length()));
            }
        });
        context.setPacketHandled(true);
    }
}
