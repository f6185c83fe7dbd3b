/*
 * Holds the persistent state of one village: its identity and centre, six bounded stats, counters
 * refreshed by scans, unlock flags, blueprints, chronicle lines, dated history flags, the current
 * dynamic event, its projects and the contract master's UUID. save writes each field under a fixed
 * key of a compound tag, and load reads the same keys back, so a key renamed in one method must be
 * renamed in the other. Stat changes go through the add methods, which clamp, while the plain
 * setters and load assign values as given. The collections are returned live, so callers edit the
 * village's own state.
 */
package com.example.pueblovivo.village;

import com.example.pueblovivo.village.project.VillageProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

/**
 * One registered village. The six stats stay in 0..MAX_STAT; everything is saved through save and
 * restored through load.
 */
public final class VillageMemory {
    /**
     * Upper bound for food, security, prosperity, fear, trust and morale. The panel also sends it
     * as the maximum of each of those bars.
     */
    public static final int MAX_STAT = 1000;

    private final String villageId;
    private final String name;
    private final BlockPos center;
    /**
     * Default radius for a newly built village; register uses it for the golem and bed scans. load
     * overwrites it with the saved value.
     */
    private int radius = 32;
    private int stage;
    /**
     * Starting stats of a new village. A loaded village takes the saved values instead.
     */
    private int food = 250;
    private int security = 150;
    private int prosperity = 100;
    private int fear = 150;
    private int trust = 100;
    private int morale = 150;
    private int population;
    private int golems;
    private int bedCount;
    private int threatLevel;
    private VillageTrait trait = VillageTrait.FRONTIER;
    private VillageBiomeEconomy biomeEconomy = VillageBiomeEconomy.PLAINS;
    private VillageSpecialization specialization = VillageSpecialization.NONE;
    private boolean basicProjectsUnlocked;
    private boolean advancedDefenseUnlocked;
    private boolean populationGrowthUnlocked;
    private BlockPos storagePos;
    /**
     * Insertion-ordered and free of duplicates, so save writes blueprints in the order they were
     * unlocked.
     */
    private final Set<String> unlockedBlueprints = new LinkedHashSet<>();
    private final List<String> chronicleEntries = new ArrayList<>();
    private final Map<String, Long> historyFlags = new HashMap<>();
    /**
     * clearActiveEvent sets this back to the empty string and records the day the event ended.
     */
    private String activeEvent = "";
    private long activeEventStartDay;
    private long lastEventDay;
    private boolean emergency;
    private long lastEmergencyDay;
    private long lastDecorationDay;
    private final List<VillageProject> projects = new ArrayList<>();
    private UUID contractMasterId;

    /**
     * Every field other than id, name and centre starts from its declared default.
     */
    public VillageMemory(String villageId, String name, BlockPos center) {
        this.villageId = villageId;
        this.name = name;
        this.center = center;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", this.villageId);
        tag.m_128359_("name", this.name);
        // The position is packed into one long, and load unpacks it through BlockPos.
        tag.m_128356_("center", this.center.m_121878_());
        tag.m_128405_("radius", this.radius);
        tag.m_128405_("stage", this.stage);
        tag.m_128405_("food", this.food);
        tag.m_128405_("security", this.security);
        tag.m_128405_("prosperity", this.prosperity);
        tag.m_128405_("fear", this.fear);
        tag.m_128405_("trust", this.trust);
        tag.m_128405_("morale", this.morale);
        tag.m_128405_("population", this.population);
        tag.m_128405_("golems", this.golems);
        tag.m_128405_("beds", this.bedCount);
        tag.m_128405_("threat", this.threatLevel);
        // Trait and specialization are stored by constant name and read back with valueOf, so
        // renaming a constant stops older saves from loading. The economy is stored by its own id
        // instead.
        tag.m_128359_("trait", this.trait.name());
        tag.m_128359_("economy", this.biomeEconomy.id());
        tag.m_128359_("specialization", this.specialization.name());
        tag.m_128379_("basicProjects", this.basicProjectsUnlocked);
        tag.m_128379_("advancedDefense", this.advancedDefenseUnlocked);
        tag.m_128379_("populationGrowth", this.populationGrowthUnlocked);
        // Optional values are written only when set, and load checks for the key before reading
        // them.
        if (this.storagePos != null) tag.m_128356_("storage", this.storagePos.m_121878_());
        ListTag blueprints = new ListTag();
        for (String blueprint : this.unlockedBlueprints) blueprints.add(StringTag.m_129297_(blueprint));
        tag.m_128365_("blueprints", blueprints);
        tag.m_128365_("chronicle", VillageChronicle.write(this.chronicleEntries));
        CompoundTag flags = new CompoundTag();
        // Each history flag becomes a long entry keyed by the flag's name.
        this.historyFlags.forEach(flags::m_128356_);
        tag.m_128365_("flags", flags);
        tag.m_128359_("activeEvent", this.activeEvent);
        tag.m_128356_("activeEventStartDay", this.activeEventStartDay);
        tag.m_128356_("lastEventDay", this.lastEventDay);
        tag.m_128379_("emergency", this.emergency);
        tag.m_128356_("lastEmergencyDay", this.lastEmergencyDay);
        tag.m_128356_("lastDecorationDay", this.lastDecorationDay);
        ListTag projectList = new ListTag();
        // Each project serialises itself, and load rebuilds them in the same order.
        for (VillageProject project : this.projects) projectList.add(project.toTag());
        tag.m_128365_("projects", projectList);
        if (this.contractMasterId != null) tag.m_128359_("contractMaster", this.contractMasterId.toString());
        return tag;
    }

