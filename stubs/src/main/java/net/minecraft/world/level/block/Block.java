// Stand-in for Minecraft: a block kind, solid (a full block) or not.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    String id;
    private BlockState defaultState;

    public Block(boolean solid) {
        this.defaultState = new BlockState(this, solid, Map.of());
    }

    /** Stand-in helper: "cobblestone" or "minecraft:cobblestone"; null when unknown. */
    public static Block byName(String name) {
        return Blocks.BY_ID.get(new ResourceLocation(name).toString());
    }

    public String id() {
        return this.id;
    }

    public BlockState m_49966_() {
        return this.defaultState;
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }
}
