// Stand-in for Minecraft: the client's player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /**
     * Built from a name, an id and an inventory, unlike Minecraft's client player, which needs the
     * client and its connection.
     */
    public LocalPlayer(ClientLevel level, String name, UUID id, Inventory inventory) {
        super(level, name, id, inventory);
    }
}
