/*
 * Each method builds one panel screen from a decoded panel packet and passes it to m_91152_ on the
 * Minecraft.m_91087_() instance. The ContractPanelPacket and ProjectPanelPacket handlers reach
 * these hooks through DistExecutor, inside work queued by their network context.
 */
package com.example.pueblovivo.client;

import com.example.pueblovivo.network.ContractPanelPacket;
import com.example.pueblovivo.network.ProjectPanelPacket;
import com.example.pueblovivo.network.VillagePanelPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only entry points for the packets, kept apart so server code never loads screen classes.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientGuiHooks {
    private ClientGuiHooks() {
    }

    public static void openVillagePanel(VillagePanelPacket packet) {
        Minecraft.m_91087_().m_91152_(new VillagePanelScreen(packet));
    }

    public static void openProjectPanel(ProjectPanelPacket packet) {
        Minecraft.m_91087_().m_91152_(new ProjectPanelScreen(packet));
    }

    public static void openContractPanel(ContractPanelPacket packet) {
        Minecraft.m_91087_().m_91152_(new ContractPanelScreen(packet));
    }
}
