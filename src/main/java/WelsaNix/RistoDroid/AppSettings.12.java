package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class AppSettings {

    private static AppSettings mostCurrent = new AppSettings();

    public static int comandaCount;
    public static _comandatype[] commands;
    public static long deadlineMillis;

    public static String trimString(BA ba, String s) throws Exception {
        if (s == null) return "";
        try {
            return s.trim();
        } catch (Exception ex) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(ex);
            return "";
        }
    }

    public static String repeatString(BA ba, String s, int count) throws Exception {
        String result = "";
        // A count of zero or less returns an empty string.
        for (int i = 1; i <= count; i++) {
            result = result + s;
        }
        return result;
    }

    public static long getTimeStampWithOffset(BA ba) throws Exception {
        // These formats are set globally as a side effect. The returned value is now plus
        // deadlineMillis.
        DateTime.setDateFormat("dd-MM-yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        return DateTime.getNow() + deadlineMillis;
    }

    // Collects the changes made to already sent items as "UID;code;value;;;|" records.
    public static String buildModifiedItemsString(BA ba) throws Exception {
        Integer one = 1;
        int idx = 0;
        String result = "";
        // Scanning stops at comandaCount or at the first entry whose Codice is 0, so entries after
        // a zero code are never visited.
        while (idx <= comandaCount - 1 && commands[idx].Codice != 0) {
            if (lookupUid(ba, commands[idx].UID).equals("")) {
                idx++;
                continue;
            }
            if (commands[idx].Stampato > 0 && commands[idx].TipoVar != -3) {
                if (commands[idx].ModValore > 0 || commands[idx].ModDescrizione > 0 || commands[idx].ModSottoConto > 0
                        || commands[idx].Abbuonato != commands[idx].OldAbbuonato) {
                    // switchObjectToInt gives the index of the matching value: ModValore 1 sends
                    // the price (case 0) and 2 sends the quantity (case 1). Any other value adds
                    // no value record.
                    switch (BA.switchObjectToInt(commands[idx].ModValore, one, 2)) {
                        case 0:
                            result = result + commands[idx].UID + ";" + BA.NumberToString(commands[idx].ModValore) + ";" + BA.NumberToString(commands[idx].Prezzo) + ";;;|";
                            break;
                        case 1:
                            result = result + commands[idx].UID + ";" + BA.NumberToString(commands[idx].ModValore) + ";" + BA.NumberToString(commands[idx].Qta) + ";;;|";
                            break;
                    }
                    // The code sent is ModDescrizione plus 100, so a ModDescrizione of 1 is sent
                    // as "101".
                    if (BA.switchObjectToInt(commands[idx].ModDescrizione, one) == 0)
                        result = result + commands[idx].UID + ";" + BA.NumberToString(commands[idx].ModDescrizione + 100) + ";" + commands[idx].Descrizione + ";;;|";
                    if (BA.switchObjectToInt(commands[idx].ModSottoConto, one) == 0)
                        result = result + commands[idx].UID + ";900;" + BA.NumberToString(commands[idx].SottoConto) + ";;;|";
                    if (commands[idx].Abbuonato != commands[idx].OldAbbuonato)
                        result = result + commands[idx].UID + ";901;" + BA.NumberToString(commands[idx].Abbuonato) + ";;;|";
                }
                idx++;
                continue;
            }
            if (mostCurrent.currentForm.filterActive == 1 && commands[idx].Turno < 0) {
                result = result + commands[idx].UID + ";902;" + BA.NumberToString(commands[idx].Turno) + ";;;|";
                idx++;
                continue;
            }
            // Only unprinted entries with TipoVar -3 get past this point and become a 999 record.
            if (commands[idx].Stampato != 0 || commands[idx].TipoVar != -3) {
                idx++;
                continue;
            }
            result = result + commands[idx].UID + ";999;" + BA.NumberToString(commands[idx].Codice) + ";" + commands[idx].Descrizione + ";" + commands[idx].DescLunga + ";" + BA.NumberToString(commands[idx].Prezzo) + ";;;|";
            idx++;
        }
        // The records go to tableName wrapped as "{[...]}", while the method returns an empty
        // string. With no records the field becomes "{[]}".
        mostCurrent.currentForm.tableName = "{[" + result + "]}";
        return "";
    }

    // Collects the new quantities of each main item, followed by its variants (Tipo >= 99, 8 or 9).
    public static String buildChangedOrderString(BA ba) throws Exception {
        int idx = 0;
        String result = "";
        while (idx <= comandaCount - 1 && commands[idx].Codice != 0) {
            // Rows whose quantity did not grow (unless Avanzato is 99) and variant rows are
            // skipped here. Variant rows are emitted only by the inner loop under their main row.
            if (commands[idx].Qta <= commands[idx].OldQta && commands[idx].Avanzato != 99 || commands[idx].Tipo == 8 ||
                    commands[idx].Tipo == 9 || commands[idx].Tipo >= 99 || commands[idx + 1].Gusto == 99 ||
                    commands[idx + 1].TipoVar == -3 && !commands[idx].UID.equals("")) {
                idx++;
                continue;
            }
            result = result + BA.NumberToString(commands[idx].Codice) + ";" + commands[idx].DescLunga + ";" +
                    commands[idx].Descrizione + ";" + Common.NumberFormat2(commands[idx].Prezzo, 1, 2, 2, false) + ";" +
                    Common.NumberFormat2(commands[idx].PrezzoOriginale, 1, 2, 2, false) + ";";
            // Only the increase is sent: Qta 5 and OldQta 3 send "2".
            result = result + BA.NumberToString(commands[idx].Qta - commands[idx].OldQta) + ";";
            result = result + BA.NumberToString(commands[idx].Tipo) + ";" +
                    BA.NumberToString(commands[idx].Uscita) + ";" +
                    BA.NumberToString(commands[idx].ImportoCalcolato) + ";" +
                    BA.NumberToString(commands[idx].ImportoForzato) + ";" +
                    BA.NumberToString(commands[idx].SottoConto) + ";" +
                    BA.NumberToString(commands[idx].Abbuonato) + ";" +
                    BA.NumberToString(commands[idx].DaMacro) + ";;;;;|";
            // The inner loop reads the variants that directly follow the main row. The outer index
            // still advances by one, and the skip test passes over those variants.
            int j = idx + 1;
            while (j <= comandaCount - 1 && commands[j].Codice != 0 && (commands[j].Tipo >= 99 || commands[j].Tipo == 8 || commands[j].Tipo == 9)) {
                if (commands[j].Tipo == 8 || commands[j].Tipo == 9) {
                    result = result + BA.NumberToString(commands[j].Codice) + ";" + commands[j].DescLunga + ";" +
                            commands[j].Descrizione + ";" +
                            Common.NumberFormat2(commands[j].Prezzo, 1, 2, 2, false) + ";" +
                            Common.NumberFormat2(commands[j].PrezzoOriginale, 1, 2, 2, false) + ";" +
                            BA.NumberToString(commands[j].Qta) + ";" +
                            BA.NumberToString(commands[j].Tipo) + ";" +
                            BA.NumberToString(commands[idx].Uscita) + ";" +
                            BA.NumberToString(commands[j].ImportoCalcolato) + ";" +
                            BA.NumberToString(commands[j].ImportoForzato) + ";0;;;;;;|";
                } else {
                    result = result + BA.NumberToString(commands[j].Codice) + ";" + commands[j].DescLunga + ";" +
                            commands[j].Descrizione + ";" +
                            Common.NumberFormat2(commands[j].Prezzo, 1, 2, 2, false) + ";" +
                            Common.NumberFormat2(commands[j].PrezzoOriginale, 1, 2, 2, false) + ";" +
                            BA.NumberToString(commands[idx].Qta - commands[idx].OldQta) + ";" +
                            BA.NumberToString(commands[j].Tipo) + ";" +
                            BA.NumberToString(commands[idx].Uscita) + ";" +
                            BA.NumberToString(commands[j].ImportoCalcolato) + ";" +
                            BA.NumberToString(commands[j].ImportoForzato) + ";" +
                            BA.NumberToString(commands[j].TipoVar) + ";" +
                            BA.NumberToString(commands[j].Qta) + ";" +
                            BA.NumberToString(commands[idx].DaMacro) + ";;;;;;|";
                }
                j++;
            }
            idx++;
        }
        mostCurrent.currentForm.listinoData = "[[" + result + "]]";
        return "";
    }
}
