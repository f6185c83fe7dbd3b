// Stand-in for Minecraft: packet bytes over a Netty ByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf buffer;

    public FriendlyByteBuf(ByteBuf buffer) {
        this.buffer = buffer;
    }

    /** Writes the UTF-8 length and bytes; refuses a string longer than maxLength characters. */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        // Minecraft writes a VarInt length and throws EncoderException, while this writes a
        // four-byte int.
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        this.buffer.writeInt(bytes.length);
        this.buffer.writeBytes(bytes);
        return this;
    }

    public String m_130136_(int maxLength) {
        String text = this.buffer.readCharSequence(this.buffer.readInt(), StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Three ints here, while Minecraft packs the position into one long.
        return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }

    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    public FriendlyByteBuf writeInt(int value) {
        this.buffer.writeInt(value);
        return this;
    }

    public int readInt() {
        return this.buffer.readInt();
    }

    public FriendlyByteBuf writeLong(long value) {
        this.buffer.writeLong(value);
        return this;
    }

    public long readLong() {
        return this.buffer.readLong();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        this.buffer.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return this.buffer.readBoolean();
    }
}
