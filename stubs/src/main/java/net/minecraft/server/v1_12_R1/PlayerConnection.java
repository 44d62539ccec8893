// Stand-in for the Minecraft server's API, not the server.

package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

public class PlayerConnection {
    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutWorldParticles packet) {
        player.print("[" + player.getName() + "] " + packet);
    }
}
