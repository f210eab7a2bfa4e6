// Stand-in for the Bukkit API type BukkitTask: a task that the server runs at a given tick unless cancelled.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long dueTick;
    private boolean cancelled;

    public BukkitTask(Runnable task, long dueTick) {
        this.task = task;
        this.dueTick = dueTick;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the task if its tick has come; true when it is done with, run or cancelled. */
    public boolean tick(long currentTick) {
        if (!cancelled && currentTick >= dueTick) {
            task.run();
        }
        return cancelled || currentTick >= dueTick;
    }
}
