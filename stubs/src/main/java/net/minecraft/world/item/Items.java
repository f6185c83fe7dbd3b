// Stand-in for Minecraft: the vanilla items the mod uses.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class Items {
    /** The item registry; kept here so that any look-up registers the vanilla items first. */
    static final Map<String, Item> BY_ID = new HashMap<>();

    public static final Item f_41852_ = item("air", 64);
    public static final Item f_42406_ = item("bread", 64);
    public static final Item f_42405_ = item("wheat", 64);
    public static final Item f_42616_ = item("emerald", 64);
    public static final Item f_42000_ = item("torch", 64);
    public static final Item f_42594_ = item("cobblestone", 64);
    public static final Item f_42018_ = item("stone_bricks", 64);
    public static final Item f_41837_ = item("oak_log", 64);
    public static final Item f_42647_ = item("oak_planks", 64);
    public static final Item f_42416_ = item("iron_ingot", 64);
    public static final Item f_42385_ = item("iron_pickaxe", 1);

    private Items() {
    }

    private static Item item(String name, int maxStackSize) {
        return Item.register("minecraft:" + name, new Item(new Item.Properties().m_41487_(maxStackSize)));
    }
}
