// Stand-in for Minecraft: the player on the server side.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name, UUID id, Inventory inventory) {
        super(level, name, id, inventory);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }
}
