// Plain stand-in for the device Wi-Fi library MLwifi, written for this project from its callers.
// Address and MAC come from Android's WifiManager when it reports something usable, otherwise
// from the Java system properties ristodroid.wifi.ip and ristodroid.wifi.mac (runs and tests
// point ristodroid.wifi.ip at a loopback address other than 127.0.0.1).
package com.airlinemates.mlwifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

public class MLwifi {

	/** Dotted IPv4 address, or "" when there is none. */
	public static String WifiIpAddress() {
		WifiInfo info = info();
		int ip = info == null ? 0 : info.getIpAddress();
		if (ip != 0)
			return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
		return System.getProperty("ristodroid.wifi.ip", "");
	}

	/** "aa:bb:cc:dd:ee:ff", or "" when there is none. */
	public static String WifiMACAddress() {
		WifiInfo info = info();
		String mac = info == null ? null : info.getMacAddress();
		// Android hides the real MAC from apps behind this placeholder.
		if (mac != null && mac.length() > 0 && !mac.equals("02:00:00:00:00:00"))
			return mac;
		return System.getProperty("ristodroid.wifi.mac", "");
	}

	@SuppressWarnings("deprecation")
	public void EnableWifi(boolean enable) {
		WifiManager wm = manager();
		if (wm != null)
			wm.setWifiEnabled(enable);
	}

	@SuppressWarnings("deprecation")
	private static WifiInfo info() {
		WifiManager wm = manager();
		try {
			return wm == null ? null : wm.getConnectionInfo();
		} catch (SecurityException e) {
			return null;
		}
	}

	private static WifiManager manager() {
		return BA.applicationContext == null ? null
				: (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
	}
}
