/*
 * Carries a snapshot of one village's state to the client and opens the village panel there.
 * encode writes every record component into a FriendlyByteBuf in a fixed order. decode reads them
 * back in that same order, with the same number passed for each string, and handle gives the
 * rebuilt record to ClientGuiHooks.openVillagePanel on the client's main thread. The wire format
 * has no field tags, so a component that is added, removed or reordered must change encode, decode
 * and the constructor call together, or every later value is read from the wrong bytes.
 */
package com.example.pueblovivo.network;

import com.example.pueblovivo.client.ClientGuiHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Component order here is the positional order decode uses when it builds the record, and encode
 * writes the components in this same order. Paired values such as food and maxFood are sent as two
 * separate ints, with nothing in this code relating one to the other.
 */
public record VillagePanelPacket(
        boolean hasVillage,
        String villageName,
        int distance,
        int radius,
        int stage,
        int food,
        int maxFood,
        int security,
        int maxSecurity,
        int prosperity,
        int maxProsperity,
        int fear,
        int maxFear,
        int trust,
        int maxTrust,
        int morale,
        int maxMorale,
        int population,
        int golems,
        int beds,
        int activeProjects,
        int completedProjects,
        String depositLabel,
        int cobblestoneStored,
        int stoneBricksStored,
        int woodStored,
        int foodStored,
        int ironStored,
        int torchesStored,
        int toolsStored,
        int emeraldsStored,
        String activeEventTitle,
        String activeEventObjective,
        String traitLabel,
        String traitDescription,
        String biomeEconomyLabel,
        String biomeEconomyDescription,
        String specializationLabel,
        String specializationDescription,
        int threatLevel,
        List<String> unlockedProjectIds,
        List<String> blueprintLines,
        List<String> ageRequirementLines,
        String nextAgeHint,
        List<String> chronicleEntries,
        boolean emergency,
        boolean abandoned
) {
    /**
     * Every list component must be non-null, because size() and subList are called on each one.
     * Strings go through m_130072_ with a number that decode later passes to m_130136_ for the
     * same field.
     */
    public static void encode(VillagePanelPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.hasVillage);
        // The number given with each string, here 128 for villageName, is repeated for the same
        // field in decode, and the two must stay equal whenever either one changes.
        buf.m_130072_(packet.villageName, 128);
        buf.writeInt(packet.distance);
        buf.writeInt(packet.radius);
        buf.writeInt(packet.stage);
        buf.writeInt(packet.food);
        buf.writeInt(packet.maxFood);
        buf.writeInt(packet.security);
        buf.writeInt(packet.maxSecurity);
        buf.writeInt(packet.prosperity);
        buf.writeInt(packet.maxProsperity);
        buf.writeInt(packet.fear);
        buf.writeInt(packet.maxFear);
        buf.writeInt(packet.trust);
        buf.writeInt(packet.maxTrust);
        buf.writeInt(packet.morale);
        buf.writeInt(packet.maxMorale);
        buf.writeInt(packet.population);
        buf.writeInt(packet.golems);
        buf.writeInt(packet.beds);
        buf.writeInt(packet.activeProjects);
        buf.writeInt(packet.completedProjects);
        buf.m_130072_(packet.depositLabel, 96);
        buf.writeInt(packet.cobblestoneStored);
        buf.writeInt(packet.stoneBricksStored);
        buf.writeInt(packet.woodStored);
        buf.writeInt(packet.foodStored);
        buf.writeInt(packet.ironStored);
        buf.writeInt(packet.torchesStored);
        buf.writeInt(packet.toolsStored);
        buf.writeInt(packet.emeraldsStored);
        buf.m_130072_(packet.activeEventTitle, 96);
        buf.m_130072_(packet.activeEventObjective, 160);
        buf.m_130072_(packet.traitLabel, 64);
        buf.m_130072_(packet.traitDescription, 160);
        buf.m_130072_(packet.biomeEconomyLabel, 64);
        buf.m_130072_(packet.biomeEconomyDescription, 180);
        buf.m_130072_(packet.specializationLabel, 64);
        buf.m_130072_(packet.specializationDescription, 160);
        buf.writeInt(packet.threatLevel);
        // Each list goes out as an int count, then its entries. Decode reads at most 16 project
        // ids and 16 blueprint lines, and at most 12 age requirement lines and 12 chronicle
        // entries, so only that many of the first entries are written.
        List<String> unlockedProjectIds = packet.unlockedProjectIds.subList(0, Math.min(16, packet.unlockedProjectIds.size()));
        // The count written is the truncated size, so a list of 20 ids sends the count 16 followed
        // by exactly 16 strings.
        buf.writeInt(unlockedProjectIds.size());
        for (String projectId : unlockedProjectIds) {
            buf.m_130072_(projectId, 64);
        }
        List<String> blueprintLines = packet.blueprintLines.subList(0, Math.min(16, packet.blueprintLines.size()));
        buf.writeInt(blueprintLines.size());
        for (String blueprintLine : blueprintLines) {
            buf.m_130072_(blueprintLine, 180);
        }
        List<String> ageRequirementLines = packet.ageRequirementLines.subList(0, Math.min(12, packet.ageRequirementLines.size()));
        buf.writeInt(ageRequirementLines.size());
        for (String ageRequirementLine : ageRequirementLines) {
            buf.m_130072_(ageRequirementLine, 160);
        }
        // nextAgeHint sits between the age requirement list and the chronicle list on the wire,
        // matching its place in the record and in decode.
        buf.m_130072_(packet.nextAgeHint, 160);
        List<String> chronicleEntries = packet.chronicleEntries.subList(0, Math.min(12, packet.chronicleEntries.size()));
        buf.writeInt(chronicleEntries.size());
        for (String chronicleEntry : chronicleEntries) {
            buf.m_130072_(chronicleEntry, 160);
        }
        // The two flags close the message, and decode reads them last.
        buf.writeBoolean(packet.emergency);
        buf.writeBoolean(packet.abandoned);
    }

    /**
     * Reads fields in the order encode writes them and passes them by position to the canonical
     * constructor. Swapping two arguments of the same type, such as food and maxFood, would still
     * compile but would give the panel crossed values.
     */
    public static VillagePanelPacket decode(FriendlyByteBuf buf) {
        boolean hasVillage = buf.readBoolean();
        String villageName = buf.m_130136_(128);
        int distance = buf.readInt();
        int radius = buf.readInt();
        int stage = buf.readInt();
        int food = buf.readInt();
        int maxFood = buf.readInt();
        int security = buf.readInt();
        int maxSecurity = buf.readInt();
        int prosperity = buf.readInt();
        int maxProsperity = buf.readInt();
        int fear = buf.readInt();
        int maxFear = buf.readInt();
        int trust = buf.readInt();
        int maxTrust = buf.readInt();
        int morale = buf.readInt();
        int maxMorale = buf.readInt();
        int population = buf.readInt();
        int golems = buf.readInt();
        int beds = buf.readInt();
        int activeProjects = buf.readInt();
        int completedProjects = buf.readInt();
        String depositLabel = buf.m_130136_(96);
        int cobblestoneStored = buf.readInt();
        int stoneBricksStored = buf.readInt();
        int woodStored = buf.readInt();
        int foodStored = buf.readInt();
        int ironStored = buf.readInt();
        int torchesStored = buf.readInt();
        int toolsStored = buf.readInt();
        int emeraldsStored = buf.readInt();
        String activeEventTitle = buf.m_130136_(96);
        String activeEventObjective = buf.m_130136_(160);
        String traitLabel = buf.m_130136_(64);
        String traitDescription = buf.m_130136_(160);
        String biomeEconomyLabel = buf.m_130136_(64);
        String biomeEconomyDescription = buf.m_130136_(180);
        String specializationLabel = buf.m_130136_(64);
        String specializationDescription = buf.m_130136_(160);
        int threatLevel = buf.readInt();
        // Each list count is clamped to the range 0 to 16 before the loop. A count of 20 gives 16
        // reads and a count of -3 gives 0, so the loop stays bounded for any int that arrives.
        int unlockedProjectIdSize = Math.max(0, Math.min(16, buf.readInt()));
        // Each decoded list is a new mutable ArrayList that belongs to the rebuilt record.
        List<String> unlockedProjectIds = new ArrayList<>();
        for (int i = 0; i < unlockedProjectIdSize; i++) {
            unlockedProjectIds.add(buf.m_130136_(64));
        }
        int blueprintLineSize = Math.max(0, Math.min(16, buf.readInt()));
        List<String> blueprintLines = new ArrayList<>();
        for (int i = 0; i < blueprintLineSize; i++) {
            blueprintLines.add(buf.m_130136_(180));
        }
        // Age requirements and chronicle entries use a cap of 12 rather than 16, matching the
        // subList limits in encode.
        int ageRequirementSize = Math.max(0, Math.min(12, buf.readInt()));
        List<String> ageRequirementLines = new ArrayList<>();
        for (int i = 0; i < ageRequirementSize; i++) {
            ageRequirementLines.add(buf.m_130136_(160));
        }
        String nextAgeHint = buf.m_130136_(160);
        int chronicleSize = Math.max(0, Math.min(12, buf.readInt()));
        List<String> chronicleEntries = new ArrayList<>();
        for (int i = 0; i < chronicleSize; i++) {
            chronicleEntries.add(buf.m_130136_(160));
        }
        boolean emergency = buf.readBoolean();
        boolean abandoned = buf.readBoolean();
        return new VillagePanelPacket(
                hasVillage, villageName, distance, radius, stage,
                food, maxFood, security, maxSecurity, prosperity, maxProsperity, fear, maxFear,
                trust, maxTrust, morale, maxMorale, population, golems, beds,
                activeProjects, completedProjects, depositLabel,
                cobblestoneStored, stoneBricksStored, woodStored, foodStored, ironStored,
                torchesStored, toolsStored, emeraldsStored,
                activeEventTitle, activeEventObjective,
                traitLabel, traitDescription, biomeEconomyLabel, biomeEconomyDescription,
                specializationLabel, specializationDescription, threatLevel, unlockedProjectIds,
                blueprintLines, ageRequirementLines, nextAgeHint, chronicleEntries, emergency, abandoned
        );
    }

    /**
     * Called when the packet arrives. The context is taken from the supplier once and used both to
     * schedule the work and to mark the packet handled.
     */
    public static void handle(VillagePanelPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // enqueueWork moves the GUI call off the network thread and onto the main thread.
        // DistExecutor.unsafeRunWhenOn runs the inner lambda only on the client distribution, and
        // the nested supplier keeps ClientGuiHooks from being touched when the handler runs on a
        // dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ClientGuiHooks.openVillagePanel(packet)));
        // The packet is marked handled at once, before the queued work has run, and the panel
        // opens later on the main thread.
        context.setPacketHandled(true);
    }
}
