package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

/**
 * Static settings loaded from ';'-separated files under dataDirectory/menu. Each loader first
 * writes defaults into arrays the caller must already have allocated, then overlays lines from its
 * file. Lines without ';' are ignored, and every loader returns "".
 */
public class AppSettings {

    public static int loginRequired = 0;
    public static int columnCount = 0;
    public static _operatoristru[] operatorRecords = null;
    public static _pagamentistru[] pagamenti = null;
    public static int pagamentiCount = 0;
    public static String[] headerLines = null;
    public static String[] footerLines = null;
    public static int orderTotalRows = 0;
    public static int repartCapacity = 0;
    public static _gruppirepartitype[] groupRecords = null;
    public static _repartitype[] activeSections = null;
    public static _repartitype[] departmentTableC = null;
    public static int[][][] gridCells = null;
    public static boolean gruppiFileFound = false;
    public static int groupZero = 0;
    public static int posFilter = 0;
    public static String dataDirectory = "";
    public static int bitmapCapacity = 0;
    public static class _repartitype {
        public int Attivo;
        public int BackColor;
        public String Descrizione;
        public int NoSconto;
        public int NoConvenzioni;
        public int ForeColor;
        public int id;
        public String LinguaOrientale;
        public int Espanso;
        public int NoServizio;
        public int NoAvanza;
        public int SoloLista;
        public int NoMaggiorazioni;
        public boolean IsInitialized;
        /**
         * Zeroes every field, including both colours. The reset in loadGruppiReparti instead uses
         * LightGray and Black.
         */
        public void Initialize() {
            IsInitialized = true;
            Attivo = 0;
            BackColor = 0;
            ForeColor = 0;
            Descrizione = "";
            NoSconto = 0;
            NoConvenzioni = 0;
            id = 0;
            LinguaOrientale = "";
            Espanso = 0;
            NoServizio = 0;
            NoAvanza = 0;
            SoloLista = 0;
            NoMaggiorazioni = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    public static class _gruppirepartitype {
        public int IDReparto;
        public int IDGruppo;
        public boolean IsInitialized;
        public void Initialize() {
            IsInitialized = true;
            IDReparto = 0;
            IDGruppo = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Fills activeSections and departmentTableC from gruppi.rq, then the department-to-group pairs
     * in groupRecords from gruppireparti.rq.
     */
    public static String loadGruppiReparti(BA ba) throws Exception {
        gruppiFileFound = false;
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        String[] parts = new String[0];
        Arrays.fill(parts, "");
        if (File.Exists(dataDirectory, "menu/gruppi.rq")) {
            gruppiFileFound = true;
            // The reset covers indices 0 to repartCapacity+2, so both arrays need at least
            // repartCapacity+3 elements. It runs only when gruppi.rq exists. Otherwise earlier
            // values stay.
            int limit = repartCapacity + 2;
            for (int i = 0; i <= limit; i++) {
                activeSections[i].Attivo = 0;
                activeSections[i].BackColor = Colors.LightGray;
                activeSections[i].ForeColor = Colors.Black;
                activeSections[i].Descrizione = "";
                activeSections[i].NoSconto = 0;
                activeSections[i].NoConvenzioni = 0;
                activeSections[i].NoMaggiorazioni = 0;
                activeSections[i].LinguaOrientale = "";
                activeSections[i].id = 0;
                activeSections[i].Espanso = 0;
                activeSections[i].NoServizio = 0;
                departmentTableC[i].Attivo = 0;
                departmentTableC[i].BackColor = Colors.LightGray;
                departmentTableC[i].ForeColor = Colors.Black;
                departmentTableC[i].Descrizione = "";
                departmentTableC[i].NoSconto = 0;
                departmentTableC[i].NoConvenzioni = 0;
                departmentTableC[i].NoMaggiorazioni = 0;
                departmentTableC[i].LinguaOrientale = "";
                departmentTableC[i].NoServizio = 0;
                departmentTableC[i].Espanso = 0;
            }
            reader.Initialize(File.OpenInput(dataDirectory, "menu/gruppi.rq").getObject());
            // Skipped lines do not advance row, so activeSections is filled densely from index 1
            // in file order. departmentTableC is instead indexed by the id in field 0.
            int row = 1;
            while (reader.Ready()) {
                String line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                parts = Common.Regex.Split(";", line);
                if (!Common.IsNumber(parts[0])) continue;
                // Fields 1 to 6 must be present and numeric where parsed; an error here propagates
                // to the caller. Only fields 7 to 9 fall back to defaults.
                activeSections[row].Attivo = (int)Double.parseDouble(parts[1]);
                activeSections[row].BackColor = (int)Double.parseDouble(parts[2]);
                activeSections[row].ForeColor = (int)Double.parseDouble(parts[3]);
                activeSections[row].Descrizione = parts[4];
                departmentTableC[(int)Double.parseDouble(parts[0])].Descrizione = parts[4];
                activeSections[row].NoSconto = (int)Double.parseDouble(parts[5]);
                activeSections[row].NoConvenzioni = (int)Double.parseDouble(parts[6]);
                activeSections[row].LinguaOrientale = "";
                try {
                    activeSections[row].LinguaOrientale = parts[7];
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    activeSections[row].LinguaOrientale = "";
                }
                try {
                    activeSections[row].Espanso = (int)Double.parseDouble(parts[8]);
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    activeSections[row].Espanso = 0;
                }
                departmentTableC[(int)Double.parseDouble(parts[0])].Espanso = activeSections[row].Espanso;
                try {
                    activeSections[row].NoServizio = (int)Double.parseDouble(parts[9]);
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    activeSections[row].NoServizio = 0;
                }
                activeSections[row].id = (int)Double.parseDouble(parts[0]);
                row++;
            }
            reader.Close();
        }
        // These -1 markers live on the current array. When gruppireparti.rq has any line with ';',
        // that array is replaced, and element 0 becomes the first record.
        groupRecords[0].IDReparto = -1;
        groupRecords[0].IDGruppo = -1;
        if (File.Exists(dataDirectory, "menu/gruppireparti.rq")) {
            reader.Initialize(File.OpenInput(dataDirectory, "menu/gruppireparti.rq").getObject());
            // The first pass counts every line containing ';', even ones the second pass will not
            // store. Of three such lines, the array gets 4 elements and any unfilled ones keep
            // IDReparto and IDGruppo 0.
            int count = 0;
            while (reader.Ready()) {
                String line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                count++;
            }
            reader.Close();
            if (count > 0) {
                groupRecords = new _gruppirepartitype[count + 1];
                for (int i = 0; i < groupRecords.length; i++) {
                    groupRecords[i] = new _gruppirepartitype();
                }
                reader.Initialize(File.OpenInput(dataDirectory, "menu/gruppireparti.rq").getObject());
                int idx = 0;
                while (reader.Ready()) {
                    String line = trimString(ba, reader.ReadLine());
                    if (line.indexOf(";") <= -1) continue;
                    parts = Common.Regex.Split(";", line);
                    // Unlike the other loaders, the first non-numeric id ends the read instead of
                    // skipping the line.
                    if (!Common.IsNumber(parts[0])) break;
                    groupRecords[idx].IDReparto = (int)parseNumber(ba, parts[0]);
                    groupRecords[idx].IDGruppo = (int)parseNumber(ba, parts[1]);
                    idx++;
                }
                reader.Close();
            }
        }
        return "";
    }

    public static String loadListini(BA ba) throws Exception {
        // columnCount starts at 4 and only grows, to the highest id up to 10 found in the file. An
        // id of 7 gives 7, and an id of 3 leaves 4.
        columnCount = 4;
        // headerLines and footerLines need at least 11 entries, indices 0 to 10.
        for (int i = 0; i <= 10; i++) {
            headerLines[i] = "Listino " + BA.NumberToString(i);
            footerLines[i] = "";
        }
        if (File.Exists(dataDirectory, "menu/listini.rq")) {
            File.TextReaderWrapper reader = new File.TextReaderWrapper();
            String[] parts = new String[0];
            Arrays.fill(parts, "");
            reader.Initialize(File.OpenInput(dataDirectory, "menu/listini.rq").getObject());
            while (reader.Ready()) {
                String line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                parts = Common.Regex.Split(";", line);
                if (!Common.IsNumber(parts[0])) continue;
                if (parseNumber(ba, parts[0]) > 10.0) continue;
                headerLines[(int)Double.parseDouble(parts[0])] = parts[1];
                try {
                    // Field 3 is optional. When it is missing the failure is logged and the footer
                    // stays empty.
                    footerLines[(int)Double.parseDouble(parts[0])] = parts[3];
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    Common.LogImpl("316646165", BA.ObjectToString(Common.LastException(ba)), 0);
                }
                if (parseNumber(ba, parts[0]) > columnCount) {
                    columnCount = (int)parseNumber(ba, parts[0]);
                }
            }
            reader.Close();
        }
        return "";
    }

    public static String loadListinoTavoli(BA ba) throws Exception {
        String line;
        int maxRow = orderTotalRows;
        // Every row from 0 to orderTotalRows, each weekday and each of the 24 slots default to 1.
        // gridCells must already be sized for this.
        for (int i = 0; i <= maxRow; i++) {
            for (int j = 0; j <= 23; j++) {
                for (int k = 0; k <= 6; k++) {
                    gridCells[i][k][j] = 1;
                }
            }
        }
        if (File.Exists(dataDirectory, "menu/listinotavoli.rq")) {
            File.TextReaderWrapper reader = new File.TextReaderWrapper();
            String[] parts = new String[0];
            Arrays.fill(parts, "");
            reader.Initialize(File.OpenInput(dataDirectory, "menu/listinotavoli.rq").getObject());
            int col = 0;
            int row = 0;
            // every 7 lines (one per weekday) fill the next row, 24 values per line
            while (reader.Ready()) {
                line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                parts = Common.Regex.Split(";", line);
                for (int j = 0; j <= 23; j++) {
                    gridCells[row][col][j] = (int)Double.parseDouble(parts[j]);
                    // Values outside 1..columnCount fall back to 1, so loadListini must run first
                    // to set columnCount.
                    if (gridCells[row][col][j] < 1 || gridCells[row][col][j] > columnCount) {
                        gridCells[row][col][j] = 1;
                    }
                }
                col++;
                if (col != 7) continue;
                row++;
                // Reading stops once row passes orderTotalRows. With orderTotalRows 2, at most 21
                // lines with ';' are used, and each needs at least 24 fields or the parse throws.
                if (row <= orderTotalRows) {
                    col = 0;
                    continue;
                }
                break;
            }
            reader.Close();
        }
        return "";
    }

    public static String loadOperatori(BA ba) throws Exception {
        operatorRecords[0].Nome = "Amministratore";
        operatorRecords[0].Password = -35;
        operatorRecords[0].Chiusure = 0;
        operatorRecords[0].Sconti = 0;
        operatorRecords[0].Storni = 0;
        operatorRecords[0].Prezzi = 0;
        operatorRecords[0].Preconto = 0;
        // Index 0 gets every permission flag 0 and indices 1 to 100 get 1, so operatorRecords
        // needs at least 101 elements. File ids index the array directly.
        for (int i = 1; i <= 100; i++) {
            operatorRecords[i].Nome = "Operatore " + BA.NumberToString(i);
            operatorRecords[i].Password = -35;
            operatorRecords[i].Chiusure = 1;
            operatorRecords[i].Sconti = 1;
            operatorRecords[i].Storni = 1;
            operatorRecords[i].Prezzi = 1;
            operatorRecords[i].Preconto = 1;
        }
        if (File.Exists(dataDirectory, "menu/operatori.rq")) {
            File.TextReaderWrapper reader = new File.TextReaderWrapper();
            String[] parts = new String[0];
            Arrays.fill(parts, "");
            reader.Initialize(File.OpenInput(dataDirectory, "menu/operatori.rq").getObject());
            while (reader.Ready()) {
                String line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                parts = Common.Regex.Split(";", line);
                if (!Common.IsNumber(parts[0])) continue;
                operatorRecords[(int)Double.parseDouble(parts[0])].Nome = parts[1];
                // stored passwords carry a fixed offset
                operatorRecords[(int)Double.parseDouble(parts[0])].Password = (int)(parseNumber(ba, parts[2]) - 314723.0);
                try {
                    // Fields 10 and 21 to 24 are optional and fall back to 1 when missing or
                    // unparsable.
                    operatorRecords[(int)Double.parseDouble(parts[0])].Preconto = (int)parseNumber(ba, parts[10]);
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    operatorRecords[(int)Double.parseDouble(parts[0])].Preconto = 1;
                }
                try {
                    operatorRecords[(int)Double.parseDouble(parts[0])].Chiusure = (int)parseNumber(ba, parts[21]);
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    operatorRecords[(int)Double.parseDouble(parts[0])].Chiusure = 1;
                }
                try {
                    operatorRecords[(int)Double.parseDouble(parts[0])].Sconti = (int)parseNumber(ba, parts[22]);
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    operatorRecords[(int)Double.parseDouble(parts[0])].Sconti = 1;
                }
                try {
                    operatorRecords[(int)Double.parseDouble(parts[0])].Storni = (int)parseNumber(ba, parts[23]);
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    operatorRecords[(int)Double.parseDouble(parts[0])].Storni = 1;
                }
                try {
                    operatorRecords[(int)Double.parseDouble(parts[0])].Prezzi = (int)parseNumber(ba, parts[24]);
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    operatorRecords[(int)Double.parseDouble(parts[0])].Prezzi = 1;
                }
            }
            reader.Close();
        } else {
            // These flags are set only when operatori.rq is absent. When it exists they keep
            // whatever value they had.
            loginRequired = 1;
            groupZero = 1;
        }
        return "";
    }

    public static String loadPagamenti(BA ba) throws Exception {
        pagamentiCount = 0;
        for (int i = 0; i <= 99; i++) {
            pagamenti[i].IDPagamento = -1;
            pagamenti[i].Descrizione = "";
            pagamenti[i].Elettronico = 0;
            pagamenti[i].POS = 0;
        }
        // Unlike the other loaders, this file is read from File.getDirInternal(), not
        // dataDirectory.
        if (File.Exists(File.getDirInternal(), "menu/pagamenti.rq")) {
            File.TextReaderWrapper reader = new File.TextReaderWrapper();
            String[] parts = new String[0];
            Arrays.fill(parts, "");
            reader.Initialize(File.OpenInput(File.getDirInternal(), "menu/pagamenti.rq").getObject());
            // Any failure inside the loop, including a missing field 1 or 2 or more accepted lines
            // than pagamenti holds, ends the read. Entries already stored are kept and the reader
            // is still closed.
            try {
                int idx = 0;
                while (reader.Ready()) {
                    String line = trimString(ba, reader.ReadLine());
                    if (line.indexOf(";") <= -1) continue;
                    parts = Common.Regex.Split(";", line);
                    if (!Common.IsNumber(parts[0])) continue;
                    int id = (int)parseNumber(ba, parts[0]);
                    if (id < 0 || id > 99) continue;
                    int pos = 0;
                    try {
                        pos = (int)parseNumber(ba, normalizeText(ba, parts[3]));
                    } catch (Exception ex) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                        pos = 0;
                    }
                    // A payment is kept when posFilter is nonzero or its POS value differs from
                    // bitmapCapacity. With posFilter 0 and bitmapCapacity 2, a line whose field 3
                    // is 2 is dropped.
                    if (posFilter != 0 || pos != bitmapCapacity) {
                        // Entries are packed by read order, not by id. pagamenti[idx] need not
                        // hold payment idx, and pagamentiCount marks how many slots from 0 are
                        // filled.
                        pagamenti[idx].IDPagamento = id;
                        pagamenti[idx].Descrizione = normalizeText(ba, parts[1]);
                        pagamenti[idx].Elettronico = (int)parseNumber(ba, normalizeText(ba, parts[2]));
                        pagamenti[idx].POS = pos;
                        pagamentiCount++;
                        idx++;
                    }
                }
            } catch (Exception ex) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                Common.LogImpl("316187434", Common.LastException(ba).getMessage(), 0);
            }
            reader.Close();
        }
        return "";
    }

    
}
