/*
 * Checks how _getprezzo chooses among an article's price bands, and the cover code and cover count
 * for the open table's room, against menu files laid down per test. The band comes from
 * comandaform.ncol or, with coper and selcol set, from the roomPriceLists grid by weekday and
 * hour. The test moves the time the app reads through deadlineMillis.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PricesTest {
	private static final double C = 0.001;
	/**
	 * Each line gives code, short and long description and Tipo, then the price bands with comma
	 * decimals: 101 has 8,50, 9, 10 and 11.
	 */
	private static final String[] ARTICOLI = {"menu/articoli.rq", "101;Spaghetti;Spaghetti al pomodoro;0;8,50;9;10;11;1;1;0;1\n"
			+ "102;Acqua;Acqua naturale;0;2;0;3;3,5;2;2;0;1\n900;Coperto;Coperto;3;1,5;0;1,5;1,5;1;1;0;1\n"
			+ "104;Menu;Menu del giorno;18;20;0;22;24;1;1;0;1\n"};

	// _process_globals does not reset these: leave them as a new process finds them
	@After
	public void settle() {
		AppSettings.coper = 0;
		AppSettings.selcol = 0;
		AppSettings.oldea = 0;
		AppSettings.mannulla = 0;
	}

	@Test
	public void getPrezzoTakesTheBandChosenOnTheOrderOrTheFirst() throws Exception {
		BA ba = Orders.boot(ARTICOLI);
		assertEquals(8.5, AppSettings._getprezzo(ba, 101), C);
		// ncol picks band 2 and oldea remembers it. With bloccafascia 1 the price still follows
		// ncol, but oldea stays 2.
		comandaform.ncol = 2;
		assertEquals(9, AppSettings._getprezzo(ba, 101), C);
		assertEquals(2, AppSettings.oldea);
		comandaform.ncol = 3;
		comandaform.bloccafascia = 1;
		assertEquals(10, AppSettings._getprezzo(ba, 101), C);
		assertEquals(2, AppSettings.oldea);
		comandaform.bloccafascia = 0;
		assertEquals(10, AppSettings._getprezzo(ba, 101), C);
		assertEquals(3, AppSettings.oldea);
		// beyond the price lists in use the band is automatic
		comandaform.ncol = 5;
		assertEquals(8.5, AppSettings._getprezzo(ba, 101), C);
	}

	@Test
	public void bandGridPicksByWeekdayAndHourAndAZeroPriceFallsBackToPrezzo1() throws Exception {
		BA ba = Orders.boot(ARTICOLI);
		AppSettings.coper = 1;
		AppSettings.selcol = 1;
		// Grid indices are room, weekday and hour; in this test index 6 is the Sunday and 0 the
		// Monday.
		AppSettings.roomPriceLists[1][6][21] = 4;
		AppSettings.roomPriceLists[1][0][9] = 2;
		at(2026, 2, 21); // Sunday 21:30
		assertEquals(11, AppSettings._getprezzo(ba, 101), C);
		at(2026, 3, 9); // Monday 9:30
		assertEquals(9, AppSettings._getprezzo(ba, 101), C);
		// The Acqua's band 2 price is 0, so its first price, 2, is used.
		assertEquals(2, AppSettings._getprezzo(ba, 102), C);
		// covers and Tipo 18 articles keep a zero band price
		assertEquals(0, AppSettings._getprezzo(ba, 900), C);
		assertEquals(0, AppSettings._getprezzo(ba, 104), C);
	}

	private static void at(int year, int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, Calendar.AUGUST, day, hour, 30);
		// Stores how far the wanted moment lies from now, so the time the price code reads lands
		// on the half hour set here.
		AppSettings.deadlineMillis = c.getTimeInMillis() - DateTime.getNow();
	}

	@Test
	public void coverCodeAndCoverCountFollowTheRoomOfTheOpenTable() throws Exception {
		BA ba = Orders.boot(new String[]{"menu/setsale.rq", "0;Sala Uno;0;1;1;900\n1;Terrazza;0;1;2;900\n"});
		AppSettings.defaultCoverCode = 901;
		AppSettings.coversEnabled = 1;
		AppSettings.groupSixtyOne = 1;
		AppSettings.selectedAliasIndex = 12;
		// Alias 12 lies in room 0, whose fixed cover is 900. Covers count 0 until mannulla is 1.
		assertEquals(900, AppSettings.getCoverCode(ba));
		assertEquals(0, AppSettings._getcoperti(ba));
		AppSettings.mannulla = 1;
		assertEquals(1, AppSettings._getcoperti(ba));
		AppSettings.selectedAliasIndex = 20;
		// covers asked in the room, no fixed cover
		assertEquals(0, AppSettings.getCoverCode(ba));
		assertEquals(2, AppSettings._getcoperti(ba));
		// -1 leaves the room without its own cover code, so defaultCoverCode 901 applies.
		AppSettings.rooms[1].CodiceCoperto = -1;
		assertEquals(901, AppSettings.getCoverCode(ba));
		assertEquals(1, AppSettings._getcoperti(ba));
		// Alias 0, and then groupSixtyOne 0, each give no cover code.
		AppSettings.selectedAliasIndex = 0;
		assertEquals(0, AppSettings.getCoverCode(ba));
		assertEquals(0, AppSettings._getcoperti(ba));
		AppSettings.selectedAliasIndex = 12;
		AppSettings.groupSixtyOne = 0;
		assertEquals(0, AppSettings.getCoverCode(ba));
	}
}
