// Stand-in for Minecraft: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final boolean solid;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, boolean solid, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.solid = solid;
        this.values = values;
    }

    public Block m_60734_() {
        return this.block;
    }

    public boolean m_60713_(Block block) {
        return this.block == block;
    }

    public boolean m_60795_() {
        return this.block == Blocks.f_50016_;
    }

    /** True for full solid blocks (stone, dirt ...); false for air, torches, plants, fences, beds ... */
    public boolean m_60804_(Level level, BlockPos pos) {
        return this.solid;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        // Any property is accepted here, while Minecraft throws for one the block lacks.
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(this.values);
        changed.put(property, value);
        return new BlockState(this.block, this.solid, changed);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        // A property the state lacks gives null here, unlike Minecraft, which throws
        // IllegalArgumentException.
        return (T) this.values.get(property);
    }
}
