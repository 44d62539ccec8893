// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    /**
     * Delay and period are in ticks; a delay of 0 runs the task on the next tick.
     */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask bukkitTask = new BukkitTask(++lastTaskId, task, currentTick + delay, period);
        tasks.add(bukkitTask);
        return bukkitTask;
    }

    /**
     * Runs one server tick (host part).
     */
    public void tick() {
        for (BukkitTask task : new ArrayList<>(tasks))
            task.tick(currentTick);
        currentTick++;
    }

    /**
     * Drops every task, as when the plugin is disabled (host part).
     */
    public void cancelTasks() {
        tasks.clear();
    }
}
