// Stand-in for Minecraft: a player; joins its level when made; its messages are printed.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Console;

public class Player extends Entity {
    private final String name;
    private final Inventory inventory;

    public Player(Level level, String name, UUID id, Inventory inventory) {
        super(level, id);
        this.name = name;
        this.inventory = inventory;
        level.m_7967_(this);
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public ItemStack m_21205_() {
        return this.inventory.f_35974_.get(this.inventory.f_35977_);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : this.inventory.f_35976_.get(0);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(this.name);
    }

    public void m_213846_(Component message) {
        Console.print("[chat] " + message.getString());
    }

    public void m_5661_(Component message, boolean actionBar) {
        Console.print((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    /** Drops the stack at the player's feet (the stand-in has no item entities: it prints the drop). */
    public void m_5552_(ItemStack stack, float yOffset) {
        Console.print("[dropped] " + stack.m_41786_().getString() + " x" + stack.m_41613_());
    }
}
