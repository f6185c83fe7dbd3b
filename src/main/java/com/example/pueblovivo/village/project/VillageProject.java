/*
 * Holds one village building job: its identity, the village it belongs to, a type string chosen
 * from the constants below, two anchor positions, and mutable work state (an optional deposit
 * position, a progress counter, a skip counter, a completion flag and a creator id). toTag and
 * fromTag round-trip that state through a CompoundTag under matching keys, with each position
 * stored as a nested tag by writePos and readPos. plannedPositions turns the type into an ordered
 * list of block positions: ten types have fixed shape builders anchored at start, and any other
 * type, wall_line among them, gets the straight-line fallback from start to end. The identity
 * fields are final, and only the setters, advance and skip change the work state after
 * construction.
 */
package com.example.pueblovivo.village.project;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public final class VillageProject {
    /**
     * Values for type; plannedPositions matches them with equals, so a stored string that matches
     * none of the shape branches gets the line shape.
     */
    public static final String TYPE_WALL_LINE = "wall_line";
    public static final String TYPE_WATCHTOWER = "watchtower";
    public static final String TYPE_WHEAT_FIELD = "wheat_field";
    public static final String TYPE_TORCH_ZONE = "torch_zone";
    public static final String TYPE_SMALL_HOUSE = "small_house";
    public static final String TYPE_CORRAL = "corral";
    public static final String TYPE_WELL = "well";
    public static final String TYPE_PLAZA = "plaza";
    public static final String TYPE_REPAIR_HOUSE = "repair_house";
    public static final String TYPE_REPAIR_PATH = "repair_path";
    public static final String TYPE_REPAIR_TORCHES = "repair_torches";

    private final String id;
    private final String villageId;
    private final String type;
    private final BlockPos start;
    private final BlockPos end;
    /**
     * Optional; it stays null unless setDeposit is called or the tag read by fromTag has the key,
     * and toTag writes it only when non-null.
     */
    private BlockPos deposit;
    /**
     * Starts at 0, and both advance and skip add one, so skipped counts the share of progress that
     * came from skip.
     */
    private int progress;
    private int skipped;
    private boolean completed;
    /**
     * Saved only when neither null nor blank, so a blank id is dropped by toTag.
     */
    private String creatorId;

    public VillageProject(String id, String villageId, String type, BlockPos start, BlockPos end) {
        this.id = id;
        this.villageId = villageId;
        this.type = type;
        this.start = start;
        this.end = end;
    }

    /**
     * Reads the keys toTag writes; deposit is restored only if the tag contains that key,
     * otherwise it stays null.
     */
    public static VillageProject fromTag(CompoundTag tag) {
        VillageProject project = new VillageProject(
                tag.m_128461_("id"),
                tag.m_128461_("villageId"),
                tag.m_128461_("type"),
                readPos(tag.m_128469_("start")),
                readPos(tag.m_128469_("end"))
        );
        if (tag.m_128441_("deposit")) {
            project.deposit = readPos(tag.m_128469_("deposit"));
        }
        project.progress = tag.m_128451_("progress");
        project.skipped = tag.m_128451_("skipped");
        project.completed = tag.m_128471_("completed");
        project.creatorId = tag.m_128461_("creatorId");
        return project;
    }

    /**
     * Writes every field, leaving out deposit when null and creatorId when null or blank.
     */
    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", this.id);
        tag.m_128359_("villageId", this.villageId);
        tag.m_128359_("type", this.type);
        tag.m_128365_("start", writePos(this.start));
        tag.m_128365_("end", writePos(this.end));
        if (this.deposit != null) {
            tag.m_128365_("deposit", writePos(this.deposit));
        }
        tag.m_128405_("progress", this.progress);
        tag.m_128405_("skipped", this.skipped);
        tag.m_128379_("completed", this.completed);
        if (this.creatorId != null && !this.creatorId.isBlank()) {
            tag.m_128359_("creatorId", this.creatorId);
        }
        return tag;
    }

    public String id() {
        return this.id;
    }

    public String villageId() {
        return this.villageId;
    }

    public String type() {
        return this.type;
    }

    public BlockPos deposit() {
        return this.deposit;
    }

    public void setDeposit(BlockPos deposit) {
        this.deposit = deposit;
    }

    public int progress() {
        return this.progress;
    }

    public void advance() {
        this.progress++;
    }

    public int skipped() {
        return this.skipped;
    }

    /**
     * A skip counts as skipped and also moves progress forward, just as advance does.
     */
    public void skip() {
        this.skipped++;
        this.progress++;
    }

    public boolean completed() {
        return this.completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String creatorId() {
        return this.creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * Picks a shape by exact, case-sensitive string comparison on type. Every fixed shape uses
     * start as its anchor, and end is read only by the line fallback. A null type also reaches the
     * fallback, since each check calls equals on the constant.
     */
    public List<BlockPos> plannedPositions() {
        if (TYPE_WATCHTOWER.equals(this.type)) {
            return watchtowerPositions();
        }
        if (TYPE_WHEAT_FIELD.equals(this.type)) {
            return wheatFieldPositions();
        }
        if (TYPE_TORCH_ZONE.equals(this.type)) {
            return torchZonePositions();
        }
        if (TYPE_SMALL_HOUSE.equals(this.type)) {
            return smallHousePositions();
        }
        if (TYPE_CORRAL.equals(this.type)) {
            return corralPositions();
        }
        if (TYPE_WELL.equals(this.type)) {
            return wellPositions();
        }
        if (TYPE_PLAZA.equals(this.type)) {
            return plazaPositions();
        }
        if (TYPE_REPAIR_HOUSE.equals(this.type)) {
            return repairHousePositions();
        }
        if (TYPE_REPAIR_PATH.equals(this.type)) {
            return repairPathPositions();
        }
        if (TYPE_REPAIR_TORCHES.equals(this.type)) {
            return repairTorchPositions();
        }
        // Any other type: a straight line from start to end at the start height.
        List<BlockPos> positions = new ArrayList<>();
        int dx = this.end.m_123341_() - this.start.m_123341_();
        int dz = this.end.m_123343_() - this.start.m_123343_();
        // One entry per unit along whichever of the two compared coordinates differs more.
        int steps = Math.max(Math.abs(dx), Math.abs(dz));
        // steps is zero only when start and end match in both compared coordinates; returning
        // early avoids dividing by zero when computing t.
        if (steps <= 0) {
            positions.add(this.start);
            return positions;
        }
        // Runs steps + 1 times so both endpoints are included. For example, a difference of 4 on
        // one axis and 2 on the other gives t = 0, 0.25, 0.5, 0.75, 1, and from 0 the shorter axis
        // rounds to 0, 1, 1, 2, 2, because Math.round sends 0.5 and 1.5 up.
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            int x = (int) Math.round(this.start.m_123341_() + dx * t);
            int z = (int) Math.round(this.start.m_123343_() + dz * t);
            positions.add(new BlockPos(x, this.start.m_123342_(), z));
        }
        return positions;
    }

    /**
     * Adds 33 entries: corner columns at (0 or 2, y, 0 or 2) for y 0 to 4 (20), a full 3 by 3
     * layer at y 5 (9), then the four corners again at y 6.
     */
    private List<BlockPos> watchtowerPositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int y = 0; y < 5; y++) {
            positions.add(this.start.m_7918_(0, y, 0));
            positions.add(this.start.m_7918_(2, y, 0));
            positions.add(this.start.m_7918_(0, y, 2));
            positions.add(this.start.m_7918_(2, y, 2));
        }
        for (int x = 0; x <= 2; x++) {
            for (int z = 0; z <= 2; z++) {
                positions.add(this.start.m_7918_(x, 5, z));
            }
        }
        positions.add(this.start.m_7918_(0, 6, 0));
        positions.add(this.start.m_7918_(2, 6, 0));
        positions.add(this.start.m_7918_(0, 6, 2));
        positions.add(this.start.m_7918_(2, 6, 2));
        return positions;
    }

    /**
     * Adds 36 entries across a 6 by 6 square at y 0: the 20 border cells first, then the 16 inner
     * cells, so the outline comes before the interior in the list.
     */
    private List<BlockPos> wheatFieldPositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x < 6; x++) {
            for (int z = 0; z < 6; z++) {
                if (x == 0 || z == 0 || x == 5 || z == 5) {
                    positions.add(this.start.m_7918_(x, 0, z));
                }
            }
        }
        for (int x = 1; x < 5; x++) {
            for (int z = 1; z < 5; z++) {
                positions.add(this.start.m_7918_(x, 0, z));
            }
        }
        return positions;
    }

    /**
     * Nine entries on a 3 by 3 grid spaced 3 apart, covering 0, 3 and 6 on both axes.
     */
    private List<BlockPos> torchZonePositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 6; x += 3) {
            for (int z = 0; z <= 6; z += 3) {
                positions.add(this.start.m_7918_(x, 0, z));
            }
        }
        return positions;
    }

    /**
     * Built bottom to top: a 5 by 5 layer at y 0 (25), three wall layers of edge cells (46), a 5
     * by 5 layer at y 4 (25), then two entries at y 2, which makes 98 in total.
     */
    private List<BlockPos> smallHousePositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 4; x++) {
            for (int z = 0; z <= 4; z++) {
                positions.add(this.start.m_7918_(x, 0, z));
            }
        }
        for (int y = 1; y <= 3; y++) {
            for (int x = 0; x <= 4; x++) {
                for (int z = 0; z <= 4; z++) {
                    boolean edge = x == 0 || z == 0 || x == 4 || z == 4;
                    // Leaves out (2, y, 0) at y 1 and 2, so the wall layers hold 46 entries
                    // instead of 3 × 16 = 48.
                    boolean door = x == 2 && z == 0 && y <= 2;
                    if (edge && !door) {
                        positions.add(this.start.m_7918_(x, y, z));
                    }
                }
            }
        }
        for (int x = 0; x <= 4; x++) {
            for (int z = 0; z <= 4; z++) {
                positions.add(this.start.m_7918_(x, 4, z));
            }
        }
        // Appended after the top layer, so these two come last in the list.
        positions.add(this.start.m_7918_(1, 2, 0));
        positions.add(this.start.m_7918_(3, 2, 0));
        return positions;
    }

    /**
     * The 24 edge cells of a 7 by 7 square at y 0, built as two rows of 7 plus two columns of 5 so
     * that no corner is listed twice, followed by two entries at y 1, which makes 26 in total.
     */
    private List<BlockPos> corralPositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 6; x++) {
            positions.add(this.start.m_7918_(x, 0, 0));
            positions.add(this.start.m_7918_(x, 0, 6));
        }
        for (int z = 1; z <= 5; z++) {
            positions.add(this.start.m_7918_(0, 0, z));
            positions.add(this.start.m_7918_(6, 0, z));
        }
        positions.add(this.start.m_7918_(1, 1, 1));
        positions.add(this.start.m_7918_(5, 1, 5));
        return positions;
    }

    /**
     * 32 entries: a 3 by 3 base, corner posts at y 1 to 3 (12), a 3 by 3 layer at y 4, then centre
     * entries at y 1 and y 4.
     */
    private List<BlockPos> wellPositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 2; x++) {
            for (int z = 0; z <= 2; z++) {
                positions.add(this.start.m_7918_(x, 0, z));
            }
        }
        for (int y = 1; y <= 3; y++) {
            positions.add(this.start.m_7918_(0, y, 0));
            positions.add(this.start.m_7918_(2, y, 0));
            positions.add(this.start.m_7918_(0, y, 2));
            positions.add(this.start.m_7918_(2, y, 2));
        }
        for (int x = 0; x <= 2; x++) {
            for (int z = 0; z <= 2; z++) {
                positions.add(this.start.m_7918_(x, 4, z));
            }
        }
        positions.add(this.start.m_7918_(1, 1, 1));
        positions.add(this.start.m_7918_(1, 4, 1));
        return positions;
    }

    /**
     * 56 entries: a 7 by 7 layer at y 0, a three-high column at (3, 1 to 3, 3), and one entry at y
     * 1 near each corner.
     */
    private List<BlockPos> plazaPositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 6; x++) {
            for (int z = 0; z <= 6; z++) {
                positions.add(this.start.m_7918_(x, 0, z));
            }
        }
        positions.add(this.start.m_7918_(3, 1, 3));
        positions.add(this.start.m_7918_(3, 2, 3));
        positions.add(this.start.m_7918_(3, 3, 3));
        positions.add(this.start.m_7918_(1, 1, 1));
        positions.add(this.start.m_7918_(5, 1, 1));
        positions.add(this.start.m_7918_(1, 1, 5));
        positions.add(this.start.m_7918_(5, 1, 5));
        return positions;
    }

    /**
     * 25 entries: the 16 edge cells of a 5 by 5 square at y 0, corner posts at y 1 and 2, and one
     * centre entry at y 3.
     */
    private List<BlockPos> repairHousePositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 4; x++) {
            positions.add(this.start.m_7918_(x, 0, 0));
            positions.add(this.start.m_7918_(x, 0, 4));
        }
        for (int z = 1; z <= 3; z++) {
            positions.add(this.start.m_7918_(0, 0, z));
            positions.add(this.start.m_7918_(4, 0, z));
        }
        for (int y = 1; y <= 2; y++) {
            positions.add(this.start.m_7918_(0, y, 0));
            positions.add(this.start.m_7918_(4, y, 0));
            positions.add(this.start.m_7918_(0, y, 4));
            positions.add(this.start.m_7918_(4, y, 4));
        }
        positions.add(this.start.m_7918_(2, 3, 2));
        return positions;
    }

    /**
     * Eight entries with first argument 0 through 7; unlike the line fallback, end plays no part.
     */
    private List<BlockPos> repairPathPositions() {
        List<BlockPos> positions = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            positions.add(this.start.m_7918_(i, 0, 0));
        }
        return positions;
    }

    /**
     * The four corners of a span of 4 on both axes, with start itself first.
     */
    private List<BlockPos> repairTorchPositions() {
        List<BlockPos> positions = new ArrayList<>();
        positions.add(this.start);
        positions.add(this.start.m_7918_(4, 0, 0));
        positions.add(this.start.m_7918_(0, 0, 4));
        positions.add(this.start.m_7918_(4, 0, 4));
        return positions;
    }

    /**
     * Stores the three coordinates under x, y and z; readPos reads the same keys, so the two
     * methods must change together.
     */
    private static CompoundTag writePos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("x", pos.m_123341_());
        tag.m_128405_("y", pos.m_123342_());
        tag.m_128405_("z", pos.m_123343_());
        return tag;
    }

    private static BlockPos readPos(CompoundTag tag) {
        return new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
    }
}
