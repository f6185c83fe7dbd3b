/*
 * Carries a project type and an anchor position from client to server. There, handle passes them
 * with the sending player to VillageProjectManager.create in queued work. The type uses the same
 * 64 limit in both directions.
 */
package com.example.pueblovivo.network;

import com.example.pueblovivo.village.project.VillageProjectManager;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: the placement preview confirmed a project of this type at this anchor.
 */
public record CreateProjectPacket(String type, BlockPos anchor) {
    public static void encode(CreateProjectPacket packet, FriendlyByteBuf buf) {
        buf.m_130072_(packet.type, 64);
        buf.m_130064_(packet.anchor);
    }

    public static CreateProjectPacket decode(FriendlyByteBuf buf) {
        String type = buf.m_130136_(64);
        BlockPos anchor = buf.m_130135_();
        return new CreateProjectPacket(type, anchor);
    }

    public static void handle(CreateProjectPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The sender is read before queuing and is captured by the lambda together with the packet
        // fields.
        ServerPlayer player = context.getSender();
        context.enqueueWork(() -> VillageProjectManager.create(player, packet.type, packet.anchor));
        context.setPacketHandled(true);
    }
}
