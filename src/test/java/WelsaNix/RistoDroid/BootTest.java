/*
 * Drives the auto-start path: boot lays the given Settings.dat over the sample menu, sends
 * BOOT_COMPLETED, expects servizio to be the service started, and runs it by hand, since
 * Robolectric only records started services. The test then advances the main looper to see whether
 * and when main is asked for, and it destroys each servizio before the next boot.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Auto-start after boot: the manifest's receiver, servizio, then main a second later. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
	/** Android sends BOOT_COMPLETED to the receivers that ask for it and starts what they start. */
	private static ServiceController<servizio> boot(String settings) throws Exception {
		App.freshProcess(App.MENU);
		App.lay("Settings.dat", settings);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Lets the broadcast reach the receiver before the started service is read back.
		App.idle(10);
		Intent started = App.nextService();
		assertEquals(servizio.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(servizio.class, started).create().startCommand(0, 1);
	}

	@Test
	public void bootStartsServizioWhichOpensMainASecondLaterOnlyWithAutoStart() throws Exception {
		ServiceController<servizio> s = boot("usacaller;1\nserverip;1\nesecuzioneauto;1\n");
		App.idle(900);
		assertNull(App.nextActivity());
		App.idle(200);
		// Between 900 and 1100 ms main is asked for, and only once.
		assertEquals(main.class.getName(), App.nextActivity().getComponent().getClassName());
		assertNull(App.nextActivity());
		s.destroy();

		// With auto-start off, nothing opens even after three seconds.
		s = boot("usacaller;1\nserverip;1\nesecuzioneauto;0\n");
		App.idle(3000);
		assertNull(App.nextActivity());
		s.destroy();

		// RistoDroid set as the home screen is started by Android itself: servizio leaves it be.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.name = main.class.getName();
		home.activityInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
		home.activityInfo.packageName = home.activityInfo.applicationInfo.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		// Auto-start is set, yet with main answering the home intent no activity is started.
		s = boot("esecuzioneauto;1\n");
		App.idle(3000);
		assertNull(App.nextActivity());
	}
}
