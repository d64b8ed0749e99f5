// Stand-in for the device driver interface's row: a device's CDP settings.
package com.obviro.ddi.net.app.data;

public class CdpInfo {
	private boolean running;
	private String deviceId;
	private int holdTime;
	private int messageInterval;

	public boolean isRunning() {
		return running;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public int getHoldTime() {
		return holdTime;
	}

	public int getMessageInterval() {
		return messageInterval;
	}
}
