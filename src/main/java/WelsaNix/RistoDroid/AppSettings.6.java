package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class AppSettings {

    public static class _nomisaletype {
        public boolean IsInitialized;
        public String Nome;
        public int ChiediCoperti;
        public int CodiceCoperto;
        public int Righe;
        public int Colonne;
        public double Servizio;

        /**
         * Zeroes every field; loadRooms replaces these with its own defaults.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.Nome = "";
            this.ChiediCoperti = 0;
            this.CodiceCoperto = 0;
            this.Righe = 0;
            this.Colonne = 0;
            this.Servizio = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static int orderTotalRows = 0;
    public static int repartCapacity = 0;
    public static _repartitype[] departments = null;
    public static _repartitype[] activeSections = null;
    public static _repartitype[] departmentTableC = null;
    public static _nomisaletype[] noSaleItems = null;
    public static String dataDirectory = "";

    public static class _repartitype {

        public boolean IsInitialized;
        public int Attivo;
        public int BackColor;
        public int ForeColor;
        public String Descrizione;
        public int NoSconto;
        public int NoConvenzioni;
        public int id;
        public String LinguaOrientale;
        public int Espanso;
        public int NoServizio;
        public int NoAvanza;
        public int SoloLista;
        public int NoMaggiorazioni;

        public void Initialize() {
            this.IsInitialized = true;
            this.Attivo = 0;
            this.BackColor = 0;
            this.ForeColor = 0;
            this.Descrizione = "";
            this.NoSconto = 0;
            this.NoConvenzioni = 0;
            this.id = 0;
            this.LinguaOrientale = "";
            this.Espanso = 0;
            this.NoServizio = 0;
            this.NoAvanza = 0;
            this.SoloLista = 0;
            this.NoMaggiorazioni = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static String loadSections(BA ba) throws Exception {
        int i;

        // Both arrays hold repartCapacity + 3 slots, so valid department ids run from 0 to
        // repartCapacity + 2. With repartCapacity 10 that is 13 slots, ids 0 to 12.
        // departmentTableC is not allocated here and must already hold at least as many created
        // elements.
        departments = new _repartitype[repartCapacity + 3];
        int length = departments.length;
        for (int ii = 0; ii < length; ii++) {
            departments[ii] = new _repartitype();
        }
        activeSections = new _repartitype[repartCapacity + 3];
        int length2 = activeSections.length;
        for (int ii2 = 0; ii2 < length2; ii2++) {
            activeSections[ii2] = new _repartitype();
        }
        // Rooms are loaded first. loadRooms needs noSaleItems to already hold orderTotalRows
        // created elements.
        loadRooms(ba);
        int step1 = 1;
        int limit1 = repartCapacity + 2;
        if (0 <= limit1) {
            i = 0;
        } else {
            i = limit1 + 1;
        }
        // Walks every slot from 0 to limit1 inclusive. When limit1 is negative, i starts at limit1
        // + 1 and the body never runs.
        while (i != limit1 + step1) {
            int step = step1;
            departments[i].Attivo = 0;
            departments[i].BackColor = Common.Colors.LightGray;
            departments[i].ForeColor = Common.Colors.Black;
            departments[i].Descrizione = "";
            departments[i].NoSconto = 0;
            departments[i].NoConvenzioni = 0;
            departments[i].LinguaOrientale = "";
            departments[i].NoServizio = 0;
            departments[i].NoMaggiorazioni = 0;
            departments[i].Espanso = 0;
            departments[i].NoAvanza = 0;
            departments[i].SoloLista = 0;
            departmentTableC[i].Attivo = 0;
            departmentTableC[i].BackColor = Common.Colors.LightGray;
            departmentTableC[i].ForeColor = Common.Colors.Black;
            departmentTableC[i].Descrizione = "";
            departmentTableC[i].NoSconto = 0;
            departmentTableC[i].NoMaggiorazioni = 0;
            departmentTableC[i].NoConvenzioni = 0;
            departmentTableC[i].LinguaOrientale = "";
            departmentTableC[i].NoServizio = 0;
            departmentTableC[i].Espanso = 0;
            departmentTableC[i].NoAvanza = 0;
            i += step;
            step1 = step;
        }
        if (Common.File.Exists(dataDirectory, "menu/reparti.rq")) {
            File.TextReaderWrapper t = new File.TextReaderWrapper();
            Arrays.fill(new String[0], "");
            t.Initialize(Common.File.OpenInput(dataDirectory, "menu/reparti.rq").getObject());
            try {
                // next free slot in activeSections; active departments are packed from index 1
                int limit = 1;
                while (t.Ready()) {
                    String s = trimString(ba, t.ReadLine());
                    StringBuilder append = new StringBuilder().append(s);
                    if (append.indexOf(";") > -1) {
                        String[] su = Regex.Split(";", s);
                        // A line without ';' or with a non-numeric first field is skipped.
                        if (Common.IsNumber(su[0])) {
                            // The first field is used directly as the array index, so a line
                            // "5;..." fills departments[5]. An id outside 0 to repartCapacity + 2,
                            // or a line with fewer than seven fields, throws into the outer catch.
                            // That ends reading of the whole file rather than skipping the line.
                            departments[(int) Double.parseDouble(su[0])].Attivo = (int) parseNumber(ba, su[1]);
                            departments[(int) Double.parseDouble(su[0])].BackColor = (int) parseNumber(ba, su[2]);
                            departments[(int) Double.parseDouble(su[0])].ForeColor = (int) parseNumber(ba, su[3]);
                            departments[(int) Double.parseDouble(su[0])].Descrizione = su[4];
                            departmentTableC[(int) Double.parseDouble(su[0])].Descrizione = su[4];
                            departments[(int) Double.parseDouble(su[0])].NoSconto = (int) parseNumber(ba, su[5]);
                            departments[(int) Double.parseDouble(su[0])].NoConvenzioni = (int) parseNumber(ba, su[6]);
                            departments[(int) Double.parseDouble(su[0])].LinguaOrientale = "";
                            // Fields 8 to 12 are optional; a short line keeps the default set just
                            // before each try.
                            try {
                                departments[(int) Double.parseDouble(su[0])].LinguaOrientale = su[8];
                            } catch (Exception e) {
                                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                                Common.LogImpl("316252981", Common.LastException(ba).getMessage(), 0);
                            }
                            departments[(int) Double.parseDouble(su[0])].NoServizio = 0;
                            try {
                                departments[(int) Double.parseDouble(su[0])].NoServizio = (int) Double.parseDouble(su[9]);
                            } catch (Exception e2) {
                                (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
                                departments[(int) Double.parseDouble(su[0])].NoServizio = 0;
                            }
                            departments[(int) Double.parseDouble(su[0])].NoAvanza = 0;
                            try {
                                departments[(int) Double.parseDouble(su[0])].NoAvanza = (int) Double.parseDouble(su[10]);
                            } catch (Exception e3) {
                                (ba.processBA == null ? ba : ba.processBA).setLastException(e3);
                                departments[(int) Double.parseDouble(su[0])].NoAvanza = 0;
                            }
                            departments[(int) Double.parseDouble(su[0])].SoloLista = 0;
                            try {
                                departments[(int) Double.parseDouble(su[0])].SoloLista = (int) Double.parseDouble(su[11]);
                            } catch (Exception e4) {
                                (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
                                departments[(int) Double.parseDouble(su[0])].SoloLista = 0;
                            }
                            departments[(int) Double.parseDouble(su[0])].NoMaggiorazioni = 0;
                            try {
                                departments[(int) Double.parseDouble(su[0])].NoMaggiorazioni = (int) Double.parseDouble(su[12]);
                            } catch (Exception e5) {
                                (ba.processBA == null ? ba : ba.processBA).setLastException(e5);
                                departments[(int) Double.parseDouble(su[0])].NoMaggiorazioni = 0;
                            }
                            // Active departments are appended in file order, not by id, so
                            // activeSections[1] is the first active line read and slot 0 keeps its
                            // unset instance. A repeated id overwrites its departments slot but
                            // adds a second active entry. More than repartCapacity + 2 active
                            // lines run past the array and end reading through the outer catch.
                            if (departments[(int) Double.parseDouble(su[0])].Attivo == 1) {
                                activeSections[limit].Attivo = 1;
                                activeSections[limit].BackColor = departments[(int) Double.parseDouble(su[0])].BackColor;
                                activeSections[limit].ForeColor = departments[(int) Double.parseDouble(su[0])].ForeColor;
                                activeSections[limit].Descrizione = departments[(int) Double.parseDouble(su[0])].Descrizione;
                                activeSections[limit].NoSconto = departments[(int) Double.parseDouble(su[0])].NoSconto;
                                activeSections[limit].NoConvenzioni = departments[(int) Double.parseDouble(su[0])].NoConvenzioni;
                                activeSections[limit].LinguaOrientale = departments[(int) Double.parseDouble(su[0])].LinguaOrientale;
                                activeSections[limit].id = (int) Double.parseDouble(su[0]);
                                // Espanso and NoServizio are always 0 in the active copy, whatever
                                // the file says.
                                activeSections[limit].Espanso = 0;
                                activeSections[limit].NoServizio = 0;
                                activeSections[limit].NoMaggiorazioni = departments[(int) Double.parseDouble(su[0])].NoMaggiorazioni;
                                activeSections[limit].SoloLista = departments[(int) Double.parseDouble(su[0])].SoloLista;
                                limit++;
                            }
                        }
                    }
                }
            } catch (Exception e6) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e6);
                Common.LogImpl("316253032", Common.LastException(ba).getMessage(), 0);
            }
            // Runs after the catch, so the reader is closed even when parsing stopped early.
            t.Close();
        }
        loadGruppiReparti(ba);
        return "";
    }

    public static String loadRooms(BA ba) throws Exception {
        // Every room gets defaults before any file is read, so rooms absent from the files still
        // have a name, -1 cover settings, a 7 by 8 grid and no service. With orderTotalRows 0 or
        // less nothing is set.
        int nRows = orderTotalRows - 1;
        if (0 <= nRows) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                // Names are 1-based: index 0 becomes "Sala 1".
                noSaleItems[i].Nome = "Sala " + BA.NumberToString(i2);
                noSaleItems[i].ChiediCoperti = -1;
                noSaleItems[i].CodiceCoperto = -1;
                noSaleItems[i].Righe = 7;
                noSaleItems[i].Colonne = 8;
                noSaleItems[i].Servizio = 0.0d;
                if (i == nRows) {
                    break;
                }
                i = i2;
            }
        }
        // setsale.rq takes precedence; nomisale.rq is read only when setsale.rq does not exist.
        if (Common.File.Exists(dataDirectory, "menu/setsale.rq")) {
            File.TextReaderWrapper t = new File.TextReaderWrapper();
            Arrays.fill(new String[0], "");
            t.Initialize(Common.File.OpenInput(dataDirectory, "menu/setsale.rq").getObject());
            while (t.Ready()) {
                String s = trimString(ba, t.ReadLine());
                StringBuilder append = new StringBuilder().append(s);
                if (append.indexOf(";") > -1) {
                    String[] su = Regex.Split(";", s);
                    int index = (int) parseNumber(ba, su[0]);
                    // Only lines whose index is in range, with field 2 equal to 0 and field 3
                    // equal to 1, are applied; all other lines are ignored. A later line for the
                    // same index overwrites an earlier one. Fields 2 and 3 are read outside any
                    // try, so a line with fewer than four fields throws out of this method.
                    if (index >= 0 && index < orderTotalRows && parseNumber(ba, su[2]) == 0.0d && parseNumber(ba, su[3]) == 1.0d) {
                        try {
                            noSaleItems[index].Nome = su[1];
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            noSaleItems[index].Nome = "Sala " + BA.NumberToString(index + 1);
                        }
                        try {
                            noSaleItems[index].ChiediCoperti = (int) parseNumber(ba, su[4]);
                        } catch (Exception e2) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
                            noSaleItems[index].ChiediCoperti = -1;
                        }
                        try {
                            noSaleItems[index].CodiceCoperto = (int) parseNumber(ba, su[5]);
                        } catch (Exception e3) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e3);
                            noSaleItems[index].CodiceCoperto = -1;
                        }
                        try {
                            // Service is taken from field 7 only when field 6 is 1; otherwise it
                            // is 0.
                            if (parseNumber(ba, su[6]) == 1.0d) {
                                noSaleItems[index].Servizio = parseNumber(ba, su[7]);
                            } else {
                                noSaleItems[index].Servizio = 0.0d;
                            }
                        } catch (Exception e4) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
                            noSaleItems[index].Servizio = 0.0d;
                        }
                        try {
                            // Rows and columns must be positive. Zero, negative or missing values
                            // fall back to 7 and 8.
                            if (parseNumber(ba, su[9]) > 0.0d) {
                                noSaleItems[index].Righe = (int) parseNumber(ba, su[9]);
                            } else {
                                noSaleItems[index].Righe = 7;
                            }
                        } catch (Exception e5) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e5);
                            noSaleItems[index].Righe = 7;
                        }
                        try {
                            if (parseNumber(ba, su[10]) > 0.0d) {
                                noSaleItems[index].Colonne = (int) parseNumber(ba, su[10]);
                            } else {
                                noSaleItems[index].Colonne = 8;
                            }
                        } catch (Exception e6) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e6);
                            noSaleItems[index].Colonne = 8;
                        }
                    }
                }
            }
            t.Close();
        } else if (Common.File.Exists(dataDirectory, "menu/nomisale.rq")) {
            // older format: one room per line, in order
            int index2 = 0;
            File.TextReaderWrapper t2 = new File.TextReaderWrapper();
            Arrays.fill(new String[0], "");
            t2.Initialize(Common.File.OpenInput(dataDirectory, "menu/nomisale.rq").getObject());
            while (t2.Ready()) {
                String s2 = trimString(ba, t2.ReadLine());
                StringBuilder append2 = new StringBuilder().append(s2);
                if (append2.indexOf(";") > -1) {
                    String[] su2 = Regex.Split(";", s2);
                    noSaleItems[index2].Nome = "Sala " + BA.NumberToString(index2 + 1);
                    try {
                        noSaleItems[index2].Nome = su2[0];
                    } catch (Exception e8) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
                        Common.LogImpl("316121942", Common.LastException(ba).getMessage(), 0);
                    }
                    // Cover settings stay -1 when their field is missing.
                    noSaleItems[index2].ChiediCoperti = -1;
                    try {
                        noSaleItems[index2].ChiediCoperti = (int) parseNumber(ba, su2[1]);
                    } catch (Exception e9) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e9);
                        Common.LogImpl("316121949", Common.LastException(ba).getMessage(), 0);
                    }
                    noSaleItems[index2].CodiceCoperto = -1;
                    try {
                        noSaleItems[index2].CodiceCoperto = (int) parseNumber(ba, su2[2]);
                    } catch (Exception e10) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
                        Common.LogImpl("316121957", Common.LastException(ba).getMessage(), 0);
                    }
                    noSaleItems[index2].Righe = 7;
                    noSaleItems[index2].Colonne = 8;
                    // Stops once orderTotalRows rooms are filled. Lines without ';' do not use up
                    // a room slot.
                    if (index2 + 1 == orderTotalRows) {
                        break;
                    }
                    index2++;
                }
            }
            t2.Close();
        }
        return "";
    }
}
