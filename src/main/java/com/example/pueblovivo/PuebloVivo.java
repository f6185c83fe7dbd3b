/*
 * Mod entry point for "pueblovivo": its constructor registers the item register on the mod event
 * bus, then the COMMON config spec, then the network messages.
 */
package com.example.pueblovivo;

import com.example.pueblovivo.config.PuebloConfig;
import com.example.pueblovivo.network.PuebloNetwork;
import com.example.pueblovivo.registry.PuebloItems;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("pueblovivo")
public final class PuebloVivo {
    public PuebloVivo() {
        PuebloItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PuebloConfig.SPEC);
        PuebloNetwork.register();
    }
}
