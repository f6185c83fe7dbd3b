// Stand-in for Minecraft: the render transform stack (boxes are recorded, not drawn, so it holds nothing).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
