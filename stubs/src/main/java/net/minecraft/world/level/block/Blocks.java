// Stand-in for Minecraft: the vanilla blocks the mod uses.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public final class Blocks {
    /** The block registry; kept here so that any look-up registers the vanilla blocks first. */
    static final Map<String, Block> BY_ID = new HashMap<>();

    public static final Block f_50016_ = register("air", new Block(false));
    public static final Block f_50440_ = register("grass_block", new Block(true));
    public static final Block f_50493_ = register("dirt", new Block(true));
    public static final Block f_50546_ = register("coarse_dirt", new Block(true));
    public static final Block f_152481_ = register("dirt_path", new Block(true));
    public static final Block f_50093_ = register("farmland", new Block(true));
    public static final Block f_50652_ = register("cobblestone", new Block(true));
    public static final Block f_50222_ = register("stone_bricks", new Block(true));
    public static final Block f_50062_ = register("sandstone", new Block(true));
    public static final Block f_50618_ = register("barrel", new Block(true));
    public static final Block f_50715_ = register("composter", new Block(false));
    public static final Block f_50087_ = register("chest", new Block(false));
    public static final Block f_50066_ = register("white_bed", new BedBlock());
    public static final Block f_50081_ = register("torch", new Block(false));
    public static final Block f_50681_ = register("lantern", new LanternBlock());
    public static final Block f_50092_ = register("wheat", new Block(false));
    public static final Block f_50111_ = register("dandelion", new Block(false));
    public static final Block f_50112_ = register("poppy", new Block(false));
    public static final Block f_50115_ = register("azure_bluet", new Block(false));
    public static final Block f_50120_ = register("oxeye_daisy", new Block(false));
    public static final Block f_50132_ = register("oak_fence", new Block(false));
    public static final Block f_50479_ = register("spruce_fence", new Block(false));
    public static final Block f_50274_ = register("cobblestone_wall", new Block(false));
    public static final Block f_50398_ = register("oak_slab", new Block(false));
    public static final Block f_50399_ = register("spruce_slab", new Block(false));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        block.id = "minecraft:" + name;
        // A repeated id replaces the earlier block here, while Minecraft's registry throws on a
        // duplicate key.
        BY_ID.put(block.id, block);
        return block;
    }
}
