// Stand-in for Forge: the registries the mod adds to.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = Item::register;

    private ForgeRegistries() {
    }
}
