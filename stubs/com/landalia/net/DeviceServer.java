/*
 * Keeps device passwords, the last monitored device and uploaded alarm strings in static in-memory
 * fields.
 */
package com.landalia.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the camera devices and their alarm server, reached over the network. */
public class DeviceServer {
	static final Map<String, String> passwords = new HashMap<String, String>();
	public static String monitoredId;
	public static final List<String> uploadedAlarms = new ArrayList<String>();

	public static synchronized void setPassword(String deviceId, String password) {
		passwords.put(deviceId, password);
	}

	public static synchronized boolean checkPassword(String deviceId, String password) {
		return password.equals(passwords.get(deviceId));
	}

	public static synchronized boolean monitor(String deviceId, String password) {
		if (checkPassword(deviceId, password)) {
			monitoredId = deviceId;
			return true;
		}
		return false;
	}

	public static synchronized void uploadAlarm(String deviceId, int alarmType) {
		uploadedAlarms.add(deviceId + ":" + alarmType);
	}
}
