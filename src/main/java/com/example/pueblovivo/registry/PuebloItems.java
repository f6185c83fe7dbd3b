/*
 * Registers one item, citizenship_module, in a DeferredRegister that PuebloVivo attaches to the
 * mod event bus. The anonymous Item subclass overrides m_7203_, so a ServerPlayer using the item
 * calls VillageMemoryManager.openVillagePanel directly, without a network round trip.
 */
package com.example.pueblovivo.registry;

import com.example.pueblovivo.village.VillageMemoryManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class PuebloItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "pueblovivo");

    /**
     * Right click asks for the village panel, the same request as key B.
     */
    public static final RegistryObject<Item> CITIZENSHIP_MODULE = ITEMS.register("citizenship_module",
            () -> new Item(new Item.Properties().m_41487_(1)) {
                @Override
                public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
                    // On the client the player is not a ServerPlayer, so only the server side
                    // opens the panel; the method still returns on both sides.
                    if (player instanceof ServerPlayer serverPlayer) {
                        VillageMemoryManager.openVillagePanel(serverPlayer);
                    }
                    return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
                }
            });

    private PuebloItems() {
    }
}
