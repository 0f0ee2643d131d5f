package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;

/** For the order tests: main started on the sample menu, and order rows written as the server sends them. */
final class Orders {
	private Orders() {
	}

	/** Starts main on App.MENU plus the given files; returns the process BA. */
	static BA boot(String[]... extra) throws Exception {
		App.freshProcess(App.MENU);
		for (String[] file : extra)
			App.lay(file[0], file[1]);
		App.start(main.class);
		return main.processBA;
	}

	/** One row in the server's 18 fields: Codice;DescLunga;Descrizione;Prezzo;PrezzoOriginale;Qta;Tipo;Uscita 1;0;0;IDReparto;UID;TipoVar;0;0;0;0;Stampato. */
	static String row(int codice, String desc, String prezzo, String qta, int tipo, int reparto, String uid, int tipoVar, int stampato) {
		return codice + ";" + desc + ";" + desc + ";" + prezzo + ";" + prezzo + ";" + qta + ";" + tipo + ";1;0;0;" + reparto + ";" + uid + ";"
				+ tipoVar + ";0;0;0;0;" + stampato;
	}

	static String row(int codice, String prezzo, String qta, int tipo, int reparto, int tipoVar) {
		return row(codice, "R" + codice, prezzo, qta, tipo, reparto, "", tipoVar, 0);
	}

	static void load(BA ba, String... rows) throws Exception {
		AppSettings.loadCommands(ba, String.join("|", rows) + "|");
	}

	static AppSettings._comandatype at(int i) {
		return AppSettings.commands[i];
	}
}
