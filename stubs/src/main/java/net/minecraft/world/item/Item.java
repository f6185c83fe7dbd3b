// Stand-in for Minecraft: an item kind, registered under "namespace:path".
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxStackSize;
    private String id;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    /** Stand-in helper: registers the item under an id such as "minecraft:bread". */
    public static Item register(String id, Item item) {
        item.id = id;
        Items.BY_ID.put(id, item);
        return item;
    }

    /** Stand-in helper: "bread" or "pueblovivo:citizenship_module"; null when unknown. */
    public static Item byName(String name) {
        return Items.BY_ID.get(new ResourceLocation(name).toString());
    }

    public String id() {
        return this.id;
    }

    public int m_41459_() {
        return this.maxStackSize;
    }

    /**
     * Always passes, unlike Minecraft, where an edible item such as bread starts being eaten.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public Component m_41466_() {
        return Component.m_237115_("item." + this.id.replace(':', '.'));
    }

    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
