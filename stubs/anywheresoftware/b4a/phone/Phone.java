// Small stand-in replacement of the B4A runtime class Phone (with PhoneWakeState and
// PhoneVibrate), written for this project on Android's Activity, PowerManager and Vibrator.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Phone {

	/** 0 landscape, 1 portrait, -1 free (the ActivityInfo.SCREEN_ORIENTATION_* values). */
	public static void SetScreenOrientation(BA ba, int orientation) {
		Activity a = ba.currentActivity();
		if (a != null)
			a.setRequestedOrientation(orientation);
	}

	public static class PhoneWakeState {
		private PowerManager.WakeLock partialLock;
		private PowerManager.WakeLock keepAliveLock;

		/** Keeps the CPU running while the screen is off. */
		public void PartialLock(BA ba) {
			if (partialLock == null)
				partialLock = power(ba).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
			if (!partialLock.isHeld())
				partialLock.acquire();
		}

		/** Turns the screen on and keeps it on (bright or dimmed) until ReleaseKeepAlive. */
		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean bright) {
			ReleaseKeepAlive();
			int level = bright ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
			keepAliveLock = power(ba).newWakeLock(level | PowerManager.ACQUIRE_CAUSES_WAKEUP, "B4A:keepalive");
			keepAliveLock.acquire();
		}

		public void ReleaseKeepAlive() {
			if (keepAliveLock != null && keepAliveLock.isHeld())
				keepAliveLock.release();
			keepAliveLock = null;
		}

		private static PowerManager power(BA ba) {
			return (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
		}
	}

	public static class PhoneVibrate {
		public void Vibrate(BA ba, long milliseconds) {
			Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null)
				v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
		}
	}
}
