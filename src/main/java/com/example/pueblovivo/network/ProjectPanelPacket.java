/*
 * Carries one village project's state from server to client, where handle opens the project panel
 * through ClientGuiHooks on the client dist. Its seventeen fields cross the wire in declaration
 * order: two flags, the village and project names, nine ints, a deposit flag, the deposit label
 * and status, and a completion flag. decode reads them back in that same order, so adding,
 * dropping or moving a field means changing both methods alike.
 */
package com.example.pueblovivo.network;

import com.example.pueblovivo.client.ClientGuiHooks;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Snapshot of one village project, sent to the client to fill the project panel. Encode and
 * decode keep one order and the same string limits.
 */
public record ProjectPanelPacket(
        boolean hasVillage,
        boolean hasProject,
        String villageName,
        String projectName,
        int progress,
        int total,
        int materialNeeded,
        int materialAvailable,
        int materialMissing,
        int cobblestone,
        int stoneBricks,
        int workers,
        int skipped,
        boolean hasDeposit,
        String depositLabel,
        String status,
        boolean completed
) {
    public static void encode(ProjectPanelPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.hasVillage);
        buf.writeBoolean(packet.hasProject);
        // String limits are 128 for the village name, 64 for the project name, 96 for the deposit
        // label and 160 for the status; decode passes the same numbers.
        buf.m_130072_(packet.villageName, 128);
        buf.m_130072_(packet.projectName, 64);
        buf.writeInt(packet.progress);
        buf.writeInt(packet.total);
        buf.writeInt(packet.materialNeeded);
        buf.writeInt(packet.materialAvailable);
        buf.writeInt(packet.materialMissing);
        buf.writeInt(packet.cobblestone);
        buf.writeInt(packet.stoneBricks);
        buf.writeInt(packet.workers);
        buf.writeInt(packet.skipped);
        buf.writeBoolean(packet.hasDeposit);
        buf.m_130072_(packet.depositLabel, 96);
        buf.m_130072_(packet.status, 160);
        buf.writeBoolean(packet.completed);
    }

    public static ProjectPanelPacket decode(FriendlyByteBuf buf) {
        boolean hasVillage = buf.readBoolean();
        boolean hasProject = buf.readBoolean();
        String villageName = buf.m_130136_(128);
        String projectName = buf.m_130136_(64);
        int progress = buf.readInt();
        int total = buf.readInt();
        int materialNeeded = buf.readInt();
        int materialAvailable = buf.readInt();
        int materialMissing = buf.readInt();
        int cobblestone = buf.readInt();
        int stoneBricks = buf.readInt();
        int workers = buf.readInt();
        int skipped = buf.readInt();
        boolean hasDeposit = buf.readBoolean();
        String depositLabel = buf.m_130136_(96);
        String status = buf.m_130136_(160);
        boolean completed = buf.readBoolean();
        // The constructor arguments follow the record's component order, which matches the read
        // order above.
        return new ProjectPanelPacket(hasVillage, hasProject, villageName, projectName, progress, total,
                materialNeeded, materialAvailable, materialMissing, cobblestone, stoneBricks, workers, skipped,
                hasDeposit, depositLabel, status, completed);
    }

    public static void handle(ProjectPanelPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The hook sits behind two suppliers, so ClientGuiHooks is resolved only on the client
        // dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientGuiHooks.openProjectPanel(packet)));
        // handled is set before the queued work runs, so the panel opens after this method
        // returns.
        context.setPacketHandled(true);
    }
}
