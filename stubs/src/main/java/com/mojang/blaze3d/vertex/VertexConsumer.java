// Stand-in for Minecraft: a sink for drawn vertices.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
