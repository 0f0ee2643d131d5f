package WelsaNix.RistoDroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.BA;

/** Test harness: lays the app's data files, resets the process, starts screens as Android does. */
final class App {
	private App() {
	}

	/** A small restaurant: two rooms, three used tables, two departments, three articles. */
	static final String[][] MENU = {
		{"Settings.dat", "usacaller;1\nserverip;1\nesecuzioneauto;1\n"},
		{"menu/setsale.rq", "0;Sala Uno;0;1\n1;Terrazza;0;1\n"},
		{"menu/reparti.rq", "1;1;-16777216;-1;Primi;0;0\n2;1;-65536;-1;Bevande;1;1\n"},
		{"menu/articoli.rq", "101;Spaghetti;Spaghetti al pomodoro;0;8,50;9;10;11;1;1;0;1\n"
			+ "102;Acqua;Acqua naturale;0;2;2,5;3;3,5;2;2;0;1\n"
			+ "900;Coperto;Coperto;3;1,5;1,5;1,5;1,5;1;1;0;1\n"},
		{"menu/mappatavoli.rq", "280;5;Maggiorazione;0;0\n1;12;Dodici;1;1\n2;13;;1;0\n3;20;Venti;2;0\n"},
	};

	/** Resets the process the way a new start of the app finds it, then lays the given files. */
	static void freshProcess(String[]... files) throws Exception {
		System.setProperty("ristodroid.wifi.ip", "127.0.0.2");
		if (servizio._udpsocket != null && servizio._udpsocket.IsInitialized())
			servizio._udpsocket.Close();
		for (Class<?> c : new Class<?>[]{main.class, elencotavolifrm.class, messaggifrm.class, servizio.class, kioskservice.class, stripefrm.class}) {
			set(c, "processBA", null);
			set(c, "mostCurrent", null);
			set(c, "isFirst", true);
			set(c, "afterFirstLayout", false);
			set(c, "processGlobalsRun", false);
			set(c, "previousOne", null);
		}
		for (String name : new String[]{"pausedComponents", "waiters"}) {
			Field f = BA.class.getDeclaredField(name);
			f.setAccessible(true);
			Object v = f.get(null);
			if (v instanceof Map) ((Map<?, ?>) v).clear();
			else ((Collection<?>) v).clear();
		}
		for (String[] file : files)
			lay(file[0], file[1]);
	}

	static void lay(String name, String text) throws IOException {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f;
		try {
			f = c.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			return;
		}
		f.setAccessible(true);
		f.set(null, value);
	}

	/** The wall clock that the app's DateTime.getNow reads. */
	static long now() {
		return java.time.Clock.systemUTC().millis();
	}

	/** Runs what the main looper has due, then lets the given time pass. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts an activity as Android does (create, start, resume, visible) and runs its layout. */
	static <T extends Activity> ActivityController<T> start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		idle(50);
		return c;
	}

	/** The next activity or service the app asked Android to start, or null. */
	static Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Intent nextService() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	/** Starts main with the sample menu, follows it into the table picker and returns the picker. */
	static ActivityController<elencotavolifrm> startToPicker(String[]... extra) throws Exception {
		freshProcess(MENU);
		for (String[] file : extra)
			lay(file[0], file[1]);
		start(main.class);
		Intent picker;
		while ((picker = nextActivity()) != null && !picker.getComponent().getClassName().endsWith("elencotavolifrm")) {
		}
		return start(elencotavolifrm.class, picker);
	}
}