    public static VillageMemory load(CompoundTag tag) {
        // Reads back exactly the keys that save writes. A key missing from the tag reads as zero,
        // false or an empty string.
        VillageMemory village = new VillageMemory(tag.m_128461_("id"), tag.m_128461_("name"), BlockPos.m_122022_(tag.m_128454_("center")));
        // Stats are assigned directly, not through clamp, so the saved values are taken as they
        // stand.
        village.radius = tag.m_128451_("radius");
        village.stage = tag.m_128451_("stage");
        village.food = tag.m_128451_("food");
        village.security = tag.m_128451_("security");
        village.prosperity = tag.m_128451_("prosperity");
        village.fear = tag.m_128451_("fear");
        village.trust = tag.m_128451_("trust");
        village.morale = tag.m_128451_("morale");
        village.population = tag.m_128451_("population");
        village.golems = tag.m_128451_("golems");
        village.bedCount = tag.m_128451_("beds");
        village.threatLevel = tag.m_128451_("threat");
        village.trait = VillageTrait.valueOf(tag.m_128461_("trait"));
        village.biomeEconomy = VillageBiomeEconomy.byId(tag.m_128461_("economy"));
        village.specialization = VillageSpecialization.valueOf(tag.m_128461_("specialization"));
        village.basicProjectsUnlocked = tag.m_128471_("basicProjects");
        village.advancedDefenseUnlocked = tag.m_128471_("advancedDefense");
        village.populationGrowthUnlocked = tag.m_128471_("populationGrowth");
        if (tag.m_128441_("storage")) village.storagePos = BlockPos.m_122022_(tag.m_128454_("storage"));
        // Both string lists are read through VillageChronicle under the same keys save uses.
        village.unlockedBlueprints.addAll(VillageChronicle.read(tag, "blueprints"));
        village.chronicleEntries.addAll(VillageChronicle.read(tag, "chronicle"));
        CompoundTag flags = tag.m_128469_("flags");
        // Rebuilds the flag map from every key in the saved compound.
        for (String flag : flags.m_128431_()) village.historyFlags.put(flag, flags.m_128454_(flag));
        village.activeEvent = tag.m_128461_("activeEvent");
        village.activeEventStartDay = tag.m_128454_("activeEventStartDay");
        village.lastEventDay = tag.m_128454_("lastEventDay");
        village.emergency = tag.m_128471_("emergency");
        village.lastEmergencyDay = tag.m_128454_("lastEmergencyDay");
        village.lastDecorationDay = tag.m_128454_("lastDecorationDay");
        // Type 10 asks for a list of compound tags, which is how save writes projects. A list of
        // any other element type comes back empty.
        ListTag projectList = tag.m_128437_("projects", 10);
        for (int i = 0; i < projectList.size(); i++) village.projects.add(VillageProject.fromTag(projectList.m_128728_(i)));
        // UUID.fromString throws on malformed text, so this key must hold only what save wrote.
        if (tag.m_128441_("contractMaster")) village.contractMasterId = UUID.fromString(tag.m_128461_("contractMaster"));
        return village;
    }

    /**
     * Keeps a value within 0..MAX_STAT. For example, food 990 plus addFood(25) gives 1015, which
     * becomes 1000, and fear 10 with reduceFear(30) gives -20, which becomes 0.
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(MAX_STAT, value));
    }

    public String villageId() {
        return this.villageId;
    }

    public String name() {
        return this.name;
    }

    public BlockPos center() {
        return this.center;
    }

    public int radius() {
        return this.radius;
    }

    public int stage() {
        return this.stage;
    }

    /**
     * No bounds are applied here. The daily update in the manager only ever calls this with a
     * higher stage.
     */
    public void setStage(int stage) {
        this.stage = stage;
    }

    public int food() {
        return this.food;
    }

    public void addFood(int amount) {
        this.food = clamp(this.food + amount);
    }

    public int security() {
        return this.security;
    }

    public void addSecurity(int amount) {
        this.security = clamp(this.security + amount);
    }

    public int prosperity() {
        return this.prosperity;
    }

    public void addProsperity(int amount) {
        this.prosperity = clamp(this.prosperity + amount);
    }

    public int fear() {
        return this.fear;
    }

