/*
 * Exercises small AppSettings helpers: the print-queue counter in progcom.dat, lookups in the
 * payment and separator menus loaded at boot, and colour darkening. It also covers the button
 * corner radius and the string and number utilities. Most tests boot through Orders.boot, passing
 * menu files where a lookup needs them.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SmallSubsTest {
	@Test
	public void aggiornaCodaCountsThePrintQueueFrom1To255InProgcom() throws Exception {
		BA ba = Orders.boot();
		AppSettings._aggiornacoda(ba);
		// On a fresh process the first call writes 1.
		assertEquals("1", App.read("progcom.dat").trim());
		AppSettings._aggiornacoda(ba);
		assertEquals(2, AppSettings.codbussola);
		// Seeding 254 shows the range: the next call writes 255, and the one after wraps to 1,
		// never 0 or 256.
		App.lay("progcom.dat", "254\n");
		AppSettings._aggiornacoda(ba);
		assertEquals("255", App.read("progcom.dat").trim());
		AppSettings._aggiornacoda(ba);
		assertEquals("1", App.read("progcom.dat").trim());
	}

	@Test
	public void paymentPosAndSeparatorIndexAreLookedUpInTheLoadedMenu() throws Exception {
		BA ba = Orders.boot(new String[]{"menu/pagamenti.rq", "1;Contanti;0;0\n5;Carta;1;2\n"},
				new String[]{"menu/separatori.rq", "0;Segue;1\n1;Secondi;1\n2;Dolci;1\n"});
		assertEquals(2, AppSettings.getPaymentPos(ba, "5"));
		assertEquals(2, AppSettings.getPaymentPos(ba, "5.0"));
		assertEquals(0, AppSettings.getPaymentPos(ba, "7"));
		// turn 3 is the separator with ID 1, after "Inizio" (turn 1) and "Segue" (turn 2)
		assertEquals(1, AppSettings._separatore_indice(ba, 3));
		assertEquals(2, AppSettings._separatore_indice(ba, 4));
		// With eventMode 1, turn 3 maps to separator 2 instead of 1, and a turn past the last
		// separator gives 0.
		AppSettings.eventMode = 1;
		assertEquals(2, AppSettings._separatore_indice(ba, 3));
		assertEquals(0, AppSettings._separatore_indice(ba, 9));
	}

	@Test
	public void darkenScalesTheChannelsAndKeepsOrSetsAlpha() throws Exception {
		BA ba = Orders.boot();
		// darkenRgb scales each channel by 0.6 and truncates (200 to 120, 255 to 153) and sets
		// alpha to 255. darkenColor uses 0.7 instead (0x80 = 128 gives 89, 0x40 = 64 gives 44) and
		// keeps the input alpha, as the 0x80 case shows.
		assertEquals(Colors.ARGB(255, 120, 60, 153), AppSettings.darkenRgb(ba, 200, 100, 255));
		assertEquals(Colors.ARGB(255, 89, 44, 22), AppSettings.darkenColor(ba, 0xFF804020));
		assertEquals(Colors.ARGB(0x80, 178, 178, 178), AppSettings.darkenColor(ba, 0x80FFFFFF));
	}

	@Test
	@Config(qualifiers = "land")
	public void buttonCornersAreRoundedOnAScreenFirstSeenInLandscape() throws Exception {
		// The test boots with the land qualifier. cornerRadius must be above zero and equal to 6
		// times _rappx_h, cut to an int.
		Boot.process();
		assertTrue(AppSettings.cornerRadius > 0);
		assertEquals((int) (6 * AppSettings._rappx_h), AppSettings.cornerRadius);
	}

	@Test
	public void stringSubsCutRepeatDecodeAndParse() throws Exception {
		BA ba = Orders.boot();
		assertEquals("Spag", AppSettings._left(ba, "Spaghetti", 4));
		assertEquals("Spa", AppSettings._left(ba, "Spa", 4));
		// _midstring takes a 1-based start and clips the length at the end of the string. A start
		// past the end, or a null string, gives "".
		assertEquals("BCDE", AppSettings._midstring(ba, "ABCDE", 2, 10));
		assertEquals("BC", AppSettings._midstring(ba, "ABCDE", 2, 2));
		assertEquals("", AppSettings._midstring(ba, "ABCDE", 6, 1));
		assertEquals("", AppSettings._midstring(ba, null, 1, 1));
		assertEquals("CDE", AppSettings.lastCharacters(ba, "ABCDE", 3));
		assertEquals("AB", AppSettings.lastCharacters(ba, "AB", 5));
		assertEquals("ababab", AppSettings.repeatString(ba, "ab", 3));
		assertEquals("", AppSettings.repeatString(ba, "ab", 0));
		// Hex digits are accepted in either case, and a backslash not followed by u is kept as it
		// is, even at the very end.
		assertEquals("caf\u00e9", AppSettings.decodeUnicodeEscapes(ba, "caf\\u00e9"));
		assertEquals("caf\u00e9s;\u20ac", AppSettings.decodeUnicodeEscapes(ba, "caf\\u00E9s;\\u20ac"));
		assertEquals("a\\b\\", AppSettings.decodeUnicodeEscapes(ba, "a\\b\\"));
		// an escape is four hex digits, whatever follows
		assertEquals("ABC", AppSettings.decodeUnicodeEscapes(ba, "\\u0041\\u0042C"));
		// parseNumber reads ',' as the decimal point and allows a leading space. It gives 0 for
		// "1.234,5", for text that is not a number and for null.
		assertEquals(3.5, AppSettings.parseNumber(ba, "3,50"), 0);
		assertEquals(-2, AppSettings.parseNumber(ba, "-2"), 0);
		assertEquals(12, AppSettings.parseNumber(ba, " 12"), 0);
		assertEquals(0, AppSettings.parseNumber(ba, "1.234,5"), 0);
		assertEquals(0, AppSettings.parseNumber(ba, "abc"), 0);
		assertEquals(0, AppSettings.parseNumber(ba, null), 0);
		// Tabs are trimmed along with spaces, and null gives "".
		assertEquals("a b", AppSettings.trimString(ba, "  a b \t"));
		assertEquals("", AppSettings.trimString(ba, null));
	}
}
