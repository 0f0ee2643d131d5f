// Small stand-in replacement of the B4A runtime class PhoneEvents, written for this project: a
// BroadcastReceiver turning battery and screen broadcasts into <event>_... subs.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	// A service restart initializes it again, so the previous registration is dropped first.
	private BroadcastReceiver receiver;
	private Context registeredOn;

	/**
	 * Raises <event>_batterychanged(level, scale, plugged, intent), <event>_screenoff(intent),
	 * <event>_screenon(intent) and <event>_userpresent(intent) on ba.
	 */
	public void Initialize(final BA ba, String event) {
		final String ev = event.toLowerCase(BA.cul);
		if (receiver != null) {
			try {
				registeredOn.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// already gone with its context
			}
		}
		Context app = registeredOn = BA.applicationContext;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				IntentWrapper iw = new IntentWrapper();
				iw.setObject(intent);
				String action = String.valueOf(intent.getAction());
				if (action.equals(Intent.ACTION_BATTERY_CHANGED))
					ba.raiseEvent(PhoneEvents.this, ev + "_batterychanged", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
							intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0), intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0, iw);
				else if (action.equals(Intent.ACTION_SCREEN_OFF))
					ba.raiseEvent(PhoneEvents.this, ev + "_screenoff", iw);
				else if (action.equals(Intent.ACTION_SCREEN_ON))
					ba.raiseEvent(PhoneEvents.this, ev + "_screenon", iw);
				else if (action.equals(Intent.ACTION_USER_PRESENT))
					ba.raiseEvent(PhoneEvents.this, ev + "_userpresent", iw);
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		if (Build.VERSION.SDK_INT >= 33)
			app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		else
			app.registerReceiver(receiver, filter);
	}
}