    public void addFear(int amount) {
        this.fear = clamp(this.fear + amount);
    }

    /**
     * Negates the amount and reuses addFear, so the same clamping applies.
     */
    public void reduceFear(int amount) {
        addFear(-amount);
    }

    public int trust() {
        return this.trust;
    }

    public void addTrust(int amount) {
        this.trust = clamp(this.trust + amount);
    }

    public int morale() {
        return this.morale;
    }

    public void addMorale(int amount) {
        this.morale = clamp(this.morale + amount);
    }

    public int population() {
        return this.population;
    }

    /**
     * Population, golem, bed and threat counts are stored without any bounds.
     */
    public void setPopulation(int population) {
        this.population = population;
    }

    /**
     * True only when population is exactly 0. register always starts a village with at least one
     * villager.
     */
    public boolean abandoned() {
        return this.population == 0;
    }

    public int golems() {
        return this.golems;
    }

    public void setGolems(int golems) {
        this.golems = golems;
    }

    public int bedCount() {
        return this.bedCount;
    }

    public void setBedCount(int bedCount) {
        this.bedCount = bedCount;
    }

    public int threatLevel() {
        return this.threatLevel;
    }

    public void setThreatLevel(int threatLevel) {
        this.threatLevel = threatLevel;
    }

    public VillageTrait trait() {
        return this.trait;
    }

    public void setTrait(VillageTrait trait) {
        this.trait = trait;
    }

    public VillageBiomeEconomy biomeEconomy() {
        return this.biomeEconomy;
    }

    public void setBiomeEconomy(VillageBiomeEconomy biomeEconomy) {
        this.biomeEconomy = biomeEconomy;
    }

    public VillageSpecialization specialization() {
        return this.specialization;
    }

    public void setSpecialization(VillageSpecialization specialization) {
        this.specialization = specialization;
    }

    public boolean basicProjectsUnlocked() {
        return this.basicProjectsUnlocked;
    }

    public void setBasicProjectsUnlocked(boolean unlocked) {
        this.basicProjectsUnlocked = unlocked;
    }

    public boolean advancedDefenseUnlocked() {
        return this.advancedDefenseUnlocked;
    }

    public void setAdvancedDefenseUnlocked(boolean unlocked) {
        this.advancedDefenseUnlocked = unlocked;
    }

    public boolean populationGrowthUnlocked() {
        return this.populationGrowthUnlocked;
    }

    public void setPopulationGrowthUnlocked(boolean unlocked) {
        this.populationGrowthUnlocked = unlocked;
    }

    public BlockPos storagePos() {
        return this.storagePos;
    }

    public void setStoragePos(BlockPos storagePos) {
        this.storagePos = storagePos;
    }

    public boolean hasBlueprint(String id) {
        return this.unlockedBlueprints.contains(id);
    }

    /**
     * True only when the id was not unlocked before.
     */
    public boolean unlockBlueprint(String id) {
        return this.unlockedBlueprints.add(id);
    }

    /**
     * Returns the live list, so anything added to it changes this village. The panel copies it
     * before sending.
     */
    public List<String> chronicleEntries() {
        return this.chronicleEntries;
    }

    /**
     * 0 when the flag was never set.
     */
    public long historyFlagDay(String flag) {
        return this.historyFlags.getOrDefault(flag, 0L);
    }

    public void setHistoryFlag(String flag, long day) {
        this.historyFlags.put(flag, day);
    }

    /**
     * The day recorded under the chronicle's family-arrival flag, or 0 if that flag was never set.
     */
    public long lastFamilyDay() {
        return historyFlagDay(VillageChronicle.FLAG_FAMILY_ARRIVED);
    }

    public String activeEvent() {
        return this.activeEvent;
    }

    public long activeEventStartDay() {
        return this.activeEventStartDay;
    }

    /**
     * Replaces any current event without touching lastEventDay. Only clearActiveEvent records when
     * an event ended.
     */
    public void setActiveEvent(String eventId, long day) {
        this.activeEvent = eventId;
        this.activeEventStartDay = day;
    }

    public void clearActiveEvent(long day) {
        this.activeEvent = "";
        this.lastEventDay = day;
    }

    public long lastEventDay() {
        return this.lastEventDay;
    }

    public boolean emergency() {
        return this.emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public long lastEmergencyDay() {
        return this.lastEmergencyDay;
    }

    public void setLastEmergencyDay(long day) {
        this.lastEmergencyDay = day;
    }

    public long lastDecorationDay() {
        return this.lastDecorationDay;
    }

    public void setLastDecorationDay(long day) {
        this.lastDecorationDay = day;
    }

    /**
     * Returns the live list. Marking a chest edits these projects in place.
     */
    public List<VillageProject> projects() {
        return this.projects;
    }

    public UUID contractMasterId() {
        return this.contractMasterId;
    }

    public void setContractMasterId(UUID contractMasterId) {
        this.contractMasterId = contractMasterId;
    }
}
