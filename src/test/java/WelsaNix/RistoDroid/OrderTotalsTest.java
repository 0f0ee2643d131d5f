/*
 * Exercises AppSettings' order arithmetic on rows written with Orders.row: prices and totals in
 * RiassociaComanda, package rows in calcMode 1 and in _waitforcompletion, variants, rounding to a
 * step, packing in refreshCommands, turn grouping in rebuildCommandList, and the visible and reset
 * tables. Each test boots main fresh and loads rows. It then reads results from the rows through
 * at() and from comandaform's totals.
 */
package WelsaNix.RistoDroid;

import static WelsaNix.RistoDroid.Orders.at;
import static WelsaNix.RistoDroid.Orders.row;
import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTotalsTest {
	/**
	 * Tolerance for the double comparisons, a tenth of a cent.
	 */
	private static final double C = 0.001;

	@Test
	public void riassociaComandaPricesEveryRowAndTotalsTheOrder() throws Exception {
		BA ba = Orders.boot();
		Orders.load(ba, row(101, "8.50", "2", 0, 1, 0), row(5001, "1", "1", 99, 0, 0), row(5002, "10", "1", 99, 0, 2),
				row(15001, "0", "10", 8, 0, 0), row(102, "2", "1", 0, 2, 0), row(15002, "0", "5", 9, 0, 0),
				row(900, "1.5", "2", 3, 1, 0), row(15003, "0", "1", 44, 0, 0), row(15004, "0", "10", 8, 0, 0),
				row(15005, "1", "1", 7, 0, 0), row(15006, "5", "1", 5, 0, 0));
		assertEquals(true, AppSettings.RiassociaComanda(ba));
		// Spaghetti 2 x 8.50 = 17.00, + variant 2 x 1.00, + 10% of 19.00
		double[] calcolato = {17, 2, 1.9, 2.09, 2, 0.1, 3, 23.91, 2.19, 1, 5};
		for (int i = 0; i < calcolato.length; i++)
			assertEquals("row " + i, calcolato[i], at(i).ImportoCalcolato, C);
		// The Spaghetti's cash amount gathers its two variants: 17 + 2 + 1.90.
		assertEquals(20.9, at(0).ImportoPerCassa, C);
		// A variant row takes its article's quantity, 2, though it was loaded with 1.
		assertEquals(2, at(1).Qta, C);
		assertEquals(2, at(2).Qta, C);
		assertEquals(2, at(4).ImportoPerCassa, C);
		assertEquals(44, at(8).LastTipo);
		assertEquals(2, comandaform.coverQuantity, C);
		// Two Spaghetti plus one Acqua; the covers are counted apart.
		assertEquals(3, comandaform.itemQuantity, C);
		assertEquals(3, comandaform.unprintedQuantity, C);
		assertEquals(1, comandaform.fixedDiscounts, C);
		// 2.09 on the Spaghetti, then 10% of the subtotal 23.91 less the 2.00 of the no-discount department
		assertEquals(4.28, comandaform.percentDiscounts, C);
		assertEquals(0.1, comandaform.percentSurcharges, C);
		assertEquals(5, comandaform.serviceCharge, C);
		// 23.91 less the 2.19 discount and the 1.00 fixed discount; totalDue then takes off the
		// 5.00 of row 10, giving 15.72.
		assertEquals(20.72, comandaform.orderTotal, C);
		assertEquals(15.72, comandaform.totalDue, C);
		assertEquals(11, comandaform.lineCount);
	}

	@Test
	public void packageRowInCalcModeOneZeroesTheIncludedRowsAndDropsAStrayDiscount() throws Exception {
		BA ba = Orders.boot();
		AppSettings.calcMode = 1;
		Orders.load(ba, row(101, "8.50", "2", 0, 1, 0), row(102, "2", "1", 0, 2, 0), row(15001, "0", "10", 8, 0, 0),
				row(500, "25", "1", 4, 1, 0), row(15003, "0", "1", 44, 0, 0), row(15002, "0", "10", 9, 0, 0));
		// The stray discount at row 2 is dropped and the rows below move up one. The package is
		// now row 2, the subtotal row 3 and the surcharge row 4, and row 5 is empty.
		assertEquals(true, AppSettings.RiassociaComanda(ba));
		assertEquals(4, at(2).Tipo);
		assertEquals(0, at(5).Codice);
		// The Spaghetti are counted inside the package, so their amount goes to zero and ZeroConPC
		// marks them. The Acqua in department 2 keeps its 2.00.
		assertEquals(0, at(0).ImportoPerCassa, C);
		assertEquals(1, at(0).ZeroConPC);
		assertEquals(2, at(1).ImportoPerCassa, C);
		assertEquals(25, at(2).ImportoCalcolato, C);
		// The subtotal is 25 + 2 = 27 and the surcharge is 10% of it, 2.70, so 29.70 is due.
		// itemQuantity 4 counts the package row too.
		assertEquals(27, at(3).ImportoCalcolato, C);
		assertEquals(2.7, at(4).ImportoCalcolato, C);
		assertEquals(4, comandaform.itemQuantity, C);
		assertEquals(29.7, comandaform.totalDue, C);
	}

	@Test
	public void variantRowsTakeAPercentOrChangeTheirArticlesPriceOrPriceList() throws Exception {
		BA ba = Orders.boot();
		AppSettings.descPrefixSix = "1/2";
		Orders.load(ba, row(101, "10", "2", 0, 1, 0), row(5001, "10", "1", 99, 0, 3), row(102, "2", "1", 0, 2, 0),
				row(5002, "20", "1", 99, 0, 6), row(101, "8.50", "1", 0, 1, 0), row(5003, "1", "1", 99, 0, 5));
		AppSettings.RiassociaComanda(ba);
		// -10% of 20.00; 20% off the 2.00 price; price list 2 (9.00) for the Spaghetti
		assertEquals(-2, at(1).ImportoCalcolato, C);
		// 18 is 2 x 10 less the 2.00 variant.
		assertEquals(18, at(0).ImportoPerCassa, C);
		// The TipoVar 6 row changes the Acqua's own price and puts descPrefixSix before its
		// description.
		assertEquals(1.6, at(2).Prezzo, C);
		assertEquals(1.6, at(2).ImportoPerCassa, C);
		assertEquals("1/2 Acqua", at(2).Descrizione);
		// The TipoVar 5 row moves the second Spaghetti to price list 2 and brings in the menu's
		// long description, while the variant row itself costs 0; 18 + 1.60 + 9 = 28.60 is due.
		assertEquals(9, at(4).ImportoPerCassa, C);
		assertEquals("Spaghetti al pomodoro", at(4).DescLunga);
		assertEquals(0, at(5).ImportoCalcolato, C);
		assertEquals(28.6, comandaform.totalDue, C);
	}

	@Test
	public void waitForCompletionRunsAgainAfterAPackageRowDroppedADiscount() throws Exception {
		BA ba = Orders.boot();
		Orders.load(ba, row(101, "8.50", "2", 0, 1, 0), row(15001, "0", "10", 8, 0, 0), row(500, "25", "1", 4, 1, 0));
		// Same outcome as calcMode 1: the package moves to row 1, the Spaghetti are zeroed, no
		// percent discount remains, and 25 is due over two lines.
		AppSettings._waitforcompletion(ba);
		assertEquals(4, at(1).Tipo);
		assertEquals(0, at(2).Codice);
		assertEquals(0, at(0).ImportoPerCassa, C);
		assertEquals(1, at(0).ZeroConPC);
		assertEquals(0, comandaform.percentDiscounts, C);
		assertEquals(25, comandaform.totalDue, C);
		assertEquals(2, comandaform.lineCount);
	}

	@Test
	public void roundToStepCutsOrRoundsUpToTheStep() throws Exception {
		BA ba = Orders.boot();
		// With the default settings the value comes out at two decimals, so 12.345 gives 12.35.
		assertEquals(12.35, AppSettings._roundtostep(ba, 12.345f), C);
		// With step 5, the default mode and mode 1 cut 12.34 down to 12.30. Mode 2 rounds it up to
		// 12.35 but leaves 12.30 alone, and mode 3 only cuts to the cent.
		AppSettings.roundingStep = 5;
		assertEquals(12.30, AppSettings._roundtostep(ba, 12.34f), C);
		assertEquals(2.35, AppSettings._roundtostep(ba, 2.35f), C);
		AppSettings.roundingMode = 1;
		assertEquals(12.30, AppSettings._roundtostep(ba, 12.34f), C);
		AppSettings.roundingMode = 2;
		assertEquals(12.35, AppSettings._roundtostep(ba, 12.34f), C);
		assertEquals(12.30, AppSettings._roundtostep(ba, 12.30f), C);
		AppSettings.roundingMode = 3;
		assertEquals(12.34, AppSettings._roundtostep(ba, 12.347f), C);
	}

	@Test
	public void refreshCommandsPacksTheRowsAndCountSelectedStopsAtTheEnd() throws Exception {
		BA ba = Orders.boot();
		Orders.load(ba, row(15001, "0", "10", 8, 0, 0), row(101, "8.50", "2", 0, 1, 0), row(102, "2", "1", 0, 2, 0),
				row(15002, "0", "5", 9, 0, 0), row(900, "1.5", "2", 3, 1, 0));
		at(1).Selezionato = 1;
		at(3).Selezionato = 1;
		at(4).Selezionato = 1;
		at(2).Qta = -1;
		// Rows 1, 3 and 4 are selected; the deleted row 2 is not among them.
		assertEquals(3, AppSettings.countSelected(ba));
		AppSettings.refreshCommands(ba, false);
		// the leading discount and the deleted row go; the surcharge after a kept row stays
		assertEquals(101, at(0).Codice);
		assertEquals(9, at(1).Tipo);
		assertEquals(900, at(2).Codice);
		assertEquals(0, at(3).Codice);
		// newItemIndex is the count of rows kept, here 3.
		assertEquals(3, comandaform.newItemIndex);
		assertEquals(3, AppSettings.countSelected(ba));
		// Passing true also clears the selection marks.
		AppSettings.refreshCommands(ba, true);
		assertEquals(0, AppSettings.countSelected(ba));
		at(0).Qta = -1;
		at(2).Qta = -1;
		AppSettings.refreshCommands(ba, false);
		// a lone surcharge left alone empties the order
		assertEquals(0, at(0).Codice);
		assertEquals(0, comandaform.newItemIndex);
	}

	@Test
	public void rebuildCommandListGroupsTheRowsUnderTheirTurnSeparators() throws Exception {
		// Separator lines are ID;description;flag. With code base 20000, rows with code 20002 and
		// Tipo 2 are the separators the rebuild writes.
		BA ba = Orders.boot(new String[]{"menu/separatori.rq", "0;Segue;1\n1;Secondi;1\n2;Dolci;1\n"});
		comandaform.separatorCodeBase = 20000;
		Orders.load(ba, row(20002, "0", "1", 2, 0, 0), row(101, "8.50", "2", 0, 1, 0), row(102, "2", "1", 0, 2, 0),
				row(900, "1.5", "2", 3, 1, 0), row(103, "4", "1", 0, 1, 0));
		at(1).Turno = 1;
		at(2).Turno = 3;
		at(3).Turno = 0;
		at(4).Turno = -2;
		// Normal mode: an Inizio header opens turn 1 and turn 0 rows join it. The separator with
		// ID n heads turn n + 2, and turn -2 is grouped under turn 2 and keeps its sign.
		AppSettings.rebuildCommandList(ba);
		assertEquals(7, comandaform.rowCount);
		int[] codice = {20002, 101, 900, 20002, 103, 20002, 102};
		String[] desc = {"Inizio", "R101", "R900", "Segue", "R103", "Secondi", "R102"};
		int[] turno = {1, 1, 0, 2, -2, 3, 3};
		for (int i = 0; i < codice.length; i++) {
			assertEquals("row " + i, codice[i], at(i).Codice);
			assertEquals("row " + i, desc[i], at(i).Descrizione);
			assertEquals("row " + i, turno[i], at(i).Turno);
		}
		assertEquals(0, at(7).Codice);
		// A separator row keeps Tipo 2 and stores its turn in Qta: Secondi has 3.
		assertEquals(2, at(5).Tipo);
		assertEquals(3, at(5).Qta, C);
		// in event mode a separator's turn is its ID + 1, no "Inizio" header is written and turn 0 comes first
		AppSettings.eventMode = 1;
		AppSettings.rebuildCommandList(ba);
		assertEquals(7, comandaform.rowCount);
		assertEquals(900, at(0).Codice);
		assertEquals("Segue", at(1).Descrizione);
		assertEquals(101, at(2).Codice);
		assertEquals("Secondi", at(3).Descrizione);
		assertEquals(103, at(4).Codice);
		assertEquals("Dolci", at(5).Descrizione);
		assertEquals(102, at(6).Codice);
		// a full order has no room for its separator rows: it is left as it was
		for (int i = 0; i < AppSettings.comandaCount; i++) {
			at(i).Codice = 101 + i % 3;
			at(i).Tipo = 0;
			at(i).Turno = 1 + i % 3;
		}
		AppSettings.rebuildCommandList(ba);
		// rowCount -1 reports that the rebuild gave up.
		assertEquals(-1, comandaform.rowCount);
		assertEquals(101, at(0).Codice);
		assertEquals(3, at(AppSettings.comandaCount - 1).Turno);
	}

	@Test
	public void buildVisibleOrdersKeepsTheShownRowsAndTheResetsClearTheTables() throws Exception {
		BA ba = Orders.boot();
		Orders.load(ba, row(15001, "0", "10", 8, 0, 0), row(101, "8.50", "2", 0, 1, 0), row(20002, "0", "1", 2, 0, 0),
				row(900, "1.5", "2", 3, 1, 0), row(15003, "0", "1", 44, 0, 0), row(15004, "0", "10", 8, 0, 0),
				row(15005, "1", "1", 7, 0, 0), row(5001, "1", "1", 99, 0, 0), row(15006, "0", "1", 11, 0, 0));
		// Discount, separator, subtotal and Tipo 11 rows stay out. Article, cover, Tipo 7 and
		// variant rows are kept, four in all, and the next slot is empty.
		Bill.buildVisibleOrders(ba);
		int[] codice = {101, 900, 15005, 5001, 0};
		for (int i = 0; i < codice.length; i++)
			assertEquals("row " + i, codice[i], AppSettings.visibleCommands[i].Codice);
		assertEquals(4, AppSettings.commandCount);
		AppSettings._resetprimaryitems(ba);
		assertEquals(0, AppSettings.visibleCommands[0].Codice);
		assertEquals("", AppSettings.visibleCommands[1].Descrizione);
		assertEquals(0, AppSettings.commandCount);
		AppSettings.commandTableC[0].Codice = 101;
		// Writes at index comandaCount, so commandTableC holds more than comandaCount entries, and
		// the reset must reach that last one too.
		AppSettings.commandTableC[AppSettings.comandaCount].Qta = 3;
		AppSettings.commandIndex = 1;
		AppSettings._resetsecondaryitems(ba);
		assertEquals(0, AppSettings.commandTableC[0].Codice);
		assertEquals(0, AppSettings.commandTableC[AppSettings.comandaCount].Qta, C);
		assertEquals(0, AppSettings.commandIndex);
	}
}
