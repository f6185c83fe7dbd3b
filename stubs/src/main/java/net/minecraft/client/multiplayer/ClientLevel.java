// Stand-in for Minecraft: the client's view of the world, sharing the one world state.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import standin.WorldState;

public class ClientLevel extends Level {
    public ClientLevel(WorldState state) {
        super(state, true);
    }
}
