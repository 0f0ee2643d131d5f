/*
 * Checks the menu loaders. One test starts main on a full set of menu files and reads back the
 * AppSettings and Bill tables, and the others call single loaders on a Boot process with malformed
 * or missing files. Tables are indexed by the ids the files give, and slots that no line fills
 * keep defaults such as "Sala 3" or "Listino 10".
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class MenuDataTest {
	/** Seven weekday lines of 24 hourly bands: morning band 2, afternoon 6, Sunday afternoon 7. */
	private static String bands() {
		// Each weekday line holds 24 values split by ';' and ends with a newline after hour 23, so
		// day 0 reads 2 twelve times, then 6 twelve times.
		StringBuilder sb = new StringBuilder();
		for (int d = 0; d < 7; d++) {
			for (int h = 0; h < 24; h++)
				sb.append(h < 12 ? "2" : d == 6 ? "7" : "6").append(h < 23 ? ";" : "\n");
		}
		return sb.toString();
	}

	@Test
	public void mainLoadsTheWholeMenu() throws Exception {
		App.freshProcess(new String[][]{
			{"menu/setsale.rq", "0;Sala Uno;0;1;1;900;1;10;x;5;6\n1;Terrazza;0;1\n"},
			{"menu/reparti.rq", "1;1;-16777216;-1;Primi;0;0\n2;0;-65536;-1;Bevande;1;1;;;1\n"},
			{"menu/articoli.rq", "101;Spaghetti #1;Spaghetti al pomodoro;0;8,50;9;10;11;1;1;0;1\n"
				+ "102;Acqua;Acqua naturale;0;2;2,5;3;3,5;2;2;0;1;;;1;-256;-16777216;2;3;5;6\n"
				+ "900;Coperto;Coperto;3;1,5;1,5;1,5;1,5;1;1;0;1\n"},
			{"menu/varianti.rq", "5;Senza sale;0;0;0,5;0;;1\n"},
			{"menu/separatori.rq", "1;Secondi;1\n2;Dessert;0\n3;Caffe;1\n"},
			{"menu/operatori.rq", "1;Mario;315957\n"},
			{"menu/pagamenti.rq", "1;Contanti;0\n2;Carta  di  credito;1;2\n5;Satispay;1;3\n"},
			{"menu/listini.rq", "1;Sala\n2;Asporto\n6;Happy hour;;HH\n"},
			{"menu/listinotavoli.rq", bands()},
			{"menu/datiandroid.chk", "123456\n"}});
		App.start(main.class);
		AppSettings._nomisaletype room = AppSettings.rooms[0];
		// Sala Uno's extra fields give the cover question, cover article 900, service 10 and a 5
		// by 6 grid.
		assertEquals("Sala Uno 1 900 10.0 5 6", room.Nome + " " + room.ChiediCoperti + " " + room.CodiceCoperto + " " + room.Servizio + " " + room.Righe + " " + room.Colonne);
		room = AppSettings.rooms[1];
		// A four-field line leaves -1, -1, 0 and a 7 by 8 grid.
		assertEquals("Terrazza -1 -1 0.0 7 8", room.Nome + " " + room.ChiediCoperti + " " + room.CodiceCoperto + " " + room.Servizio + " " + room.Righe + " " + room.Colonne);
		assertEquals("Sala 3", AppSettings.rooms[2].Nome);
		assertEquals("Bevande", AppSettings.departments[2].Descrizione);
		assertEquals(1, AppSettings.departments[2].NoServizio);
		assertEquals("Primi", AppSettings.activeSections[1].Descrizione);
		assertEquals(-16777216, AppSettings.activeSections[1].BackColor);
		assertEquals(0, AppSettings.activeSections[2].Attivo);
		AppSettings._articolitype a = Bill.articles[101];
		// Prices use a decimal comma, so "8,50" reads as 8.5.
		assertEquals("Spaghetti #1 8.5 11.0 -16777216 -1", a.Descrizione + " " + a.Prezzo1 + " " + a.Prezzo4 + " " + a.BackColor + " " + a.ForeColor);
		a = Bill.articles[102];
		// Acqua's trailing fields fill colours, MaxGusti, nGruppoVAR and two more prices, while
		// Prezzo7 stays 0.
		assertEquals("-256 -16777216 2.0 3 5.0 6.0 0.0", a.BackColor + " " + a.ForeColor + " " + a.MaxGusti + " " + a.nGruppoVAR + " " + a.Prezzo5 + " " + a.Prezzo6 + " " + a.Prezzo7);
		assertEquals(900, AppSettings.coverItems[0].Codice);
		assertEquals(0, AppSettings.coverItems[1].Codice);
		// Of three articles only two reach the search list, and "Spaghetti #1" is stored there as
		// "Spaghetti 1".
		assertEquals(2, AppSettings.articleSearchList.getSize());
		AppSettings._cercastru found = (AppSettings._cercastru) AppSettings.articleSearchList.Get(0);
		assertEquals("101 Spaghetti 1", found.Codice + " " + found.DescrizioneB);
		assertEquals("Senza sale 0.5 1", AppSettings.variantItems[5].DescLunga + " " + AppSettings.variantItems[5].PrezzoCon + " " + AppSettings.variantItems[5].TipoVar);
		assertEquals(1, AppSettings.variantSearchList.getSize());
		// Dessert, whose third field is 0, is dropped, so Caffe moves to slot 1 but keeps ID 3.
		assertEquals(2, AppSettings.separatorCount);
		assertEquals("Secondi Caffe 3", AppSettings.separators[0].Descrizione + " " + AppSettings.separators[1].Descrizione + " " + AppSettings.separators[1].ID);
		assertEquals("Mario 1234 1", AppSettings.operatorRecords[1].Nome + " " + AppSettings.operatorRecords[1].Password + " " + AppSettings.operatorRecords[1].Preconto);
		assertEquals(2, AppSettings.pagamentiCount);
		// The doubled spaces in "Carta  di  credito" collapse to single ones.
		assertEquals("2 Carta di credito 1 2", AppSettings.pagamenti[1].IDPagamento + " " + AppSettings.pagamenti[1].Descrizione + " " + AppSettings.pagamenti[1].Elettronico + " " + AppSettings.pagamenti[1].POS);
		assertEquals(6, AppSettings.columnCount);
		// With ids up to 6 there are six columns, the fourth field gives the prefix, and unnamed
		// id 3 becomes "Listino 3".
		assertEquals("Happy hour HH Listino 3", AppSettings.priceListNames[6] + " " + AppSettings.priceListPrefixes[6] + " " + AppSettings.priceListNames[3]);
		// The day-6 afternoon band 7, absent from listini.rq, reads 1, as does every band of the
		// second room, which the file doesn't cover.
		assertEquals("2 6 6 1 1", AppSettings.roomPriceLists[0][0][0] + " " + AppSettings.roomPriceLists[0][0][12] + " " + AppSettings.roomPriceLists[0][5][23] + " " + AppSettings.roomPriceLists[0][6][12] + " " + AppSettings.roomPriceLists[1][0][0]);
		assertEquals(123456L, AppSettings.androidDataKey);
	}

	@Test
	public void sectionRoomAndArticleLoadersSkipBadLinesAndFallBackToDefaults() throws Exception {
		// The lines include non-numeric ids, a short department line, article codes 0 and 10000,
		// and room lines with 1 in the third field or 0 in the fourth.
		BA ba = Boot.process(new String[][]{
			{"menu/setsale.rq", "0;Sala Uno;1;1\n1;Terrazza;0;0\n9;Fuori;0;1\n2;Bar;0;1;;;0;10;;0;-2\n"},
			{"menu/nomisale.rq", "Vecchia;1;900\n"},
			{"menu/reparti.rq", "x;1;0;0;Nota;0;0\n1;1;-16777216;-1;Primi;0;0\n3;1;0\n4;1;0;0;Dolci;0;0\n"},
			{"menu/gruppi.rq", "10;1;-1;-16777216;Cucina;0;0;;1\nx;1;1;1;No;0;0\n11;1;-1;-1;Bar;0;0\n"},
			{"menu/gruppireparti.rq", "1;10\n4;11\nx;1\n5;12\n"},
			{"menu/articoli.rq", "0;Zero;Zero;0;1;1;1;1;1;1;0;1\n10000;Troppo;Troppo;0;1;1;1;1;1;1;0;1\n7;Pane;Pane;0;1;1;1;1;1;4;0;1\n"}});
		AppSettings.loadSections(ba);
		// Sala Uno and Terrazza are not taken and keep their default names.
		assertEquals("Sala 1", AppSettings.rooms[0].Nome);
		assertEquals("Sala 2", AppSettings.rooms[1].Nome);
		AppSettings._nomisaletype room = AppSettings.rooms[2];
		// Bar's zero rows and -2 columns fall back to the 7 by 8 grid.
		assertEquals("Bar 0.0 7 8", room.Nome + " " + room.Servizio + " " + room.Righe + " " + room.Colonne);
		assertEquals("Primi", AppSettings.departments[1].Descrizione);
		assertEquals("", AppSettings.departments[4].Descrizione);
		// With gruppi.rq present, the active sections come from it and skip the "x" line; Cucina's
		// ninth field sets Espanso.
		assertEquals("Cucina 1 Bar", AppSettings.activeSections[1].Descrizione + " " + AppSettings.activeSections[1].Espanso + " " + AppSettings.activeSections[2].Descrizione);
		assertEquals("Cucina", AppSettings.sectionsById[10].Descrizione);
		AppSettings._gruppirepartitype[] g = AppSettings.groupRecords;
		// There are five slots for four lines: the first two hold the valid pairs and the third
		// stays 0.
		assertEquals("5 1 10 4 11 0", g.length + " " + g[0].IDReparto + " " + g[0].IDGruppo + " " + g[1].IDReparto + " " + g[1].IDGruppo + " " + g[2].IDReparto);
		Bill.loadArticles(ba);
		assertEquals("", Bill.articles[0].Descrizione);
		// Codes 0 and 10000 are refused and slot 0 stays blank; the search list stays empty.
		assertEquals(0, AppSettings.articleSearchList.getSize());
		assertEquals(-3355444, Bill.articles[7].BackColor);
		Boot.remove("menu/setsale.rq");
		// Without setsale.rq, loadRooms falls back to nomisale.rq, whose first line fills room 0.
		AppSettings.loadRooms(ba);
		room = AppSettings.rooms[0];
		assertEquals("Vecchia 1 900", room.Nome + " " + room.ChiediCoperti + " " + room.CodiceCoperto);
	}

	@Test
	public void operatorPaymentSeparatorAndBandLoadersKeepDefaultsAndDropRejects() throws Exception {
		BA ba = Boot.process();
		AppSettings.loadOperatori(ba);
		AppSettings.loadSeparators(ba);
		AppSettings.loadPagamenti(ba);
		Bill.loadArticles(ba);
		AppSettings.loadListinoTavoli(ba);
		// With no menu files, the defaults show: Amministratore, Operatore 100, a required login,
		// one "Segue" separator, no payments and four price columns.
		assertEquals("Amministratore -35 0", AppSettings.operatorRecords[0].Nome + " " + AppSettings.operatorRecords[0].Password + " " + AppSettings.operatorRecords[0].Sconti);
		assertEquals("Operatore 100 1", AppSettings.operatorRecords[100].Nome + " " + AppSettings.operatorRecords[100].Sconti);
		assertEquals(1, AppSettings.loginRequired);
		assertEquals("Segue 1", AppSettings.separators[0].Descrizione + " " + AppSettings.separatorCount);
		assertEquals(0, AppSettings.pagamentiCount);
		assertEquals(4, AppSettings.columnCount);
		assertEquals(1, AppSettings.roomPriceLists[9][6][23]);
		App.lay("menu/operatori.rq", "x;Nessuno;0\n2;Anna;314723;;;;;;;;0;;;;;;;;;;;0;1;0\n");
		App.lay("menu/pagamenti.rq", "150;Troppo;0\n3;Buono;0\n4;Solo\n6;Dopo;0\n");
		App.lay("menu/separatori.rq", "1;Secondi;0\n");
		App.lay("menu/listini.rq", "12;Troppo\n");
		AppSettings.loadOperatori(ba);
		AppSettings.loadPagamenti(ba);
		AppSettings.loadSeparators(ba);
		Bill.loadArticles(ba);
		AppSettings._operatoristru op = AppSettings.operatorRecords[2];
		// Anna's flags come from the later fields of her line, and the "x" line is skipped.
		assertEquals("Anna 0 0 0 1 0 1", op.Nome + " " + op.Password + " " + op.Preconto + " " + op.Chiusure + " " + op.Sconti + " " + op.Storni + " " + op.Prezzi);
		assertEquals("Buono 1", AppSettings.pagamenti[0].Descrizione + " " + AppSettings.pagamentiCount);
		// Only Buono is kept; ids 150, 4 and 6 add nothing, and slot 2 holds id -1.
		assertEquals(-1, AppSettings.pagamenti[2].IDPagamento);
		// A file whose only separator has 0 in its third field leaves none, not even the default.
		assertEquals(0, AppSettings.separatorCount);
		assertEquals("Listino 10", AppSettings.priceListNames[10]);
		// Id 12 is refused, so the columns stay at four and id 10 keeps its default name.
		assertEquals(4, AppSettings.columnCount);
	}
}
