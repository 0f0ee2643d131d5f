// Small stand-in replacement of the B4A runtime class BA, written for this project from its
// callers: it holds a component's context and dispatches events to the module's static _subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	// Paused state per component class, for Common.IsPaused. A class never created counts as paused.
	private static final HashMap<String, Boolean> pausedComponents = new HashMap<String, Boolean>();

	public final Context context;
	public Activity activity;
	public Service service;
	public final BA processBA;
	public final BALayout vg;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	private Exception lastException;

	/** State shared by a process BA and the activity BAs built on it. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public boolean isActivityPaused;
		public Object sender;
	}

	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
			htSubs = new HashMap<String, Method>();
		} else {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		}
		if (context != null) {
			Context app = context.getApplicationContext();
			applicationContext = app != null ? app : context;
			Common.Density = context.getResources().getDisplayMetrics().density;
		}
	}

	/** Maps every static _x method of the module to the event key "x". */
	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers())) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
	}

	public boolean subExists(String event) {
		return htSubs.containsKey(event.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Runs the sub for the event and returns its result; a missing sub gives null. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
		String key = event.toLowerCase(cul);
		if (resumeWaiting(key, sender, params))
			return null;
		if (!allowDuringPause && sharedProcessBA.isActivityPaused)
			return null;
		Method m = htSubs.get(key);
		// throwIfMissing is never read, so a missing sub always returns null in this stub. The B4A
		// runtime throws instead when that flag is set.
		if (m == null)
			return null;
		Object[] args = convertArgs(m.getParameterTypes(), params);
		Object previous = sharedProcessBA.sender;
		sharedProcessBA.sender = sender;
		try {
			return m.invoke(null, args);
		} catch (InvocationTargetException e) {
			throw asRuntime(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			sharedProcessBA.sender = previous;
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwIfMissing, params);
			}
		});
	}

	private static Object[] convertArgs(Class<?>[] types, Object[] params) {
		Object[] args = Arrays.copyOf(params == null ? new Object[0] : params, types.length);
		for (int i = 0; i < types.length; i++)
			args[i] = convert(types[i], args[i]);
		return args;
	}

	private static Object convert(Class<?> t, Object o) {
		if (o == null)
			return t == boolean.class ? Boolean.FALSE : t.isPrimitive() ? convert(t, 0) : null;
		if (o instanceof Number) {
			Number n = (Number) o;
			if (t == int.class || t == Integer.class)
				return n.intValue();
			if (t == long.class || t == Long.class)
				return n.longValue();
			if (t == double.class || t == Double.class)
				return n.doubleValue();
			if (t == float.class || t == Float.class)
				return n.floatValue();
		}
		if (t == String.class && !(o instanceof String))
			return String.valueOf(o);
		return o;
	}

	private static RuntimeException asRuntime(Throwable t) {
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	// Resumable subs parked by Common.WaitFor, each waiting for one event (and sender).
	private static final class Waiter {
		BA ba;
		String key;
		ResumableSub rs;
		Object filter;
	}

	private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		Waiter w = new Waiter();
		w.ba = this;
		w.key = event.toLowerCase(cul);
		w.rs = rs;
		w.filter = senderFilter;
		waiters.add(w);
	}

	/** Resumes the sub waiting for this event from this sender, if any; true when one was resumed. */
	public static boolean resumeWaiting(String key, Object sender, Object[] params) {
		for (int i = 0; i < waiters.size(); i++) {
			Waiter w = waiters.get(i);
			if (!w.key.equals(key))
				continue;
			if (w.filter != null && w.filter != sender
					&& !(w.filter instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) w.filter).getObject() == sender))
				continue;
			waiters.remove(i);
			try {
				w.rs.resume(w.ba, params);
			} catch (Exception e) {
				throw asRuntime(e);
			}
			return true;
		}
		return false;
	}

	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
		pausedComponents.put(className, paused);
	}

	public static boolean isComponentPaused(String className) {
		Boolean p = pausedComponents.get(className);
		return p == null || p;
	}

	/** The activity of this BA, or the one currently built on this process BA (null for services). */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No component here asks for activity results.
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", String.valueOf(msg));
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	public static String NumberToString(int n) {
		return Integer.toString(n);
	}

	public static String NumberToString(long n) {
		return Long.toString(n);
	}

	// Whole numbers print without ".0"; others with at most 15 significant digits, always with '.'.
	public static String NumberToString(double n) {
		if (Double.isNaN(n) || Double.isInfinite(n))
			return Double.toString(n);
		if (n == Math.rint(n) && Math.abs(n) < 1e18)
			return Long.toString((long) n);
		return plain(new BigDecimal(n).round(new MathContext(15)));
	}

	private static String plain(BigDecimal d) {
		return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
	}

	/** Index of the first value equal to test (numbers compared by value), or -1. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (test == null ? v == null : test.equals(v)) {
				return i;
			}
		}
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	/** "[Field=value, ...]" over the public instance fields of a custom type. */
	public static String TypeToString(Object o, boolean clsName) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				sb.append(f.getName()).append("=?");
			}
		}
		return sb.append(']').toString();
	}
}
