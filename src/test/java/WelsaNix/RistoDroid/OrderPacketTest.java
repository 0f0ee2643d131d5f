/*
 * Checks the text buildOrderPacket writes into comandaform.listinoData for a loaded order that was
 * then edited. The packet is HEAD, a flag and TAIL, then removed rows in {{ }}, new rows in [[ ]]
 * and per-UID changes in {[ ]}, closed by ?!?.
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
public class OrderPacketTest {
	private static final String HEAD = "$$$?$%B;R;$Tavolo$;$SottoTavolo$;1;7;$Modo$;$Azione$;$Coperti$;3.00;2;$Camera$;5;$Azione1$;";
	private static final String TAIL = "; $IDPagamento$; $CodiceLotteria$;$CodiceStripe$; ; ; ; ; ; ;";

	/**
	 * Fixes the settings the packet header is built from, so HEAD stays the same in both tests.
	 */
	private static BA bootWithHeader() throws Exception {
		BA ba = Orders.boot();
		AppSettings.groupZero = 1;
		AppSettings.labelCode = 7;
		AppSettings.coverCount = 3;
		AppSettings.commandLimit = 5;
		return ba;
	}

	@Test
	public void buildOrderPacketSendsRemovedNewAndModifiedRows() throws Exception {
		BA ba = bootWithHeader();
		Orders.load(ba, "@2", row(101, "Spaghetti", "8.50", "2", 0, 1, "U1", 0, 1), row(5001, "Piccante", "1", "2", 99, 0, "U1V", 0, 1),
				row(102, "Acqua", "2", "3", 0, 2, "U2", 0, 1), row(900, "Coperto", "1.5", "2", 3, 1, "U3", 0, 1),
				row(102, "Acqua", "2", "2", 0, 2, "", 0, 0), row(15001, "Sconto", "0", "10", 8, 0, "", 0, 0),
				row(700, "Dolce fuori menu", "4", "1", 0, 1, "U7", -3, 0));
		// A row found only in commandTableB comes back in {{ }} as removed, with its quantity:
		// U9;1.
		AppSettings.commandTableB[0].Codice = 101;
		AppSettings.commandTableB[0].UID = "U9";
		AppSettings.commandTableB[0].Qta = 1;
		// Row 2 drops from 3 to 1, so {{ }} carries U2;2. In {[ ]} each change is a UID followed
		// by a code: 1 for the price, 101 the description, 900 the sub-account and 901 the
		// Abbuonato flag.
		at(0).Qta = 3;
		at(2).Qta = 1;
		at(3).ModValore = 1;
		at(3).Prezzo = 2;
		at(3).ModDescrizione = 1;
		at(3).Descrizione = "Coperto bimbi";
		at(3).ModSottoConto = 1;
		at(3).SottoConto = 2;
		at(3).Abbuonato = 1;
		at(4).OldQta = 0;
		AppSettings.buildOrderPacket(ba);
		assertEquals(HEAD + "0" + TAIL
				+ "{{U9;1;;;|U2;2;;;|}}"
				+ "[[101;Spaghetti;Spaghetti;8.50;8.50;1;0;1;0;0;0;0;0;;;;;|5001;Piccante;Piccante;1.00;1.00;1;99;1;0;0;0;2;0;;;;;;|"
				+ "102;Acqua;Acqua;2.00;2.00;2;0;1;0;0;0;0;0;;;;;|15001;Sconto;Sconto;0.00;0.00;10;8;1;0;0;0;;;;;;|]]"
				+ "{[U3;1;2;;;|U3;101;Coperto bimbi;;;|U3;900;2;;;|U3;901;1;;;|U7;999;700;Dolce fuori menu;Dolce fuori menu;4;;;|]}?!?",
				comandaform.listinoData);
	}

	@Test
	public void packetSendsTurnMovesOfUnprintedRowsAndHoldsBackARowFollowedByAFreeItem() throws Exception {
		BA ba = bootWithHeader();
		// Shows up as the 1 right after HEAD.
		comandaform.filterActive = 1;
		// a sent row not yet printed moved to another turn
		Orders.load(ba, "@2", row(101, "Spaghetti", "8.50", "2", 0, 1, "U1", 0, 0), row(102, "Acqua", "2", "1", 0, 2, "U2", 0, 0),
				row(700, "Dolce", "4", "1", 0, 1, "U3", -3, 0));
		at(0).Turno = -3;
		// Row 1 would count as new, yet [[ ]] stays empty for it: this is the row the test name
		// calls followed by a free item. Code 902 carries U1's new turn, -3.
		at(1).OldQta = 0;
		AppSettings.buildOrderPacket(ba);
		assertEquals(HEAD + "1" + TAIL + "{{}}[[]]{[U1;902;-3;;;|U3;999;700;Dolce;Dolce;4;;;|]}?!?", comandaform.listinoData);
	}
}
