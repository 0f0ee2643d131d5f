/*
 * Checks how start-up and loadTables fill main._tavoli, main._piantinalienzuolo and AppSettings
 * from the room map, the table map and the exit list. It also checks what happens when the table
 * map is missing. table(n) joins Usato, Alias, Sala and Icona of one table into one string.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class TableMapTest {
	private static String table(int n) {
		AppSettings._tavolitype t = main._tavoli[n];
		return t.Usato + " " + t.Alias + " " + t.Sala + " " + t.Icona;
	}

	@Test
	public void mainLoadsTheRoomMapBeforeTheTableMapAndItsExits() throws Exception {
		App.freshProcess(App.MENU);
		// Object 1000 supplies destination 3 and the surcharge label rather than a table. Table 41
		// has a blank alias and is expected as "Tavolo 41" in _tavoli, while its map entry keeps
		// the blank.
		App.lay("menu/mappasale.rq", "1000;3;Supplemento;0;1\n1;40;Quaranta;2;7\n999;41; ;3;1\n");
		// Exits 0 and 17 are expected to be dropped, so Cucina and Bar fill the first two slots
		// and the third stays 0.
		App.lay("menu/uscite.rq", "1;Cucina\n0;Nessuna\n17;Troppo\n16;Bar\n");
		App.start(main.class);
		assertEquals(1, AppSettings.roomMode);
		assertEquals(3, AppSettings.destination);
		assertEquals("Supplemento", AppSettings.surchargeLabel);
		assertEquals("1 Quaranta 2 7", table(40));
		assertEquals("1 Tavolo 41 3 1", table(41));
		assertEquals(0, main._tavoli[12].Usato);
		assertEquals(40, main._piantinalienzuolo[1].Tavolo);
		assertEquals(" ", main._piantinalienzuolo[999].AliasTavolo);
		assertEquals("1 Cucina 16 Bar 0", AppSettings.exitItems[0].Uscita + " " + AppSettings.exitItems[0].Descrizione + " "
				+ AppSettings.exitItems[1].Uscita + " " + AppSettings.exitItems[1].Descrizione + " " + AppSettings.exitItems[2].Uscita);
	}

	@Test
	public void theTableMapSkipsOutOfRangeObjectsStopsAtAShortLineAndWithoutAMapUsesEveryTable() throws Exception {
		// Object 300 is expected to be skipped (table 30 unused), as is room -1 (table 31). The
		// short line "3;32" ends the read, so table 33 stays unused. With no room map here,
		// destination and surcharge label stay 0 and "".
		BA ba = Boot.process(new String[][]{{"menu/mappatavoli.rq", "1;12;Dodici;1;2\n280;0;;0;1\n300;30;Trenta;1;0\n2;31;Meno;-1;0\n3;32\n4;33;Dopo;1;0\n"},
			{"menu/uscite.rq", "1;Cucina\n"}});
		AppSettings.loadTables(ba);
		assertEquals("1 Dodici 1 2", table(12));
		assertEquals(0, AppSettings.destination);
		assertEquals("", AppSettings.surchargeLabel);
		assertEquals(1, AppSettings.roomMode);
		assertEquals("1 Cucina", AppSettings.exitItems[0].Uscita + " " + AppSettings.exitItems[0].Descrizione);
		assertEquals(0, main._tavoli[30].Usato);
		assertEquals(0, main._tavoli[31].Usato);
		assertEquals(0, main._tavoli[33].Usato);
		assertEquals(99, main._tavoli[1001].Usato);
		// A map holding only object 280 gives roomMode 0 and leaves the first exit slot at 0.
		App.lay("menu/mappatavoli.rq", "280;4;Extra;0;0\n");
		AppSettings.loadTables(ba);
		assertEquals(0, AppSettings.roomMode);
		assertEquals(0, AppSettings.exitItems[0].Uscita);
		// Without a table map, every table from 0 to 280 is used as "Tavolo n", with table 0 in
		// room 1 and table 280 in room 6. Table 281 is not used.
		Boot.remove("menu/mappatavoli.rq");
		AppSettings.loadTables(ba);
		assertEquals("1 Tavolo 0 1 0", table(0));
		assertEquals("1 Tavolo 280 6 0", table(280));
		assertEquals(0, main._tavoli[281].Usato);
	}
}
