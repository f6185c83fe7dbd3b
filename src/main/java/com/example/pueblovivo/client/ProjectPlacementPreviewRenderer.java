/*
 * Drives a client-only placement preview for a new village project, with static activeType and
 * activeLabel as the only state its handlers share. start arms the preview and shows a prompt.
 * While a type is armed, onRenderLevel draws a line box for each position that plannedPositions
 * lays out from the block under the crosshair. A main-hand right click on a block sends a
 * CreateProjectPacket with an anchor found the same way through markerPos, clears both fields and
 * cancels the event, so start must be called again before the next placement.
 */
package com.example.pueblovivo.client;

import com.example.pueblovivo.network.CreateProjectPacket;
import com.example.pueblovivo.network.PuebloNetwork;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "pueblovivo", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ProjectPlacementPreviewRenderer {
    /**
     * Null means no preview is armed, and every handler checks this first. It is set only by start
     * and cleared only by a confirming click.
     */
    private static String activeType;
    private static String activeLabel;

    private ProjectPlacementPreviewRenderer() {
    }

    /**
     * Calling start again before confirming simply replaces the type and label. With no local
     * player the prompt is skipped, but the preview is still armed.
     */
    public static void start(String projectType, String label) {
        activeType = projectType;
        activeLabel = label;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.m_5661_(Component.m_237113_("[Pueblo Vivo] Coloca " + label + ": apunta al suelo y confirma con clic derecho."), true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Returns unless a type is armed, the m_5776_ check on the event's level passes and the
        // main hand clicked. An off-hand click therefore neither confirms nor clears the preview.
        if (activeType == null || !event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        BlockPos anchor = markerPos(event.getPos(), event.getFace());
        // The anchor uses the event's clicked block and face rather than the crosshair, so it
        // matches the preview whenever both point at the same face.
        PuebloNetwork.sendToServer(new CreateProjectPacket(activeType, anchor));
        if (event.getEntity() instanceof LocalPlayer player) {
            player.m_5661_(Component.m_237113_("[Pueblo Vivo] Proyecto confirmado: " + activeLabel), true);
        }
        activeType = null;
        activeLabel = null;
        // Cancelling stops the confirming click from also being handled as an ordinary block
        // interaction.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (activeType == null || event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }
        BlockPos anchor = currentAnchor(minecraft);
        // There is no anchor when the crosshair is not on a block, such as when aiming at the sky,
        // and then nothing is drawn.
        if (anchor == null) {
            return;
        }

        List<BlockPos> positions = plannedPositions(activeType, anchor);
        PoseStack poseStack = event.getPoseStack();
        Vec3 camera = event.getCamera().m_90583_();
        VertexConsumer lines = minecraft.m_91269_().m_110104_().m_6299_(RenderType.m_110504_());

        for (int i = 0; i < positions.size(); i++) {
            BlockPos pos = positions.get(i);
            // The first position, which is the anchor itself in every layout here, is drawn more
            // opaque. Colour depends only on type: watchtower (0.72, 0.68, 0.48), wheat field
            // (0.42, 0.86, 0.48), torch zone (0.42, 0.68, 0.36), and any other type (0.42, 0.68,
            // 0.48).
            float alpha = i == 0 ? 0.82F : 0.42F;
            float red = "watchtower".equals(activeType) ? 0.72F : 0.42F;
            float green = "wheat_field".equals(activeType) ? 0.86F : 0.68F;
            float blue = "torch_zone".equals(activeType) ? 0.36F : 0.48F;
            // Each box is the block's cube grown by 0.08, then shifted by minus the camera
            // position so it is in camera-relative coordinates.
            AABB box = new AABB(pos).m_82400_(0.08D)
                    .m_82386_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
            LevelRenderer.m_109646_(poseStack, lines, box, red, green, blue, alpha);
        }
    }

    private static BlockPos currentAnchor(Minecraft minecraft) {
        HitResult hit = minecraft.f_91077_;
        if (hit instanceof BlockHitResult blockHit && hit.m_6662_() == HitResult.Type.BLOCK) {
            return markerPos(blockHit.m_82425_(), blockHit.m_82434_());
        }
        return null;
    }

    // Position next to the clicked face; side faces are lifted one block up.
    private static BlockPos markerPos(BlockPos clicked, Direction face) {
        BlockPos relative = clicked.m_121945_(face);
        if (face.m_122434_().m_122478_()) {
            return relative;
        }
        return relative.m_7494_();
    }

    /**
     * Unknown types fall back to one box at the anchor. Every layout uses only non-negative
     * offsets, growing toward positive x, y and z.
     */
    private static List<BlockPos> plannedPositions(String type, BlockPos start) {
        if ("watchtower".equals(type)) {
            return watchtowerPositions(start);
        }
        if ("wheat_field".equals(type)) {
            return wheatFieldPositions(start);
        }
        if ("torch_zone".equals(type)) {
            return torchZonePositions(start);
        }
        if ("small_house".equals(type)) {
            return smallHousePositions(start);
        }
        if ("corral".equals(type)) {
            return corralPositions(start);
        }
        if ("well".equals(type)) {
            return wellPositions(start);
        }
        if ("plaza".equals(type)) {
            return plazaPositions(start);
        }
        return List.of(start);
    }

    /**
     * Corner pillars at x and z in {0, 2} for y 0..4 give 20 positions, a full 3 by 3 layer at y 5
     * adds 9, and the corners again at y 6 add 4, for 33 in all.
     */
    private static List<BlockPos> watchtowerPositions(BlockPos start) {
        List<BlockPos> positions = new ArrayList<>();
        for (int y = 0; y < 5; y++) {
            positions.add(start.m_7918_(0, y, 0));
            positions.add(start.m_7918_(2, y, 0));
            positions.add(start.m_7918_(0, y, 2));
            positions.add(start.m_7918_(2, y, 2));
        }
        for (int x = 0; x <= 2; x++) {
            for (int z = 0; z <= 2; z++) {
                positions.add(start.m_7918_(x, 5, z));
            }
        }
        positions.add(start.m_7918_(0, 6, 0));
        positions.add(start.m_7918_(2, 6, 0));
        positions.add(start.m_7918_(0, 6, 2));
        positions.add(start.m_7918_(2, 6, 2));
        return positions;
    }

    /**
     * The 20 border cells of a 6 by 6 square come first, then the 16 inner cells, for 36 flat
     * positions.
     */
    private static List<BlockPos> wheatFieldPositions(BlockPos start) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x < 6; x++) {
            for (int z = 0; z < 6; z++) {
                if (x == 0 || z == 0 || x == 5 || z == 5) {
                    positions.add(start.m_7918_(x, 0, z));
                }
            }
        }
        for (int x = 1; x < 5; x++) {
            for (int z = 1; z < 5; z++) {
                positions.add(start.m_7918_(x, 0, z));
            }
        }
        return positions;
    }

    /**
     * Steps of 3 give offsets 0, 3 and 6 on each axis, so 9 boxes are spread over a 7 by 7 area.
     */
    private static List<BlockPos> torchZonePositions(BlockPos start) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 6; x += 3) {
            for (int z = 0; z <= 6; z += 3) {
                positions.add(start.m_7918_(x, 0, z));
            }
        }
        return positions;
    }

    /**
     * A 25-cell floor, then three wall rings of 16 with (2, 0) left open for y 1 and 2 (46 cells),
     * then a 25-cell layer at y 4, make 96 before the last two adds.
     */
    private static List<BlockPos> smallHousePositions(BlockPos start) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 4; x++) {
            for (int z = 0; z <= 4; z++) {
                positions.add(start.m_7918_(x, 0, z));
            }
        }
        for (int y = 1; y <= 3; y++) {
            for (int x = 0; x <= 4; x++) {
                for (int z = 0; z <= 4; z++) {
                    boolean edge = x == 0 || z == 0 || x == 4 || z == 4;
                    boolean door = x == 2 && z == 0 && y <= 2;
                    if (edge && !door) {
                        positions.add(start.m_7918_(x, y, z));
                    }
                }
            }
        }
        for (int x = 0; x <= 4; x++) {
            for (int z = 0; z <= 4; z++) {
                positions.add(start.m_7918_(x, 4, z));
            }
        }
        // Both cells are already in the y 2 wall ring, so they appear twice in the list.
        positions.add(start.m_7918_(1, 2, 0));
        positions.add(start.m_7918_(3, 2, 0));
        return positions;
    }

    /**
     * The ring of a 7 by 7 square has 14 cells in the two x rows and 10 on the z sides without
     * corners; two raised cells bring the total to 26.
     */
    private static List<BlockPos> corralPositions(BlockPos start) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 6; x++) {
            positions.add(start.m_7918_(x, 0, 0));
            positions.add(start.m_7918_(x, 0, 6));
        }
        for (int z = 1; z <= 5; z++) {
            positions.add(start.m_7918_(0, 0, z));
            positions.add(start.m_7918_(6, 0, z));
        }
        positions.add(start.m_7918_(1, 1, 1));
        positions.add(start.m_7918_(5, 1, 5));
        return positions;
    }

    /**
     * A 9-cell base, 12 corner-post cells, a 9-cell top and two centre cells give 32 positions;
     * (1, 4, 1) is also already in the top layer.
     */
    private static List<BlockPos> wellPositions(BlockPos start) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 2; x++) {
            for (int z = 0; z <= 2; z++) {
                positions.add(start.m_7918_(x, 0, z));
            }
        }
        for (int y = 1; y <= 3; y++) {
            positions.add(start.m_7918_(0, y, 0));
            positions.add(start.m_7918_(2, y, 0));
            positions.add(start.m_7918_(0, y, 2));
            positions.add(start.m_7918_(2, y, 2));
        }
        for (int x = 0; x <= 2; x++) {
            for (int z = 0; z <= 2; z++) {
                positions.add(start.m_7918_(x, 4, z));
            }
        }
        positions.add(start.m_7918_(1, 1, 1));
        positions.add(start.m_7918_(1, 4, 1));
        return positions;
    }

    /**
     * A 49-cell floor, a three-high centre column and four raised cells near the corners give 56
     * positions.
     */
    private static List<BlockPos> plazaPositions(BlockPos start) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = 0; x <= 6; x++) {
            for (int z = 0; z <= 6; z++) {
                positions.add(start.m_7918_(x, 0, z));
            }
        }
        positions.add(start.m_7918_(3, 1, 3));
        positions.add(start.m_7918_(3, 2, 3));
        positions.add(start.m_7918_(3, 3, 3));
        positions.add(start.m_7918_(1, 1, 1));
        positions.add(start.m_7918_(5, 1, 1));
        positions.add(start.m_7918_(1, 1, 5));
        positions.add(start.m_7918_(5, 1, 5));
        return positions;
    }
}
