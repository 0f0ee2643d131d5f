package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Regex;

import java.util.Arrays;

public class AppSettings {
    private static AppSettings mostCurrent = new AppSettings();

    public static int comandaCount = 0;
    public static int cachedLevel = 0;
    public static int selectedAliasIndex = 0;
    public static int noAutoIncrement = 0;
    public static int groupSixtyOne = 0;
    public static int groupSixtyFive = 0;
    public static _comandatype[] commands = null;

    // Records are separated by '!' (or '|'): ';' marks an item, '@' a level, ':' a table index.
    public static String loadCommands(BA ba, String encoded) throws Exception {
        // Turns the "&#176%" sequence back into a degree sign before splitting, so it is never
        // read as a separator.
        encoded = encoded.replace("&#176%", "\u00b0");
        int index;
        String[] _sitems = null;

        int _cmdcount = 0;
        // -1 means no '@' level record was read; the last '@' record in the input wins.
        cachedLevel = -1;
        // Clears entries 0 through comandaCount inclusive, so commands must hold at least
        // comandaCount + 1 entries.
        if (comandaform.flagged == true) {
            _cmdcount = comandaCount;
            for (int z = 0; z <= _cmdcount; z++) {
                commands[z].Avanzato = 0;
                commands[z].Codice = 0;
                commands[z].Combo = 0;
                commands[z].ComboAperta = 0;
                commands[z].DescLunga = "";
                commands[z].Descrizione = "";
                commands[z].Gusto = 0;
                commands[z].IDReparto = 0;
                commands[z].ImportoCalcolato = 0;
                commands[z].ImportoForzato = 0;
                commands[z].ImportoPerCassa = 0;
                commands[z].InDivisione = 0;
                commands[z].LastTipo = 0;
                commands[z].ModDescrizione = 0;
                commands[z].ModSottoConto = 0;
                commands[z].ModValore = 0;
                commands[z].OldQta = 0;
                commands[z].Prezzo = 0;
                commands[z].PrezzoOriginale = 0;
                commands[z].Qta = 0;
                commands[z].Selezionato = 0;
                commands[z].SottoConto = 0;
                commands[z].Stampato = 0;
                commands[z].Tipo = 0;
                commands[z].TipoVar = 0;
                commands[z].UID = "";
                commands[z].Uscita = 0;
                commands[z].ZeroConPC = 0;
                commands[z].Abbuonato = 0;
                commands[z].OldAbbuonato = 0;
                commands[z].DaMacro = 0;
                commands[z].Turno = 0;
            }
        }
        comandaform.newItemIndex = 0;
        // '|' and '!' both separate records.
        encoded = encoded.replace("|", "!");
        // Input containing "{}" or lacking any separator loads nothing, but the reset above and
        // newItemIndex = 0 still apply.
        if (encoded.contains("{}") == false && encoded.contains("!") == true) {
            Arrays.fill(new String[0], "");
            Arrays.fill(new String[0], "");
            _sitems = Regex.Split("!", encoded);
            _cmdcount = _sitems.length - 1;
            int _turno = 1;
            for (int i = 0; i <= _cmdcount; i++) {
                // ';' is tested first, so a record that also has '@' or ':' is treated as an item.
                if (_sitems[i].contains(";") == true) {
                    String[] str = Regex.Split(";", _sitems[i]);
                    // Items need fields 0 to 17. Shorter records and items past the array's
                    // capacity are dropped without error.
                    if (str.length < 18 || comandaform.newItemIndex >= commands.length) {
                        continue;
                    }
                    commands[(int) comandaform.newItemIndex].Codice = (int) (Double.parseDouble(str[0]));
                    commands[(int) comandaform.newItemIndex].DescLunga = str[1];
                    commands[(int) comandaform.newItemIndex].Descrizione = str[2];
                    // Prices may use a decimal comma, so "3,50" reads as 3.5.
                    commands[(int) comandaform.newItemIndex].Prezzo = Double.parseDouble(str[3].replace(",", "."));
                    commands[(int) comandaform.newItemIndex].PrezzoOriginale = Double.parseDouble(str[4].replace(",", "."));
                    double dbQta = Double.parseDouble(str[5].replace(",", "."));
                    commands[(int) comandaform.newItemIndex].Qta = dbQta;
                    // OldQta keeps the quantity as sent, before any increment below.
                    commands[(int) comandaform.newItemIndex].OldQta = commands[(int) comandaform.newItemIndex].Qta;
                    commands[(int) comandaform.newItemIndex].Tipo = (int) (Double.parseDouble(str[6]));
                    // A Tipo 2 row whose Qta is not 999 starts a new turn. Its Qta, plus 1 unless
                    // a group flag or noAutoIncrement is set, becomes the Turno of that row and of
                    // every following row. For example, Qta 2 gives turn 3. Rows before the first
                    // such row get turn 1.
                    if (comandaform.filterActive == 1) {
                        if (commands[(int) comandaform.newItemIndex].Tipo == 2) {
                            if (commands[(int) comandaform.newItemIndex].Qta != 999) {
                                if (groupSixtyOne == 0 && groupSixtyFive == 0) {
                                    if (noAutoIncrement == 0) {
                                        commands[(int) comandaform.newItemIndex].Qta = commands[(int) comandaform.newItemIndex].Qta + 1;
                                    }
                                }
                                _turno = (int) (commands[(int) comandaform.newItemIndex].Qta);
                            }
                        }
                        commands[(int) comandaform.newItemIndex].Turno = _turno;
                    }
                    commands[(int) comandaform.newItemIndex].Uscita = (int) (Double.parseDouble(str[7]));
                    commands[(int) comandaform.newItemIndex].ImportoCalcolato = Double.parseDouble(str[8].replace(",", "."));
                    commands[(int) comandaform.newItemIndex].ImportoForzato = (int) (Double.parseDouble(str[9]));
                    // Stampato is set here from field 17 but is cleared to 0 when TipoVar or
                    // Avanzato is 99, so this line must stay before those checks.
                    index = (int) parseNumber(ba, str[17]);
                    commands[(int) comandaform.newItemIndex].Stampato = index;
                    commands[(int) comandaform.newItemIndex].IDReparto = (int) (Double.parseDouble(str[10]));
                    commands[(int) comandaform.newItemIndex].UID = decodeText(ba, str[11]);
                    commands[(int) comandaform.newItemIndex].TipoVar = (int) (Double.parseDouble(str[12]));
                    if (commands[(int) comandaform.newItemIndex].TipoVar < 0) {
                        commands[(int) comandaform.newItemIndex].Gusto = 1;
                    } else {
                        if (commands[(int) comandaform.newItemIndex].TipoVar == 99) {
                            // A TipoVar of 99 also clears the print state of the preceding item.
                            commands[(int) comandaform.newItemIndex].Codice = comandaform.codeBase + 1;
                            commands[(int) comandaform.newItemIndex].Gusto = 99;
                            commands[(int) comandaform.newItemIndex].Stampato = 0;
                            if (comandaform.newItemIndex > 0) {
                                commands[(int) comandaform.newItemIndex - 1].OldQta = 0;
                                commands[(int) comandaform.newItemIndex - 1].Stampato = 0;
                            }
                        }
                    }
                    commands[(int) comandaform.newItemIndex].Avanzato = (int) (Double.parseDouble(str[13]));
                    if (commands[(int) comandaform.newItemIndex].Avanzato == 99) {
                        commands[(int) comandaform.newItemIndex].OldQta = 0;
                        commands[(int) comandaform.newItemIndex].Stampato = 0;
                    }
                    // Fields 14 to 16 fall back to 0 when they fail to parse, and the error is
                    // recorded. A bad value in any other field aborts the whole load.
                    try {
                        index = (int) parseNumber(ba, str[14]);
                        commands[(int) comandaform.newItemIndex].SottoConto = index;
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        commands[(int) comandaform.newItemIndex].SottoConto = 0;
                    }
                    try {
                        commands[(int) comandaform.newItemIndex].Abbuonato = (long) parseNumber(ba, str[15]);
                        commands[(int) comandaform.newItemIndex].OldAbbuonato = (long) parseNumber(ba, str[15]);
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        commands[(int) comandaform.newItemIndex].Abbuonato = 0;
                        commands[(int) comandaform.newItemIndex].OldAbbuonato = 0;
                    }
                    try {
                        index = (int) parseNumber(ba, str[16]);
                        commands[(int) comandaform.newItemIndex].DaMacro = index;
                    } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        commands[(int) comandaform.newItemIndex].DaMacro = 0;
                    }
                    // The index advances only for accepted items, so skipped records leave no gaps
                    // in commands.
                    comandaform.newItemIndex++;
                } else if (_sitems[i].contains("@") == true) {
                    cachedLevel = ((int) (Double.parseDouble(_sitems[i].replace("@", ""))));
                } else if (_sitems[i].contains(":") == true) {
                    // Only the number before the first ':' is used. A table from 1 to 999 that
                    // exists in main.tavoli is selected, and any other value is ignored.
                    int index2 = (int) parseNumber(ba, Regex.Split(":", _sitems[i])[0]);
                    if (index2 > 0 && index2 <= 999 && index2 < main.tavoli.length) {
                        selectedAliasIndex = index2;
                        main.serverAddress = main.tavoli[selectedAliasIndex].Alias;
                    }
                }
            }
        }
        return "";
    }

}
