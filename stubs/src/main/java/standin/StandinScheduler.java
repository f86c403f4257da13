// Part of the stand-in for a Paper 1.21.1 server (stubs/, see README.md): a plain world for the plugin to run in, not Paper.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Tasks run on the server's ticks, in the order they were scheduled; a delay of 0 means the next tick. */
final class StandinScheduler implements BukkitScheduler {

    private final StandinServer server;
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;

    StandinScheduler(StandinServer server) {
        this.server = server;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(plugin, runnable, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        return schedule(plugin, runnable, delay, 0);
    }

    private Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, plugin, runnable, server.getCurrentTick() + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.stream().filter(t -> t.id == taskId).forEach(t -> t.cancelled = true);
        tasks.removeIf(t -> t.cancelled);
    }

    @Override
    public List<BukkitTask> getPendingTasks() { return List.copyOf(tasks); }

    /** Runs every task due by this tick; an exception is logged and the task goes on, as on a server. */
    void runDue(long tick) {
        for (Task task : List.copyOf(tasks)) {
            if (task.cancelled || task.nextRun > tick) continue;
            try {
                task.runnable.run();
            } catch (Throwable t) {
                server.logError("Task #" + task.id + " for " + task.owner.getName() + " generated an exception", t);
            }
            if (task.period > 0) task.nextRun += task.period;
            else task.cancelled = true;
        }
        tasks.removeIf(t -> t.cancelled);
    }

    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override public int getTaskId() { return id; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelTask(id); }
    }
}
