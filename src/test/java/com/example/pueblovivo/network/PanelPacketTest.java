/*
 * Proves that the three panel packets read back exactly what they write. Each packet is encoded
 * into a fresh buffer, decoded from it and compared. Strings sent at their length limit pass,
 * while one character over the limit makes encode throw. Village panel lists longer than the
 * decoder reads are cut on write, so the fields after them stay aligned.
 */
package com.example.pueblovivo.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class PanelPacketTest {
    /**
     * assertEquals relies on the packet's equals, so a round trip passes only if every field
     * compared by equals matches.
     */
    private static <T> void assertSurvivesTheWire(T packet, BiConsumer<T, FriendlyByteBuf> encode, Function<FriendlyByteBuf, T> decode) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encode.accept(packet, buf);
        assertEquals(packet, decode.apply(buf));
    }

    /** Every string at its limit, distinct numbers, so a mismatched limit or order shows. */
    @Test
    void panelPacketsSurviveEncodeThenDecode() {
        // The booleans differ at the ends of the packet (true first, then false and true last), so
        // a swapped or dropped flag also fails.
        assertSurvivesTheWire(new VillagePanelPacket(true, "n".repeat(128), 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
                16, 17, 18, 19, 20, "d".repeat(96), 21, 22, 23, 24, 25, 26, 27, 28, "t".repeat(96), "o".repeat(160),
                "r".repeat(64), "s".repeat(160), "e".repeat(64), "f".repeat(180), "p".repeat(64), "q".repeat(160), 29,
                List.of("well", "i".repeat(64)), List.of("b".repeat(180), "c"), List.of("a".repeat(160)), "h".repeat(160),
                List.of("x", "y".repeat(160)), false, true), VillagePanelPacket::encode, VillagePanelPacket::decode);
        assertSurvivesTheWire(new ProjectPanelPacket(true, false, "v".repeat(128), "p".repeat(64), 1, 2, 3, 4, 5, 6, 7, 8, 9,
                true, "d".repeat(96), "s".repeat(160), false), ProjectPanelPacket::encode, ProjectPanelPacket::decode);
        assertSurvivesTheWire(new ContractPanelPacket(true, "k".repeat(96), 1, 2, 3, "r".repeat(64), 4, 5L, 6L,
                "v".repeat(128), "i".repeat(64), false), ContractPanelPacket::encode, ContractPanelPacket::decode);
        // One character past the 64 that passed above on the last string makes encode throw, so
        // the limit is checked when writing and not only when reading.
        assertThrows(RuntimeException.class, () -> ContractPanelPacket.encode(new ContractPanelPacket(true, "k", 1, 2, 3,
                "r", 4, 5L, 6L, "v", "i".repeat(65), true), new FriendlyByteBuf(Unpooled.buffer())));
    }

    /** Lists longer than decode reads go out cut to its caps, so the fields after them still read back. */
    @Test
    void villagePanelPacketCutsLongListsToTheCapsDecodeReads() {
        // Seventeen and thirteen entries are each one over the caps of 16 and 12 that decode reads
        // back.
        List<String> seventeen = Collections.nCopies(17, "well");
        List<String> thirteen = Collections.nCopies(13, "x");
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        VillagePanelPacket.encode(new VillagePanelPacket(true, "Aldea 1", 0, 32, 0, 250, 1000, 150, 1000, 100, 1000, 150, 1000,
                100, 1000, 150, 1000, 2, 0, 1, 0, 0, "", 0, 0, 0, 0, 0, 0, 0, 0, "", "", "t", "t", "b", "b", "s", "s", 0,
                seventeen, seventeen, thirteen, "h", thirteen, true, false), buf);
        VillagePanelPacket decoded = VillagePanelPacket.decode(buf);
        assertEquals(List.of(16, 16, 12, 12), List.of(decoded.unlockedProjectIds().size(), decoded.blueprintLines().size(),
                decoded.ageRequirementLines().size(), decoded.chronicleEntries().size()));
        // The hint sits between the capped lists and the two flags come last, so both positions
        // prove the stream stayed aligned.
        assertEquals("h", decoded.nextAgeHint());
        assertTrue(decoded.emergency() && !decoded.abandoned());
    }
}
