// Stand-in for Minecraft: records each line box drawn, for the stand-in game to print.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    /** Stand-in helper: the boxes drawn since the game last cleared the list. */
    public static final List<Box> DRAWN_BOXES = new ArrayList<>();

    public record Box(AABB box, float red, float green, float blue, float alpha) {
    }

    public static void m_109646_(PoseStack poseStack, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        DRAWN_BOXES.add(new Box(box, red, green, blue, alpha));
    }
}
