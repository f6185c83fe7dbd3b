// Stand-in for Minecraft: the player's 36 slots (the first 9 are the hotbar), then the off hand's one.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int f_35977_;

    public int m_18947_(Item item) {
        int count = 0;
        for (int slot = 0; slot < m_6643_(); slot++) {
            if (m_8020_(slot).m_150930_(item)) count += m_8020_(slot).m_41613_();
        }
        return count;
    }

    /** Moves the stack into matching stacks, then into empty slots; false when some is left (in the stack). */
    public boolean m_36054_(ItemStack stack) {
        int max = stack.m_41619_() ? 0 : stack.m_41720_().m_41459_();
        for (ItemStack slot : this.f_35974_) {
            // Minecraft fills the selected slot and the off hand first, and matches all tags
            // rather than only the name.
            if (!slot.m_41619_() && slot.m_150930_(stack.m_41720_()) && slot.m_41786_().getString().equals(stack.m_41786_().getString())) {
                int moved = Math.min(stack.m_41613_(), max - slot.m_41613_());
                slot.m_41769_(Math.max(0, moved));
                stack.m_41774_(Math.max(0, moved));
            }
        }
        for (int i = 0; i < this.f_35974_.size() && !stack.m_41619_(); i++) {
            if (!this.f_35974_.get(i).m_41619_()) continue;
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(Math.min(stack.m_41613_(), max));
            this.f_35974_.set(i, placed);
            stack.m_41774_(placed.m_41613_());
        }
        return stack.m_41619_();
    }

    @Override
    public int m_6643_() {
        // There are no armor slots: 37 here with the off hand at 36, where Minecraft has 41 with
        // it at 40.
        return this.f_35974_.size() + this.f_35976_.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < this.f_35974_.size() ? this.f_35974_.get(slot) : this.f_35976_.get(slot - this.f_35974_.size());
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < this.f_35974_.size()) this.f_35974_.set(slot, stack);
        else this.f_35976_.set(slot - this.f_35974_.size(), stack);
    }

    @Override
    public void m_6596_() {
    }
}
