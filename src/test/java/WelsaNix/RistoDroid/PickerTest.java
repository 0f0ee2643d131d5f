/*
 * Opens the table picker as main does, drives its list, room spinner and buttons, and reads main's
 * label once it returns. open starts main with the chosen settings and pulls the picker's queued
 * intent. back closes the picker and resumes main, and home holds main's controller for both. The
 * tests cover rooms, sub-tables with their colour flags, OK with nothing chosen, Back and Annulla.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The table picker as main opens it, and what main shows once it closes. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	/**
	 * Settings.dat lines, written as key;value.
	 */
	private static final String SETTINGS = "usacaller;1\nserverip;1\nesecuzioneauto;1\n";
	private ActivityController<main> home;

	/** Starts main on the sample menu and opens the picker it asks for, main going to the back. */
	private ActivityController<elencotavolifrm> open(String settings) throws Exception {
		App.freshProcess(App.MENU);
		App.lay("Settings.dat", settings);
		home = App.start(main.class);
		return picker();
	}

	private ActivityController<elencotavolifrm> picker() {
		Intent i;
		// Drains queued intents up to the picker's. Pausing and stopping main afterwards puts it
		// behind the picker, as on a device.
		while ((i = App.nextActivity()) != null && !i.getComponent().getClassName().endsWith("elencotavolifrm")) {
		}
		home.pause().stop();
		return App.start(elencotavolifrm.class, i);
	}

	/** Closes the finished picker and brings main back to the front; returns main's label. */
	private String back(ActivityController<elencotavolifrm> p) {
		assertTrue(p.get().isFinishing());
		p.pause().stop().destroy();
		// Restarting and resuming main lets its resume code run before its label is read.
		home.restart().resume();
		App.idle(50);
		return ((TextView) main.mostCurrent._tavololabel.getObject()).getText().toString();
	}

	private static void tap(int table) {
		ListView list = (ListView) elencotavolifrm.mostCurrent._lista.getObject();
		// The adapter holds table numbers; each item equal to the boxed int is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(table))
				list.performItemClick(null, i, i);
		App.idle(10);
	}

	/**
	 * Lists the adapter's items joined by spaces, for example "12 13 20".
	 */
	private static String tables() {
		ListView list = (ListView) elencotavolifrm.mostCurrent._lista.getObject();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			s.append(list.getAdapter().getItem(i)).append(' ');
		return s.toString().trim();
	}

	private static String title() {
		return ((TextView) elencotavolifrm.mostCurrent._titlelabel.getObject()).getText().toString();
	}

	private static Button sub(int j) {
		return (Button) elencotavolifrm.mostCurrent._buttonsp[j].getObject();
	}

	private static void click(Object view) {
		((android.view.View) view).performClick();
		App.idle(10);
	}

	@Test
	public void roomFilterTableAndSubTableComeBackToMain() throws Exception {
		ActivityController<elencotavolifrm> p = open(SETTINGS + "usasottotavoli;1\n");
		assertEquals("12 13 20", tables());
		Spinner rooms = (Spinner) elencotavolifrm.mostCurrent._csalalista.getObject();
		// Spinner index 2 leaves only table 20, and index 1 leaves tables 12 and 13.
		rooms.setSelection(2);
		App.idle(50);
		assertEquals("20", tables());
		rooms.setSelection(1);
		App.idle(50);
		assertEquals("12 13", tables());
		// The server reports table 12 busy (Stato 2) with its first sub-table account open.
		AppSettings._parsemainitems(main.processBA, "12:2:35.50:1:3:Rossi:01000:0;");
		tap(12);
		assertEquals("Dodici", title());
		// Button 0 follows Stato, buttons 1..5 the StatoConti flags: "2"+"01000".
		int[] white = {1, 0, 1, 0, 0, 0};
		// A 1 in white expects white text (0xFFFFFFFF), a 0 black text.
		for (int j = 0; j <= 5; j++)
			assertEquals("ST " + j, white[j] == 1 ? 0xFFFFFFFF : 0xFF000000, sub(j).getCurrentTextColor());
		click(elencotavolifrm.mostCurrent._ok.getObject());
		// With sub-tables on, OK does nothing until a sub-table is picked.
		assertFalse("OK waits for a sub-table", p.get().isFinishing());
		click(sub(3));
		assertEquals("Dodici/3", title());
		click(elencotavolifrm.mostCurrent._ok.getObject());
		// Table and sub-table come back joined by a comma.
		assertEquals("12,3", back(p));
	}

	@Test
	public void withoutSubTablesOkReturnsTheTableAnnullaNothingAndBackIsEaten() throws Exception {
		ActivityController<elencotavolifrm> p = open(SETTINGS);
		click(elencotavolifrm.mostCurrent._ok.getObject());
		assertFalse("OK with no table keeps the screen", p.get().isFinishing());
		// A full down-and-up pair of Back still leaves the picker open.
		p.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		App.idle(50);
		assertFalse("Back is eaten", p.get().isFinishing());
		tap(13);
		assertEquals("Tavolo 13", title());
		click(elencotavolifrm.mostCurrent._ok.getObject());
		assertEquals("13", back(p));
		// main's Tavoli button opens the picker again: its OK needs a new tap, Annulla returns "".
		click(main.mostCurrent._scegli.getObject());
		p = picker();
		click(elencotavolifrm.mostCurrent._ok.getObject());
		assertFalse("OK with no table keeps the screen", p.get().isFinishing());
		tap(12);
		// Annulla finishes the picker with an empty answer, even after table 12 was tapped.
		click(elencotavolifrm.mostCurrent._annulla.getObject());
		assertEquals("", back(p));
	}
}
