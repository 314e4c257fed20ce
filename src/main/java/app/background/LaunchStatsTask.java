/*
 * Deferred runnable that sends the launch statistic for its stored URL.
 */
package app.background;

final class LaunchStatsTask implements Runnable {
	final String url;

	LaunchStatsTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		LaunchStatistics.sendLaunchStat(url);
	}
}
