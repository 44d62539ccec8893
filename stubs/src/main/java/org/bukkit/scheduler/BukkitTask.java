// Stand-in for the Minecraft server's API, not the server.

package org.bukkit.scheduler;

public class BukkitTask {
    private final int taskId;
    private final Runnable task;
    private final long period;
    private long nextRun;

    BukkitTask(int taskId, Runnable task, long firstRun, long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextRun = firstRun;
        // Negative periods repeat each tick here; Bukkit runs those once.
        this.period = Math.max(1, period);
    }

    public int getTaskId() {
        return taskId;
    }

    void tick(long currentTick) {
        if (currentTick < nextRun)
            return;
        nextRun = currentTick + period;
        task.run();
    }
}
