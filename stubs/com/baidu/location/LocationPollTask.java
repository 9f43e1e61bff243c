package com.baidu.location;

/**
 * Part of the Baidu location stand-in: one scan of a LocationClient, run on the main thread every scan span.
 */
class LocationPollTask implements Runnable {
	final LocationClient client;

	LocationPollTask(LocationClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.poll();
	}
}
