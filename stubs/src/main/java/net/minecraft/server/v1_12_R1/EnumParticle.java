// Stand-in for the Minecraft server's API, not the server.

package net.minecraft.server.v1_12_R1;

public enum EnumParticle {
    REDSTONE, FIREWORKS_SPARK
}
