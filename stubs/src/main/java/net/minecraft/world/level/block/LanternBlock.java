// Stand-in for Minecraft: a lantern, standing or hanging.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LanternBlock extends Block {
    public static final BooleanProperty f_153459_ = BooleanProperty.m_61465_("hanging");

    public LanternBlock() {
        super(false);
        m_49959_(m_49966_().m_61124_(f_153459_, false));
    }
}
