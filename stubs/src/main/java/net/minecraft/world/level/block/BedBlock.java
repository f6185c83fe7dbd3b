// Stand-in for Minecraft: a bed; its default state is the head part.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends Block {
    public static final EnumProperty<BedPart> f_49440_ = EnumProperty.m_61587_("part", BedPart.class);

    public BedBlock() {
        super(false);
        m_49959_(m_49966_().m_61124_(f_49440_, BedPart.HEAD));
    }
}
