// Stand-in for a scheduled task: what it runs, the tick it is next due and its period (negative: once).
package org.bukkit.scheduler;

public class BukkitTask {
	final Runnable runnable;
	final long period;
	long due;
	boolean cancelled;

	BukkitTask(final Runnable runnable, final long due, final long period) {
		this.runnable = runnable;
		this.due = due;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}
}
