/*
 * Feeds server-format strings to the AppSettings parsers and checks the static fields they fill in
 * main, AppSettings and comandaform. The inputs are the table-state list (records split by ';',
 * fields by ':'), the settings string, the order records and the message list. Each test calls
 * boot() first, because the parsers write into static state that a fresh process resets.
 * settings() builds settings strings around a server clock one minute ahead. row() flattens an
 * order row so that one assertion covers seven fields.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

@RunWith(RobolectricTestRunner.class)
public class ServerStringsTest {
	/**
	 * Starts main in a clean process laid out with App.MENU and returns main's process BA, which
	 * every parser here takes.
	 */
	private static BA boot() throws Exception {
		App.freshProcess(App.MENU);
		App.start(main.class);
		return main.processBA;
	}

	/** A settings string of the given length, every field "0" but position 0 (the server clock) and those given. */
	private static String settings(int length, String... posValue) {
		String[] p = new String[length];
		Arrays.fill(p, "0");
		// The clock is now plus 60000 ms. The first test expects deadlineMillis to come out within
		// 5000 of that 60000 offset.
		p[0] = String.valueOf(DateTime.getNow() + 60000);
		// posValue is read as (position, value) pairs, so settings(57, "1", "3") gives 57 fields
		// with field 1 set to 3. An odd count throws ArrayIndexOutOfBoundsException at posValue[i
		// + 1].
		for (int i = 0; i < posValue.length; i += 2)
			p[Integer.parseInt(posValue[i])] = posValue[i + 1];
		return String.join(";", p);
	}

	private static File settingsFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Settings.dat");
	}

	private static String row(int i) {
		AppSettings._comandatype c = AppSettings.commands[i];
		return c.Codice + " " + c.Descrizione + " " + c.Qta + " " + c.OldQta + " " + c.Stampato + " " + c.Gusto + " " + c.Turno;
	}

	@Test
	public void tableStatesSettingsAnOrderAndMessagesFromTheServerAreTakenIn() throws Exception {
		BA ba = boot();
		// Table 12 carries eight fields and table 13 only four. Table 13's Importo is expected
		// empty even though its record holds 9.99.
		AppSettings._parsemainitems(ba, "12:2:35.50:1:3:Rossi:01000:1;13:0:9.99:0;");
		AppSettings._tavolitype t = main._tavoli[12];
		assertEquals("2 35.50 1 3 Rossi 01000 1", t.Stato + " " + t.Importo + " " + t.Carrello + " " + t.UltimoOperatore + " " + t.Cliente + " " + t.StatoConti + " " + t.Lento);
		assertEquals("", main._tavoli[13].Importo);
		assertTrue(main._issplitbill);

		// Deleting the file first lets the exists() check below prove that this parse wrote it.
		settingsFile().delete();
		// With every other field "0", groupZero comes out 0 here. The 16-field string in the third
		// test leaves it at its default of 1.
		AppSettings.parseSettings(ba, settings(57, "1", "3", "43", "1/3", "45", "Cena"));
		assertEquals(3, AppSettings.baseIndex);
		assertEquals(0, AppSettings.groupZero);
		assertEquals("1/3 Cena", AppSettings.descPrefixSix + " " + AppSettings.serviceName);
		assertTrue(Math.abs(AppSettings.deadlineMillis - 60000) < 5000);
		assertTrue(settingsFile().exists());

		comandaform.flagged = true;
		// With this header the test expects cachedLevel 2 and the alias of table 12. Items are
		// split by '|' and fields by ';'. Descrizione takes the third field ("Spaghetti", not the
		// long name), "8,50" is read as 8.5 and the quantity "2" as 2.0.
		AppSettings.loadCommands(ba, "@2!12:0!101;Spaghetti al pomodoro;Spaghetti;8,50;8,50;2;0;1;17;0;1;A1;0;0;1;150;0;1"
				+ "|102;Acqua naturale;Acqua;2;2;1;0;2;2;0;2;A2;0;0;0;0;0;0!");
		assertEquals(2, comandaform.newItemIndex);
		assertEquals("101 Spaghetti 2.0 2.0 1 0 0", row(0));
		AppSettings._comandatype c = AppSettings.commands[0];
		assertEquals("8.5 17.0 1 150 A1", c.Prezzo + " " + c.ImportoCalcolato + " " + c.SottoConto + " " + c.Abbuonato + " " + c.UID);
		assertEquals("102 Acqua 1.0 1.0 0 0 0", row(1));
		assertEquals(2, AppSettings.cachedLevel);
		assertEquals("Dodici", main.selectedTableAlias);

		// Message records are split by ';' and their fields by ':', with the UID last. The return
		// value is the number of messages added.
		assertEquals(1, AppSettings.parseMessages(ba, "Tavolo 5 chiama:Cassa:1:0:1718000000000:42;"));
		AppSettings._messaggitype m = (AppSettings._messaggitype) AppSettings.messageList.Get(0);
		assertEquals("Tavolo 5 chiama Cassa 1 0 1718000000000 42", m.Messaggio + " " + m.Postazione + " " + m.Fumetto + " " + m.Suono + " " + m.Orario + " " + m.UID);
	}

	@Test
	public void tableStatesAreResetBeforeEachListAndABadRequiredFieldStopsTheParse() throws Exception {
		BA ba = boot();
		AppSettings._parsemainitems(ba, "12:2:35.50:1:3:Rossi:01000:1;20:3:5:0:x");
		// This list names only table 20, so table 12 must be reset before it. Table 12 is expected
		// back at its defaults except StatoConti, which keeps "01000".
		AppSettings._parsemainitems(ba, "20:3:7.00:0:x");
		AppSettings._tavolitype t = main._tavoli[12];
		assertEquals("0  0 0  01000 0", t.Stato + " " + t.Importo + " " + t.Carrello + " " + t.UltimoOperatore + " " + t.Cliente + " " + t.StatoConti + " " + t.Lento);
		t = main._tavoli[20];
		assertEquals("3 7.00 0  ", t.Stato + " " + t.Importo + " " + t.UltimoOperatore + " " + t.Cliente + " " + t.StatoConti);
		// The flag is cleared first so the catch can show that a record failing mid-parse leaves
		// it unchanged.
		main._issplitbill = false;
		try {
			AppSettings._parsemainitems(ba, "12:2:35.50");
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
			assertFalse(main._issplitbill);
		}
	}

	@Test
	public void missingSettingsFieldsTakeTheirDefaultsAndOnlyATrackedChangeIsSaved() throws Exception {
		BA ba = boot();
		// The string has only 16 fields, so settings read from later positions fall back to their
		// defaults, such as 1 for the seven flags and "Servizio".
		AppSettings.parseSettings(ba, settings(16));
		assertEquals("1 1 1 1 1 1 1", AppSettings.groupZero + " " + AppSettings.phaseFive + " " + AppSettings.phaseNine + " "
				+ AppSettings.settingFourteen + " " + AppSettings.phaseEight + " " + AppSettings.settingThree + " " + AppSettings.settingSix);
		assertEquals("1/2 +++ Servizio", AppSettings.descPrefixSix + " " + AppSettings.descPrefixSeven + " " + AppSettings.serviceName);
		assertEquals(0, AppSettings.groupSixty);
		assertEquals(0, AppSettings.extendedSettings);
		settingsFile().delete();
		// After the file is deleted, a second identical parse writes nothing, while the 57-field
		// parse below does write it.
		AppSettings.parseSettings(ba, settings(16));
		assertFalse(settingsFile().exists());
		// The leading "(%(%" and the "(%" after Pranzo are expected to be gone, leaving
		// serviceName "Pranzo".
		AppSettings.parseSettings(ba, "(%(%" + settings(57, "34", "0", "37", "1", "39", "1", "45", "Pranzo(%"));
		assertEquals(1, AppSettings.extendedSettings);
		assertEquals(1, AppSettings.groupSixty);
		assertEquals("Pranzo", AppSettings.serviceName);
		assertTrue(settingsFile().exists());
		try {
			// Field 1 is already stored as baseIndex 4 when the short string throws. Fields are
			// therefore applied in order, and an aborted parse keeps the ones before the failure.
			AppSettings.parseSettings(ba, settings(10, "1", "4"));
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
			assertEquals(4, AppSettings.baseIndex);
		}
	}

	@Test
	public void orderRecordsSkipShortItemsCountTurnsAndClearThePrintStateOfReworkedRows() throws Exception {
		BA ba = boot();
		comandaform.flagged = true;
		comandaform.filterActive = 1;
		comandaform.codeBase = 15000;
		// Item 103 has an empty last field and is expected to be dropped, so six items give five
		// rows. Code 0 becomes codeBase + 1 = 15001, the entity in 5002's name comes out as the
		// degree sign, and every row from 5002 on carries turn 3.
		AppSettings.loadCommands(ba, "0:x!1000:x!101;P;Pasta;8;8;1;0;1;8;0;1;A1;0;0;0;0;0;1"
				+ "!5002;S;Secondi &#176%;0;0;2;2;0;0;0;0;A2;0;0;0;0;0;1"
				+ "!103;x;Short;1;1;1;0;1;1;0;1;A3;0;0;0;0;0;"
				+ "!104;C;Carne;12;12;1;0;1;12;0;1;A4;0;0;0;0;0;1"
				+ "!0;V;Ben cotta;0;0;1;99;1;0;0;1;A5;99;0;0;0;0;1"
				+ "!105;D;Dolce;4;4;2;0;1;8;0;1;A6;-3;99;0;0;0;1!");
		assertEquals(5, comandaform.newItemIndex);
		assertEquals(-1, AppSettings.cachedLevel);
		assertEquals("", main.selectedTableAlias);
		assertEquals("101 Pasta 1.0 1.0 1 0 1", row(0));
		assertEquals("5002 Secondi \u00b0 3.0 2.0 1 0 3", row(1));
		// Rows 104 and 105 come back with OldQta 0.0 and Stampato 0, while 101, which has the same
		// layout, keeps 1.0 and 1.
		assertEquals("104 Carne 1.0 0.0 0 0 3", row(2));
		assertEquals("15001 Ben cotta 1.0 1.0 0 99 3", row(3));
		assertEquals("105 Dolce 2.0 0.0 0 1 3", row(4));
		// With the "{}" header nothing is counted, and row 0 holds code 0 rather than the 101 of
		// the item that follows.
		AppSettings.loadCommands(ba, "{}!101;P;Pasta;8;8;1;0;1;8;0;1;A1;0;0;0;0;0;1!");
		assertEquals(0, comandaform.newItemIndex);
		assertEquals(0, AppSettings.commands[0].Codice);
	}

	@Test
	public void messagesAlreadyHeldOrRepeatedOrMalformedAreNotAdded() throws Exception {
		BA ba = boot();
		AppSettings.parseMessages(ba, "Tavolo 5 chiama:Cassa:1:0:1718000000000:42;");
		// Only UID 43 is added. UID 42 is already held, the second 43 repeats the first, "Ore
		// 12:30" has an extra ':' in its text, "Breve" has too few fields and the last record is
		// empty.
		assertEquals(1, AppSettings.parseMessages(ba, "Di nuovo:Cassa:1:0:5:42;Conto:Bar:2:1:6:43;Conto:Bar:2:1:6:43;"
				+ "Ore 12:30:Bar:1:0:7:44;Breve:Bar:1;;"));
		assertEquals(2, AppSettings.messageList.getSize());
		assertEquals(43, ((AppSettings._messaggitype) AppSettings.messageList.Get(1)).UID);
	}
}
