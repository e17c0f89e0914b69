// Stand-in for the host's scheduler: counted in ticks, on the caller's thread. Tasks run as ticks are advanced.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long now;

	public BukkitTask scheduleSyncDelayedTask(final JavaPlugin plugin, final Runnable task, final long delay) {
		return schedule(task, delay, -1);
	}

	public BukkitTask runTask(final JavaPlugin plugin, final Runnable task) {
		return schedule(task, 0, -1);
	}

	public BukkitTask runTaskLater(final JavaPlugin plugin, final Runnable task, final long delay) {
		return schedule(task, delay, -1);
	}

	public BukkitTask scheduleSyncRepeatingTask(final JavaPlugin plugin, final Runnable task, final long delay, final long period) {
		return schedule(task, delay, period);
	}

	public BukkitTask runTaskTimer(final JavaPlugin plugin, final Runnable task, final long delay, final long period) {
		return schedule(task, delay, period);
	}

	/**
	 * The plug-in is never checked here, unlike Bukkit, which refuses to schedule for a null or
	 * disabled plug-in.
	 */
	private BukkitTask schedule(final Runnable runnable, final long delay, final long period) {
		final BukkitTask task = new BukkitTask(runnable, now + delay, period);
		tasks.add(task);
		return task;
	}

	/** Advances the clock tick by tick, running each task that falls due and is not cancelled. */
	public void tick(final long ticks) {
		for (long i = 0; i < ticks; i++) {
			now++;
			for (final BukkitTask task : new ArrayList<>(tasks)) {
				if (!task.cancelled && task.due <= now) {
					try {
						task.runnable.run();
					} catch (final RuntimeException e) {
						Bukkit.getServer().report(e);
					}
					if (task.period < 0) {
						task.cancel();
					} else {
						task.due = now + Math.max(1, task.period);
					}
				}
			}
			tasks.removeIf(task -> task.cancelled);
		}
	}
}
