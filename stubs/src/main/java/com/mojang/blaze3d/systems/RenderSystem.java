// Stand-in for Minecraft's RenderSystem: no GPU, so it does nothing.
package com.mojang.blaze3d.systems;

import net.minecraft.class_2960;

public class RenderSystem {
    public static void setShaderTexture(int texture, class_2960 id) {}

    public static void texParameter(int target, int name, int value) {}
}
