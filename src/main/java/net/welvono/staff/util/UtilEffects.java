/*
 * Draws particle animations around frozen players and players waiting to teleport, and runs the
 * teleport countdown. handleFreeze and handleTeleport read the lists and maps kept by UtilStaff,
 * call the matching playEffect method for each listed player, then advance their own rotation
 * angle by one step. Each playEffect method builds particle packets at points on a circle and
 * sends them to every online player's connection, so all viewers see the effect.
 */
package net.welvono.staff.util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.EnumParticle;
import net.minecraft.server.v1_12_R1.PacketPlayOutWorldParticles;
import net.welvono.staff.WelvoNoStaff;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class UtilEffects {
    /**
     * Dust colour as fractions of 255, about (0.19, 0.86, 1.0). These fill the packet's offset
     * slots, which with a count of 0 set the redstone dust colour.
     */
    public static final float RGB_FREEZE_RED = 48f / 255f;
    public static final float RGB_FREEZE_GREEN = 220f / 255f;
    public static final float RGB_FREEZE_BLUE = 1f;

    /**
     * Current angle on each circle, shared by every player the matching method draws.
     */
    private double freezeRadians = 0;
    private double teleportRadians = 0;

    /**
     * Sends each viewer four dust particles around p: one at foot height and one at height y on
     * the circle point (x, z), one at height y on the opposite point (-x, -z), and one two blocks
     * up at (x, z).
     */
    public void playEffectFreeze(Player p) {
        for (Player player : WelvoNoStaff.getInstance().getServer().getOnlinePlayers()) {
            double radius = 0.8d;
            double x = radius * Math.cos(freezeRadians);
            // Rises from 0 at angle 0 to 2 at 2π, so the middle particles climb over one turn; at
            // π/2 it is 0.5, with x near 0 and z at 0.8.
            double y = Math.toDegrees(freezeRadians) / 180;
            double z = radius * Math.sin(freezeRadians);

            PacketPlayOutWorldParticles packet0 = new PacketPlayOutWorldParticles(EnumParticle.REDSTONE,
                    true,
                    (float) (p.getLocation().getX() + x), (float) p.getLocation().getY(), (float) (p.getLocation().getZ() + z),
                    RGB_FREEZE_RED, RGB_FREEZE_GREEN, RGB_FREEZE_BLUE,
                    1, 0, null
            );

            PacketPlayOutWorldParticles packet1 = new PacketPlayOutWorldParticles(EnumParticle.REDSTONE,
                    true,
                    (float) (p.getLocation().getX() + x), (float) (p.getLocation().getY() + y), (float) (p.getLocation().getZ() + z),
                    RGB_FREEZE_RED, RGB_FREEZE_GREEN, RGB_FREEZE_BLUE,
                    1, 0, null
            );

            PacketPlayOutWorldParticles packet3 = new PacketPlayOutWorldParticles(EnumParticle.REDSTONE,
                    true,
                    (float) (p.getLocation().getX() + -x), (float) (p.getLocation().getY() + y), (float) (p.getLocation().getZ() + -z),
                    RGB_FREEZE_RED, RGB_FREEZE_GREEN, RGB_FREEZE_BLUE,
                    1, 0, null
            );

            PacketPlayOutWorldParticles packet2 = new PacketPlayOutWorldParticles(EnumParticle.REDSTONE,
                    true,
                    (float) (p.getLocation().getX() + x), (float) (p.getLocation().getY() + 2), (float) (p.getLocation().getZ() + z),
                    RGB_FREEZE_RED, RGB_FREEZE_GREEN, RGB_FREEZE_BLUE,
                    1, 0, null
            );

            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet0);
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet1);
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet2);
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet3);
        }
    }

    /**
     * Sends two firework sparks two blocks above p, on opposite sides of a 0.7-radius circle, each
     * three times per viewer.
     */
    public void playEffectTeleport(Player p) {
        for (Player player : WelvoNoStaff.getInstance().getServer().getOnlinePlayers()) {
            double radius = 0.7d;
            double x = radius * Math.cos(teleportRadians);
            double z = radius * Math.sin(teleportRadians);

            PacketPlayOutWorldParticles packet0 = new PacketPlayOutWorldParticles(EnumParticle.FIREWORKS_SPARK,
                    true,
                    (float) (p.getLocation().getX() + x), (float) (p.getLocation().getY() + 2), (float) (p.getLocation().getZ() + z)
                    , 0, 0, 0, 0, 1, null
            );

            PacketPlayOutWorldParticles packet1 = new PacketPlayOutWorldParticles(EnumParticle.FIREWORKS_SPARK,
                    true,
                    (float) (p.getLocation().getX() + -x), (float) (p.getLocation().getY() + 2), (float) (p.getLocation().getZ() + -z)
                    , 0, 0, 0, 0, 1, null
            );

            for (int i = 0; i < 3; i++) {
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet0);
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet1);
            }
        }
    }

    /**
     * Advances the angle once per call rather than once per frozen player, so every ring turns
     * together.
     */
    public void handleFreeze() {
        for (UUID uuid : WelvoNoStaff.getInstance().getUtilStaff().getFrozenPlayers()) {
            playEffectFreeze(Bukkit.getServer().getPlayer(uuid));
        }

        // advance by 1/28 of a full turn, wrapping after a full circle
        freezeRadians = ((freezeRadians >= 2 * Math.PI) ? 0 : freezeRadians + Math.PI / 14);
    }

    /**
     * The counter set by UtilStaff.teleportPlayer starts at 80. While it is above 0, the title
     * shows it divided by 20 (80 gives 4, 79 gives 3, 19 gives 0) and the counter drops by 1. When
     * it reaches 0, the player is moved and both map entries are dropped, so a start of 80 takes
     * 81 calls.
     */
    public void handleTeleport() {
        // Finished keys are removed after the loop, because removing them while iterating the key
        // set would throw ConcurrentModificationException.
        List<UUID> toRemove = new ArrayList<>();

        for (UUID uuid : WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayers().keySet()) {
            playEffectTeleport(WelvoNoStaff.getInstance().getServer().getPlayer(uuid));

            Player p = WelvoNoStaff.getInstance().getServer().getPlayer(uuid);

            if (WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayers().get(uuid) <= 0) {
                if (WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayerMap().containsKey(uuid)) {
                    p.teleport(WelvoNoStaff.getInstance().getServer().getPlayer(WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayerMap().get(uuid)));
                }

                toRemove.add(uuid);

                WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayerMap().remove(uuid);
            } else {
                // Fade in 0, stay 30, fade out 20 ticks; the title is resent each call, so the
                // number stays current.
                p.sendTitle(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Teleporting",
                        ChatColor.GRAY + "" + ChatColor.BOLD + WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayers().get(uuid) / 20,
                        0, 30, 20);

                // Replacing an existing key's value is not a structural change, so it is allowed
                // during the key-set loop.
                WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayers().put(uuid, WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayers().get(uuid) - 1);
            }
        }

        for (UUID uuid : toRemove) {
            WelvoNoStaff.getInstance().getUtilStaff().getTeleportingPlayers().remove(uuid);
        }

        // advance by 1/28 of a full turn, wrapping after a full circle
        teleportRadians = ((teleportRadians >= 2 * Math.PI) ? 0 : teleportRadians + Math.PI / 14);
    }
}
