// Small stand-in replacement of the B4A runtime class Common (the B4A keywords), written for this
// project from its callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	// Screen density, set when a BA is built and by BALayout.setDeviceScale.
	public static float Density = 1f;

	public static final File File = new File();
	public static final Regex Regex = new Regex();
	public static final DateTime DateTime = new DateTime();
	public static final Colors Colors = new Colors();
	public static final Gravity Gravity = new Gravity();
	public static final Bit Bit = new Bit();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();
	public static final DialogResponse DialogResponse = new DialogResponse();

	public static boolean Not(boolean b) {
		return !b;
	}

	public static double Abs(double n) {
		return Math.abs(n);
	}

	public static int Abs(int n) {
		return Math.abs(n);
	}

	public static int Asc(char c) {
		return c;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** True exactly when Double.parseDouble takes the text, as its callers parse it next. */
	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** Always '.' as decimal separator and ',' for grouping, whatever the locale; halves round up. */
	public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setRoundingMode(RoundingMode.HALF_UP);
		f.setMinimumIntegerDigits(minInt);
		f.setMaximumFractionDigits(maxFrac);
		f.setMinimumFractionDigits(minFrac);
		f.setGroupingUsed(grouping);
		f.setGroupingSize(3);
		return f.format(BigDecimal.valueOf(n));
	}

	public static String BytesToString(byte[] data, int offset, int length, String charset) throws UnsupportedEncodingException {
		return new String(data, offset, length, charset);
	}

	/**
	 * The id and colour arguments are ignored here: every message goes to the Android log at info
	 * level under the tag B4A, whereas B4A's LogColor uses the colour when it shows the line in
	 * the IDE log.
	 */
	public static void LogImpl(String id, String msg, int color) {
		Log.i("B4A", String.valueOf(msg));
	}

	public static ExceptionWrapper LastException(BA ba) {
		ExceptionWrapper w = new ExceptionWrapper();
		w.setObject((ba.processBA == null ? ba : ba.processBA).getLastException());
		return w;
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObject() == null ? "" : getObject().getMessage();
		}

		@Override
		public String toString() {
			return String.valueOf(getObject());
		}
	}

	public static Object Sender(BA ba) {
		return ba.sharedProcessBA.sender;
	}

	public static boolean IsPaused(BA ba, Object component) {
		return BA.isComponentPaused(((Class<?>) component).getName());
	}

	/** Percent of the current activity's width (100 = the whole layout). */
	public static int PerXToCurrent(float percent, BA ba) {
		android.view.View root = rootLayout(ba);
		int w = root == null ? 0 : root.getWidth();
		if (w == 0)
			w = BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
		return (int) (percent / 100 * w);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		android.view.View root = rootLayout(ba);
		int h = root == null ? 0 : root.getHeight();
		if (h == 0)
			h = BA.applicationContext.getResources().getDisplayMetrics().heightPixels;
		return (int) (percent / 100 * h);
	}

	private static android.view.View rootLayout(BA ba) {
		if (ba.vg != null)
			return ba.vg;
		BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return a == null ? null : a.vg;
	}

	/** From a service (no activity to start from) the new activity gets a task of its own. */
	public static void StartActivity(BA ba, Object component) {
		Activity a = ba.currentActivity();
		Context c = a != null ? a : BA.applicationContext;
		// Only a Class is taken here, so a module name given as a string, which B4A's
		// StartActivity also accepts, ends in a ClassCastException.
		Intent i = new Intent(c, (Class<?>) component);
		if (a == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.startService(new Intent(BA.applicationContext, serviceClass(ba, service)));
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.stopService(new Intent(BA.applicationContext, serviceClass(ba, service)));
	}

	/** Starts the service at the given epoch time through an AlarmManager alarm. */
	public static void StartServiceAt(BA ba, Object service, long time, boolean wakeDevice) throws ClassNotFoundException {
		Class<?> cls = serviceClass(ba, service);
		Context c = BA.applicationContext;
		PendingIntent pi = PendingIntent.getService(c, cls.getName().hashCode(), new Intent(c, cls),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		am.set(wakeDevice ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
	}

	// "" means the service whose BA is calling.
	private static Class<?> serviceClass(BA ba, Object service) throws ClassNotFoundException {
		if (service instanceof Class)
			return (Class<?>) service;
		return Class.forName("".equals(service) ? ba.className : String.valueOf(service));
	}

	/** Shows a dialog without blocking; its button raises msgbox_result(int) on ba. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		Activity a = ba.currentActivity();
		if (a == null)
			return null;
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent(d, "msgbox_result", which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setTitle(title).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new BitmapDrawable(a.getResources(), icon.getObject()));
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface d) {
				ba.raiseEvent(d, "msgbox_result", DialogResponse.CANCEL);
			}
		});
		AlertDialog dialog = b.create();
		Msgbox.show(dialog);
		return dialog;
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	// Value each finished resumable sub returned, for a WaitFor("complete") that comes later.
	private static final WeakHashMap<BA.ResumableSub, Object[]> finished = new WeakHashMap<BA.ResumableSub, Object[]>();

	/** The next event from senderFilter (any sender when null) resumes rs with its parameters. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		if ("complete".equalsIgnoreCase(event) && senderFilter instanceof ResumableSubWrapper) {
			Object[] value = finished.get(((ResumableSubWrapper) senderFilter).getObject());
			if (value != null) {
				post(ba, rs, value, 0);
				return;
			}
		}
		ba.waitFor(event, rs, senderFilter);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
		post(ba, rs, null, Math.max(0, milliseconds));
	}

	/** Ends rs with value; a sub waiting for its "complete" gets the value on the next loop. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, Object value) {
		if (finished.containsKey(rs))
			return;
		final Object[] params = new Object[] {value};
		finished.put(rs, params);
		BA.handler.post(new Runnable() {
			public void run() {
				BA.resumeWaiting("complete", rs, params);
			}
		});
	}

	private static void post(final BA ba, final BA.ResumableSub rs, final Object[] params, long delay) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					rs.resume(ba, params);
				} catch (Exception e) {
					throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
				}
			}
		}, delay);
	}

	/**
	 * Runs, once, the main-thread messages that are already due. Android has no public call for
	 * this, so the due messages are taken off the head of the main MessageQueue by reflection;
	 * where that is not possible nothing runs.
	 */
	public static void DoEvents() {
		Looper main = Looper.getMainLooper();
		if (Looper.myLooper() != main)
			return;
		ArrayList<Message> due = new ArrayList<Message>();
		try {
			MessageQueue q = main.getQueue();
			Field head = MessageQueue.class.getDeclaredField("mMessages");
			Field next = Message.class.getDeclaredField("next");
			Field last = optionalField("mLast");
			Field asyncCount = optionalField("mAsyncMessageCount");
			head.setAccessible(true);
			next.setAccessible(true);
			synchronized (q) {
				long now = SystemClock.uptimeMillis();
				Message m = (Message) head.get(q);
				while (m != null && m.getTarget() != null && m.getWhen() <= now) {
					due.add(m);
					m = (Message) next.get(m);
				}
				head.set(q, m);
				if (m == null && last != null)
					last.set(q, null);
				for (Message d : due) {
					next.set(d, null);
					if (d.isAsynchronous() && asyncCount != null)
						asyncCount.setInt(q, asyncCount.getInt(q) - 1);
				}
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			return;
		}
		for (Message m : due)
			m.getTarget().dispatchMessage(m);
	}

	private static Field optionalField(String name) {
		try {
			Field f = MessageQueue.class.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}
}
