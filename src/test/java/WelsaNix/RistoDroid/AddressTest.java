/*
 * Tests how AppSettings settles the device MAC and the server address, both on a full start of
 * main and through single calls on a process from Boot. The system properties ristodroid.wifi.ip
 * and ristodroid.wifi.mac feed in the Wi-Fi address and MAC, and the MAC property is cleared after
 * each test.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	/** Resolves again from the given Wi-Fi address; returns "prefix host". */
	private static String resolve(BA ba, String wifiIp) throws Exception {
		// Emptying the host first makes the call resolve anew; without it, a second resolve keeps
		// the earlier result.
		System.setProperty("ristodroid.wifi.ip", wifiIp);
		main._serverhost = "";
		AppSettings._resolveipaddress(ba);
		return main._serverhost + " " + main._iphostnumber;
	}

	@After
	public void noWifiMac() {
		System.clearProperty("ristodroid.wifi.mac");
	}

	@Test
	public void mainTakesTheWifiMacAndTheServerPrefixAndHostNumberFromTheWifiAddress() throws Exception {
		App.freshProcess(App.MENU);
		System.setProperty("ristodroid.wifi.ip", "127.0.0.5");
		System.setProperty("ristodroid.wifi.mac", "aa:bb:cc:00:11:22");
		App.start(main.class);
		// The colons are dropped and the letters upper-cased; mac.dat gets the same value plus a
		// newline.
		assertEquals("AABBCC001122", AppSettings.cachedMacAddress);
		assertEquals("AABBCC001122\n", App.read("mac.dat"));
		// The first three octets form the prefix and the last one is the host number.
		assertEquals("127.0.0", main._serverhost);
		assertEquals(5, main._iphostnumber);
		assertTrue(AppSettings.checkConnection(main.processBA));
	}

	@Test
	public void aStoredMacIsKeptAndAnEmptyOrPlaceholderOneIsReplacedFromWifiOrGenerated() throws Exception {
		BA ba = Boot.process(new String[]{"mac.dat", "aa-bb-cc-dd-ee-ff\n"});
		System.setProperty("ristodroid.wifi.mac", "aa:bb:cc:00:11:22");
		// A stored MAC wins over the Wi-Fi one, and the file is left as written.
		AppSettings._loadmacaddress(ba);
		assertEquals("AABBCCDDEEFF", AppSettings.cachedMacAddress);
		assertEquals("aa-bb-cc-dd-ee-ff\n", App.read("mac.dat"));
		// This placeholder counts as no MAC, so the Wi-Fi MAC is written over it.
		App.lay("mac.dat", "02:00:00:00:00:00\n");
		AppSettings._loadmacaddress(ba);
		assertEquals("AABBCC001122\n", App.read("mac.dat"));
		System.clearProperty("ristodroid.wifi.mac");
		App.lay("mac.dat", "");
		AppSettings._loadmacaddress(ba);
		assertTrue(AppSettings.cachedMacAddress.matches("[0-9A-F]{12}"));
		assertEquals(AppSettings.cachedMacAddress + "\n", App.read("mac.dat"));
		System.setProperty("ristodroid.wifi.mac", "aa:bb:cc:00:11:22");
		Boot.remove("mac.dat");
		AppSettings.fileReady = true;
		// With mac.dat gone and fileReady set, the Wi-Fi MAC is not taken, and another
		// twelve-character value is.
		AppSettings._loadmacaddress(ba);
		assertFalse(AppSettings.cachedMacAddress.equals("AABBCC001122"));
		assertEquals(12, AppSettings.cachedMacAddress.length());
	}

	@Test
	public void theLoopbackPlaceholderAndMalformedAddressesAreRejectedAndTheConnectionCheckFollows() throws Exception {
		BA ba = Boot.process();
		assertEquals("127.0.0 9", resolve(ba, "127.0.0.9"));
		// resolving again keeps what the first resolve found
		AppSettings._resolveipaddress(ba);
		assertEquals("127.0.0 9", main._serverhost + " " + main._iphostnumber);
		// Address .1, too few octets, an octet above 255 and a non-digit octet are all refused.
		assertEquals(" 0", resolve(ba, "127.0.0.1"));
		assertEquals(" 0", resolve(ba, "127.0.0"));
		assertEquals(" 0", resolve(ba, "127.0.0.300"));
		assertEquals(" 0", resolve(ba, "127.0.x.2"));
		assertFalse(AppSettings.checkConnection(ba));
		System.setProperty("ristodroid.wifi.ip", "127.0.0.3");
		assertTrue(AppSettings.checkConnection(ba));
		assertEquals(3, main._iphostnumber);
		System.setProperty("ristodroid.wifi.ip", "127.0.0.4");
		assertTrue(AppSettings.checkConnection(ba));
		// Once the host is resolved, a changed Wi-Fi address does not move the host number.
		assertEquals(3, main._iphostnumber);
		AppSettings.fileReady = true;
		AppSettings.defaultHost = "cassa";
		// With fileReady and a defaultHost, a refused .1 address yields that host and number 254.
		assertEquals("cassa 254", resolve(ba, "127.0.0.1"));
		assertTrue(AppSettings._validateip(ba, "127.0.0.2"));
		assertFalse(AppSettings._validateip(ba, "127.0.0.256"));
		assertFalse(AppSettings._validateip(ba, "127.0.0"));
		assertFalse(AppSettings._validateip(ba, "127.0.0.2.1"));
		assertFalse(AppSettings._validateip(ba, "127.a.0.2"));
	}
}
