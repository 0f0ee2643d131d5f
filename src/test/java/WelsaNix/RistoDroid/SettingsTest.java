/*
 * Checks how AppSettings reads Settings.dat as "key;value" lines, writes it back, and derives
 * orientation, kiosk and auto-start from what it read. Each test seeds the file through
 * App.freshProcess, Boot.process or App.lay before the read. values() flattens eighteen fields
 * into one list string so that a whole read can be compared at once.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static String values() {
		// This order fixes the order of the expected list in the first test.
		return Arrays.asList(AppSettings.useCaller, AppSettings.volume, AppSettings.serverIp, AppSettings.defaultHost,
				AppSettings.access, AppSettings.forceOrientation, AppSettings.requestedOrientation, AppSettings.useSubTables,
				AppSettings.itemFontSize, AppSettings.kiosk, AppSettings.autoExecution, AppSettings.stripePos,
				AppSettings.useCodes, AppSettings.navigationCodes, AppSettings.testWifi, AppSettings.useParking,
				AppSettings.operatorWithPassword, AppSettings.showPrices).toString();
	}

	@Test
	public void mainReadsSettingsAndSaveWritesAFileThatReadsBackTheSame() throws Exception {
		// Keys in mixed case ("UsaCaller", "OrderManIP") are still read, and the host comes back
		// lowercased as "myhost". testWifi, operatorWithPassword and showPrices have no line here
		// and are expected at 1.
		App.freshProcess(new String[]{"Settings.dat", "UsaCaller;1\nvolume;0.5\nserverip;7\nOrderManIP;MyHost\n"
				+ "accesso;4321\nforzaorientamento;2\nusasottotavoli;1\nsizefontarticoli;3\nkiosk;1\nesecuzioneauto;0\n"
				+ "stripepos;2\nusacodici;1\ncodicinavigazione;1\nusaparcheggio;0\n"});
		App.start(main.class);
		assertEquals("[1, 0.5, 7, myhost, 4321, 2, 0, 1, 3, 1, 0, 2, 1, 1, 1, 0, 1, 1]", values());
		String loaded = values();
		// Saving, clobbering two fields and reloading must give back the same list, so every one
		// of these fields survives a write and a read.
		AppSettings.saveSettings(main.processBA);
		AppSettings.serverIp = 0;
		AppSettings.defaultHost = "";
		AppSettings.loadSettings(main.processBA);
		assertEquals(loaded, values());
	}

	@Test
	public void aBadNumberEndsTheReadTolerantKeysGiveZeroAndOrientationAndKeyguardFollowTheRules() throws Exception {
		// "usasottotavoli;x" gives 0 but does not end the read, because mostraprezzi after it
		// still sets showPrices to 0 (its default is 1). After "accesso;abc", access keeps 1234
		// and the kiosk line is not taken.
		BA ba = Boot.process(new String[]{"Settings.dat", "usacaller;1\nusasottotavoli;x\nmostraprezzi;0\ntipofontarticoli;4\n"
				+ "disabilitakeyguard;1\nusasoloverticale;1\naccesso;abc\nkiosk;1\n"});
		AppSettings.loadSettings(ba);
		assertEquals(1, AppSettings.useCaller);
		assertEquals(0, AppSettings.useSubTables);
		assertEquals(0, AppSettings.showPrices);
		assertEquals(5, AppSettings.itemFontSize);
		assertEquals(0, AppSettings.disabilitaKeyguard);
		assertEquals(1, AppSettings.requestedOrientation);
		assertEquals(1234, AppSettings.access);
		assertEquals(0, AppSettings.kiosk);
		// This file has no usacaller line, and useCaller drops back to 0. A reload therefore
		// resets fields missing from the file instead of keeping the earlier values.
		App.lay("Settings.dat", "forzaorientamento;3\n");
		AppSettings.loadSettings(ba);
		assertEquals(-1, AppSettings.requestedOrientation);
		assertEquals(0, AppSettings.useCaller);
	}

	@Test
	public void asTheHomeLauncherKioskIsOffAndAutoStartOnAndTheFixedModeTurnsBothOff() throws Exception {
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "WelsaNix.RistoDroid";
		home.activityInfo.name = "WelsaNix.RistoDroid.main";
		home.activityInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
		// Makes main the activity that resolves the HOME intent, so the app is seen as the
		// launcher. kiosk is then expected to be 0 and autoExecution 1, against the file's values.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		BA ba = Boot.process(new String[]{"Settings.dat", "kiosk;1\nesecuzioneauto;0\n"});
		AppSettings.loadSettings(ba);
		assertEquals(0, AppSettings.kiosk);
		assertEquals(1, AppSettings.autoExecution);
		// With fileBusy set, the same file yields 0 for both.
		AppSettings.fileBusy = true;
		AppSettings.loadSettings(ba);
		assertEquals(0, AppSettings.kiosk);
		assertEquals(0, AppSettings.autoExecution);
	}
}
