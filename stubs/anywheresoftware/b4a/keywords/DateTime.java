// Small stand-in replacement of the B4A runtime class DateTime, written for this project: the
// clock and date formatting, with one process-wide date format, time format and time zone.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateTime {
	private static TimeZone timeZone = TimeZone.getDefault();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

	// The wall clock itself, not a host's controllable clock: busy-waits on it must end.
	public static long getNow() {
		return java.time.Clock.systemUTC().millis();
	}

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern, Locale.US);
		dateFormat.setTimeZone(timeZone);
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern, Locale.US);
		timeFormat.setTimeZone(timeZone);
	}

	public static String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	/** 1 = Sunday ... 7 = Saturday. */
	public static int GetDayOfWeek(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_WEEK);
	}

	public static int GetHour(long ticks) {
		return calendar(ticks).get(Calendar.HOUR_OF_DAY);
	}

	public static void SetTimeZone(int offsetHours) {
		timeZone = new SimpleTimeZone(offsetHours * 3600000, "");
		dateFormat.setTimeZone(timeZone);
		timeFormat.setTimeZone(timeZone);
	}

	private static Calendar calendar(long ticks) {
		Calendar c = Calendar.getInstance(timeZone, Locale.US);
		c.setTimeInMillis(ticks);
		return c;
	}
}
