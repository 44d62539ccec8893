// Stand-in for the Minecraft server's API, not the server.

package net.minecraft.server.v1_12_R1;

import java.util.Locale;

public class PacketPlayOutWorldParticles {
    private final EnumParticle particle;
    private final float x, y, z;

    /**
     * Only the particle and its place reach the player; the rest changes how it looks.
     */
    public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count, int... data) {
        this.particle = particle;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * What the player is shown.
     */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "particle %s %.2f %.2f %.2f", particle, x, y, z);
    }
}
