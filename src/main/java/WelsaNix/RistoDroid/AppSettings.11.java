package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class AppSettings {
    private static AppSettings mostCurrent = new AppSettings();
    public static int maxItems = 0;
    public static int comandaCount = 0;
    public static int itemLimit = 0;
    public static _uscitetype[] exitItems = null;
    public static _comandatype[] commands = null;
    public static _comandatype[] commandTableB = null;
    public static int destination = 0;
    public static String surchargeLabel = "";
    public static String dataDirectory = "";
    public static int roomMode = 0;
    public static boolean bitmapsReady = false;

    public static String loadTables(BA ba) throws Exception {
        BA processBA = ba.processBA == null ? ba : ba.processBA;
        surchargeLabel = "Maggiorazione";
        bitmapsReady = false;
        destination = 5;
        Arrays.fill(new String[0], "");
        roomMode = 0;
        int limitObjects = maxItems + 1;
        for (int _oggettopiantina = 0; _oggettopiantina <= limitObjects; _oggettopiantina++) {
            mostCurrent.mainForm._piantinalienzuolo[_oggettopiantina].AliasTavolo = "";
            mostCurrent.mainForm._piantinalienzuolo[_oggettopiantina].Sala = 0;
            mostCurrent.mainForm._piantinalienzuolo[_oggettopiantina].Tavolo = 0;
            mostCurrent.mainForm._piantinalienzuolo[_oggettopiantina].Icona = 0;
        }
        int limitTables = maxItems;
        for (int _tav = 0; _tav <= limitTables; _tav++) {
            mostCurrent.mainForm._tavoli[_tav].Stato = 0;
            mostCurrent.mainForm._tavoli[_tav].Importo = " ";
            mostCurrent.mainForm._tavoli[_tav].Alias = "Tavolo " + BA.NumberToString(_tav);
            mostCurrent.mainForm._tavoli[_tav].Cliente = "";
            mostCurrent.mainForm._tavoli[_tav].TavoloPadre = 0;
            mostCurrent.mainForm._tavoli[_tav].Icona = (int) Double.parseDouble("0");
            mostCurrent.mainForm._tavoli[_tav].Usato = (int) Double.parseDouble("0");
            mostCurrent.mainForm._tavoli[_tav].StatoConti = "";
            mostCurrent.mainForm._tavoli[_tav].TempoApertura = "";
            mostCurrent.mainForm._tavoli[_tav].Lento = 0;
        }
        // Set after the reset loop above so that loop does not clear it.
        mostCurrent.mainForm._tavoli[1001].Usato = (int) Double.parseDouble("99");
        boolean roomMapExists = File.Exists(dataDirectory, "menu/mappasale.rq");
        String _ft = "menu/mappatavoli.rq";
        try {
            int _maxtabacc;
            // The room map takes priority over the table map and allows object numbers up to 999
            // instead of 279.
            if (roomMapExists) {
                roomMode = 1;
                _ft = "menu/mappasale.rq";
                _maxtabacc = 1000;
            } else if (File.Exists(dataDirectory, "menu/mappatavoli.rq")) {
                roomMode = 0;
                _maxtabacc = 280;
            } else {
                _ft = "";
                _maxtabacc = 0;
            }
            if (!_ft.equals("")) {
                int limitUsed = maxItems;
                // Table 0 is left as it is, and only tables named in the file become used.
                for (int _tav = 1; _tav <= limitUsed; _tav++) {
                    mostCurrent.mainForm._tavoli[_tav].Usato = (int) Double.parseDouble("0");
                }
                File.TextReaderWrapper _in = new File.TextReaderWrapper();
                _in.Initialize(File.OpenInput(dataDirectory, _ft).getObject());
                while (_in.Ready()) {
                    String _s = _trimstring(ba, _in.ReadLine());
                    if (_s.indexOf(";") > -1) {
                        String[] _ln = Regex.Split(";", _s);
                        // Only object numbers below the file's limit are map entries, and only
                        // when the room field is not negative. A line of fewer than five fields
                        // throws here, and the outer catch then ends the whole read.
                        if (Double.parseDouble(_ln[0]) < _maxtabacc && _val(ba, _ln[3]) >= 0.0) {
                            // Map object line: object;table;alias;room;icon
                            mostCurrent.mainForm._piantinalienzuolo[(int) Double.parseDouble(_ln[0])].Tavolo = (int) Double.parseDouble(_ln[1]);
                            mostCurrent.mainForm._piantinalienzuolo[(int) Double.parseDouble(_ln[0])].Sala = (int) Double.parseDouble(_ln[3]);
                            mostCurrent.mainForm._piantinalienzuolo[(int) Double.parseDouble(_ln[0])].Icona = (int) Double.parseDouble(_ln[4]);
                            mostCurrent.mainForm._piantinalienzuolo[(int) Double.parseDouble(_ln[0])].AliasTavolo = _ln[2];
                            mostCurrent.mainForm._tavoli[(int) Double.parseDouble(_ln[1])].Usato = (int) Double.parseDouble("1");
                            // A blank alias keeps the default "Tavolo N" name.
                            if (!_ln[2].trim().equals("")) {
                                bitmapsReady = true;
                                mostCurrent.mainForm._tavoli[(int) Double.parseDouble(_ln[1])].Alias = _ln[2];
                            }
                            mostCurrent.mainForm._tavoli[(int) Double.parseDouble(_ln[1])].Sala = (int) Double.parseDouble(_ln[3]);
                            mostCurrent.mainForm._tavoli[(int) Double.parseDouble(_ln[1])].Icona = (int) Double.parseDouble(_ln[4]);
                        } else if (_ln[0].equals(BA.NumberToString(_maxtabacc))) {
                            // Settings line, keyed by the object limit
                            try {
                                destination = (int) _val(ba, _ln[1]);
                            } catch (Exception e) {
                                processBA.setLastException(e);
                                destination = 5;
                            }
                            try {
                                // This overrides the room mode chosen from which map file exists.
                                if (_val(ba, _ln[4]) == 0.0) {
                                    roomMode = 0;
                                } else {
                                    roomMode = 1;
                                }
                            } catch (Exception e) {
                                processBA.setLastException(e);
                                roomMode = 0;
                            }
                            surchargeLabel = "Maggiorazione";
                            try {
                                surchargeLabel = _ln[2].trim();
                            } catch (Exception e) {
                                processBA.setLastException(e);
                                Common.LogImpl("316056403", Common.LastException(ba).getMessage(), 0);
                            }
                        }
                    }
                }
                _in.Close();
            } else {
                // No map file: the first 281 tables are in use, 56 to a room
                int limitDefault = maxItems;
                for (int _tav = 0; _tav <= limitDefault; _tav++) {
                    if (_tav <= 280) {
                        mostCurrent.mainForm._tavoli[_tav].Usato = (int) Double.parseDouble("1");
                        // For example, tables 0 to 55 get room 1, table 56 gets room 2, and table
                        // 280 gets room 6.
                        mostCurrent.mainForm._tavoli[_tav].Sala = (int) (_tav / 56.0 + 1.0);
                    }
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("316056420", Common.LastException(ba).getMessage(), 0);
        }
        int limitExits = itemLimit;
        for (int _tav = 0; _tav <= limitExits; _tav++) {
            exitItems[_tav].Uscita = 0;
            exitItems[_tav].Descrizione = "";
        }
        // Exits are read only in room mode, which the settings line may have changed.
        if (roomMode == 1) {
            if (File.Exists(dataDirectory, "menu/uscite.rq")) {
                File.TextReaderWrapper _in = new File.TextReaderWrapper();
                _in.Initialize(File.OpenInput(dataDirectory, "menu/uscite.rq").getObject());
                int _tav = 0;
                while (_in.Ready()) {
                    String _s = _trimstring(ba, _in.ReadLine());
                    if (_s.indexOf(";") > -1) {
                        String[] _ln2 = Regex.Split(";", _s);
                        // Exit codes must be 1 to itemLimit. Accepted lines fill the array from
                        // index 0 in file order, skipping nothing in between.
                        if (_val(ba, _ln2[0]) > 0.0 && _val(ba, _ln2[0]) <= itemLimit) {
                            exitItems[_tav].Uscita = (int) _val(ba, _ln2[0]);
                            exitItems[_tav].Descrizione = _ln2[1];
                            _tav++;
                        }
                    }
                }
                _in.Close();
            }
        }
        return "";
    }

    /**
     * The start is 1-based. An empty string, or a start past the end, gives "". For example,
     * "ABCDE" with start 2 and length 10 gives "BCDE".
     */
    public static String _midstring(BA ba, String _s, int _inizio, int _lunghezza) throws Exception {
        if (_safestring(ba, _s).equals("")) {
            return "";
        }
        if (_inizio > _s.length()) {
            return "";
        }
        int start = _inizio - 1;
        // Clip the length to the end of the string
        return _s.substring(start, (start + _lunghezza > _s.length() ? _s.length() - start : _lunghezza) + start);
    }

    /**
     * Both lists end at the first entry whose Codice is 0, or at comandaCount. Types 98 and above
     * are never sent.
     */
    public static String _buildcomandapayload(BA ba) throws Exception {
        String _payload = "";
        int limit = comandaCount - 1;
        for (int _i = 0; _i <= limit && commandTableB[_i].Codice != 0; _i++) {
            // Every entry in the second table with a positive quantity is sent in full as
            // "UID;qty;;;|".
            if (commandTableB[_i].Qta > 0.0 && commandTableB[_i].Tipo < 98) {
                _payload = _payload + commandTableB[_i].UID + ";" + BA.NumberToString(commandTableB[_i].Qta) + ";;;|";
            }
        }
        int limit2 = comandaCount - 1;
        for (int _i = 0; _i <= limit2 && commands[_i].Codice != 0; _i++) {
            // Items whose quantity went down since they were sent
            if (commands[_i].Tipo < 98 && commands[_i].ModDescrizione == 0
                    && commands[_i].OldQta > commands[_i].Qta) {
                _payload = _payload + commands[_i].UID + ";"
                        + BA.NumberToString(commands[_i].OldQta - commands[_i].Qta) + ";;;|";
            }
        }
        // The whole list is wrapped in double braces, even when it is empty.
        mostCurrent._comandaform._username = "{{" + _payload + "}}";
        return "";
    }
}
