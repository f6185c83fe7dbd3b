/*
 * Carries one player's contract state from server to client, where handle opens the contract
 * panel. encode and decode move twelve fields in declaration order. Adding, dropping or moving a
 * field therefore means changing both methods, or every later field is misread.
 * VillageContracts.sendPanel fills it, using empty strings and zeros when hasActive is false.
 */
package com.example.pueblovivo.network;

import com.example.pueblovivo.client.ClientGuiHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Snapshot of the player's contract, sent to the client to fill the contract panel. Encode and
 * decode keep one order and the same string limits.
 */
public record ContractPanelPacket(
        boolean hasActive,
        String descriptionKey,
        int progress,
        int target,
        int rewardCount,
        String rewardName,
        int reputationReward,
        long expiresDay,
        long daysLeft,
        String villageName,
        String issuedBy,
        boolean guardFailed
) {
    public static void encode(ContractPanelPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.hasActive);
        // Maximum string lengths are 96 for the description key, 64 for the reward name and the
        // issuer, and 128 for the village name.
        buf.m_130072_(packet.descriptionKey, 96);
        buf.writeInt(packet.progress);
        buf.writeInt(packet.target);
        buf.writeInt(packet.rewardCount);
        buf.m_130072_(packet.rewardName, 64);
        buf.writeInt(packet.reputationReward);
        // The two day values travel as longs; the other numbers travel as ints.
        buf.writeLong(packet.expiresDay);
        buf.writeLong(packet.daysLeft);
        buf.m_130072_(packet.villageName, 128);
        buf.m_130072_(packet.issuedBy, 64);
        buf.writeBoolean(packet.guardFailed);
    }

    public static ContractPanelPacket decode(FriendlyByteBuf buf) {
        boolean hasActive = buf.readBoolean();
        String descriptionKey = buf.m_130136_(96);
        int progress = buf.readInt();
        int target = buf.readInt();
        int rewardCount = buf.readInt();
        String rewardName = buf.m_130136_(64);
        int reputationReward = buf.readInt();
        long expiresDay = buf.readLong();
        long daysLeft = buf.readLong();
        String villageName = buf.m_130136_(128);
        String issuedBy = buf.m_130136_(64);
        boolean guardFailed = buf.readBoolean();
        return new ContractPanelPacket(hasActive, descriptionKey, progress, target, rewardCount, rewardName,
                reputationReward, expiresDay, daysLeft, villageName, issuedBy, guardFailed);
    }

    public static void handle(ContractPanelPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The nested supplier lambdas leave ClientGuiHooks untouched unless this runs on the
        // client dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientGuiHooks.openContractPanel(packet)));
        // The packet is marked handled at once; the panel opens later, when the queued work runs.
        context.setPacketHandled(true);
    }
}
