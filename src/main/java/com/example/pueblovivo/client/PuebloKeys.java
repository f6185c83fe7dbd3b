/*
 * Turns presses of three client key mappings into PanelRequestPacket messages: B asks for
 * "village", P for "project" and J for "contract". The tick handler on the Forge bus polls the
 * mappings. The nested Registration class hands the same three instances to
 * RegisterKeyMappingsEvent on the mod bus.
 */
package com.example.pueblovivo.client;

import com.example.pueblovivo.network.PanelRequestPacket;
import com.example.pueblovivo.network.PuebloNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keys B, P and J each ask the server for one panel.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "pueblovivo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PuebloKeys {
    private static final String CATEGORY = "key.categories.pueblovivo";
    /**
     * The shared CATEGORY key groups all three mappings together.
     */
    private static final KeyMapping VILLAGE_PANEL = new KeyMapping("key.pueblovivo.village_panel", InputConstants.KEY_B, CATEGORY);
    private static final KeyMapping PROJECT_PANEL = new KeyMapping("key.pueblovivo.project_panel", InputConstants.KEY_P, CATEGORY);
    private static final KeyMapping CONTRACT_PANEL = new KeyMapping("key.pueblovivo.contract_panel", InputConstants.KEY_J, CATEGORY);

    private PuebloKeys() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase does work, so the mappings are polled once per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Each true result of m_90859_ sends one request, and the loop repeats until it returns
        // false, so several presses within one tick are not merged into one.
        while (VILLAGE_PANEL.m_90859_()) {
            PuebloNetwork.sendToServer(new PanelRequestPacket("village"));
        }
        while (PROJECT_PANEL.m_90859_()) {
            PuebloNetwork.sendToServer(new PanelRequestPacket("project"));
        }
        while (CONTRACT_PANEL.m_90859_()) {
            PuebloNetwork.sendToServer(new PanelRequestPacket("contract"));
        }
    }

    /**
     * Key mappings are registered on the mod bus.
     */
    @OnlyIn(Dist.CLIENT)
    @Mod.EventBusSubscriber(modid = "pueblovivo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(VILLAGE_PANEL);
            event.register(PROJECT_PANEL);
            event.register(CONTRACT_PANEL);
        }
    }
}
