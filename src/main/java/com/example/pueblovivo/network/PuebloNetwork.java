/*
 * Owns the SimpleChannel pueblovivo:main, which carries the five panel and project messages. It
 * also wraps sending: sendToServer from the client, and sendToPlayer to one ServerPlayer. register
 * runs from the PuebloVivo constructor.
 */
package com.example.pueblovivo.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. Client and server must share the protocol version.
 */
public final class PuebloNetwork {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both acceptance checks compare the peer's version string with "1" by equals, so any other
     * value is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("pueblovivo", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    private PuebloNetwork() {
    }

    /**
     * Message ids follow the order below, so both sides must register in the same order.
     */
    public static void register() {
        // Ids count up from 0, from VillagePanelPacket at 0 to CreateProjectPacket at 4. Inserting
        // a message in the middle of the list shifts every later id.
        int id = 0;
        CHANNEL.registerMessage(id++, VillagePanelPacket.class, VillagePanelPacket::encode, VillagePanelPacket::decode, VillagePanelPacket::handle);
        CHANNEL.registerMessage(id++, ProjectPanelPacket.class, ProjectPanelPacket::encode, ProjectPanelPacket::decode, ProjectPanelPacket::handle);
        CHANNEL.registerMessage(id++, ContractPanelPacket.class, ContractPanelPacket::encode, ContractPanelPacket::decode, ContractPanelPacket::handle);
        CHANNEL.registerMessage(id++, PanelRequestPacket.class, PanelRequestPacket::encode, PanelRequestPacket::decode, PanelRequestPacket::handle);
        CHANNEL.registerMessage(id++, CreateProjectPacket.class, CreateProjectPacket::encode, CreateProjectPacket::decode, CreateProjectPacket::handle);
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        // PacketDistributor.PLAYER targets just the given player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
