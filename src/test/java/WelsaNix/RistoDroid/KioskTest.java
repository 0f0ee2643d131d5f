package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Kiosk mode: a screen left with Home is brought back by kioskservice. */
@RunWith(RobolectricTestRunner.class)
public class KioskTest {
	private static final String[] KIOSK = {"Settings.dat", "usacaller;1\nserverip;1\nesecuzioneauto;1\nkiosk;1\n"};

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** Checks that the screen, paused after the given time, set its alarm 100 ms on; fires it, runs kioskservice and returns the screen it opened. */
	private static String fireKioskAlarm(long pausedAfter) {
		ShadowAlarmManager.ScheduledAlarm a = alarms().peekNextScheduledAlarm();
		assertTrue(a.triggerAtTime >= pausedAfter + 100 && a.triggerAtTime <= App.now() + 100);
		alarms().fireAlarm(a);
		Intent s;
		while (!(s = App.nextService()).getComponent().getClassName().endsWith("kioskservice")) {
		}
		Robolectric.buildService(kioskservice.class, s).create().startCommand(0, 1);
		Intent back = App.nextActivity();
		return back == null ? null : back.getComponent().getClassName();
	}

	private ActivityController<main> home;

	/** main on the sample menu in kiosk mode, gone to the back behind the picker it opened. */
	private ActivityController<elencotavolifrm> picker() throws Exception {
		App.freshProcess(App.MENU);
		App.lay(KIOSK[0], KIOSK[1]);
		home = App.start(main.class);
		Intent i;
		while (!(i = App.nextActivity()).getComponent().getClassName().endsWith("elencotavolifrm")) {
		}
		home.pause().stop();
		return App.start(elencotavolifrm.class, i);
	}

	@Test
	public void homeFromThePickerOrTheBoardBringsItBack() throws Exception {
		ActivityController<elencotavolifrm> picker = picker();
		long t = App.now();
		picker.pause().stop();
		assertEquals(elencotavolifrm.class.getName(), fireKioskAlarm(t));

		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AppSettings.parseMessages(main.processBA, "Tavolo 5 chiama:Cassa:1:0:1718000000000:42;");
		ActivityController<messaggifrm> board = App.start(messaggifrm.class);
		t = App.now();
		board.pause().stop();
		assertEquals(messaggifrm.class.getName(), fireKioskAlarm(t));
	}

	@Test
	public void aScreenClosedWithItsOwnButtonsStaysClosed() throws Exception {
		ActivityController<elencotavolifrm> picker = picker();
		long t = App.now();
		((android.view.View) elencotavolifrm.mostCurrent._annulla.getObject()).performClick();
		picker.pause().stop().destroy();
		// main comes back to the front before the alarm the picker set on its way out goes off.
		home.restart().resume();
		App.idle(10);
		assertNull(fireKioskAlarm(t));

		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<messaggifrm> board = App.start(messaggifrm.class);
		((android.view.View) messaggifrm.mostCurrent._closebutton.getObject()).performClick();
		board.pause().stop().destroy();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}
}
