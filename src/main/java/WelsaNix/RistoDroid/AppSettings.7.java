package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class AppSettings {

    /**
     * One variant row from menu/varianti.rq, with add, remove, with and without prices, a long
     * description and a type.
     */
    public static class _variantitype {
        public String Descrizione;
        public double PrezzoPiu;
        public double PrezzoMeno;
        public double PrezzoCon;
        public double PrezzoSenza;
        public String DescLunga;
        public int TipoVar;
        public String LinguaOrientale;

        public void Initialize() {
            DescLunga = "";
            Descrizione = "";
            LinguaOrientale = "";
            PrezzoCon = 0;
            PrezzoMeno = 0;
            PrezzoPiu = 0;
            PrezzoSenza = 0;

            TipoVar = 0;
            IsInitialized = true;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }

        public boolean IsInitialized;
    }

    public static String loadSeparators(BA ba) throws Exception {

        int iCiclo;

        // Slot 0 is the default "Segue" separator marked as used, and slots 1 to 5 are reset as
        // unused. The array must hold at least six entries.
        separators[0].Descrizione = "Segue";
        separators[0].Usato = 1;
        separators[0].ID = 0;
        for (iCiclo = 1; iCiclo <= 5; iCiclo++) {
            separators[iCiclo].Descrizione = "Segue";
            separators[iCiclo].Usato = 0;
            separators[iCiclo].ID = 0;
        }

        if (Common.File.Exists(dataDirectory, "menu/separatori.rq")) {

            String sCarica;
            String[] words;

            // Rows from the file overwrite slots from 0 upward, so the defaults only survive past
            // separatorCount.
            separatorCount = 0;

            File.TextReaderWrapper in = new File.TextReaderWrapper();
            in.Initialize((File.OpenInput(dataDirectory, "menu/separatori.rq")).getObject());
            while (in.Ready()) {
                sCarica = trimString(ba, in.ReadLine());
                // Lines without ';' or without a numeric first field are skipped.
                if (sCarica.indexOf(";") > -1) {
                    words = Regex.Split(";", sCarica);
                    if (Common.IsNumber(words[0])) {
                        // Only rows whose third field parses to 1 are stored. With no such row,
                        // separatorCount stays 0 even though slot 0 still holds the default.
                        if (parseNumber(ba, words[2]) == 1) {
                            separators[separatorCount].Descrizione = words[1];
                            separators[separatorCount].Usato = (int) parseNumber(ba, words[2]);
                            separators[separatorCount].ID = (int) parseNumber(ba, words[0]);
                            separatorCount++;
                        }
                    }
                }
            }
            in.Close();
        } else {
            // Without the file, the default "Segue" in slot 0 is the only separator.
            separatorCount = 1;
        }
        return "";
    }

    public static String loadVariants(BA ba) throws Exception {

        // printList is rebuilt on every load, so entries from an earlier file do not remain.
        if (!(printList).IsInitialized()) (printList).Initialize();
        (printList).Clear();

        int iCiclo;
        // The variant code from the file is used directly as the index, so only codes 0 to 2000
        // fit. Codes not listed keep empty texts and zero prices.
        variantItems = new _variantitype[2001];
        for (int i0 = 0, n0 = variantItems.length; i0 < n0; i0++) {
            variantItems[i0] = new _variantitype();
        }
        for (iCiclo = 0; iCiclo <= 2000; iCiclo++) {
            variantItems[iCiclo].DescLunga = "";
            variantItems[iCiclo].Descrizione = "";
            variantItems[iCiclo].LinguaOrientale = "";
        }
        if (Common.File.Exists(dataDirectory, "menu/varianti.rq")) {

            String sCarica;
            String[] words;
            File.TextReaderWrapper in = new File.TextReaderWrapper();
            in.Initialize((File.OpenInput(dataDirectory, "menu/varianti.rq")).getObject());
            while (in.Ready()) {
                sCarica = trimString(ba, in.ReadLine());
                if (sCarica.indexOf(";") > -1) {
                    words = Regex.Split(";", sCarica);
                    if (Common.IsNumber(words[0])) {
                        //si crea un record solo se esiste il numero
                        variantItems[(int) Double.parseDouble(words[0])].Descrizione = words[1];
                        // Prices accept a comma decimal, e.g. "2,50" is read as 2.5.
                        variantItems[(int) Double.parseDouble(words[0])].PrezzoPiu = Double.parseDouble(words[2].replace(",", "."));
                        variantItems[(int) Double.parseDouble(words[0])].PrezzoMeno = Double.parseDouble(words[3].replace(",", "."));
                        variantItems[(int) Double.parseDouble(words[0])].PrezzoCon = Double.parseDouble(words[4].replace(",", "."));
                        variantItems[(int) Double.parseDouble(words[0])].PrezzoSenza = Double.parseDouble(words[5].replace(",", "."));

                        // An empty long description falls back to the short one.
                        if (words[6].equals("")) {
                            variantItems[(int) Double.parseDouble(words[0])].DescLunga = variantItems[(int) Double.parseDouble(words[0])].Descrizione;
                        } else {
                            variantItems[(int) Double.parseDouble(words[0])].DescLunga = words[6];
                        }
                        variantItems[(int) Double.parseDouble(words[0])].TipoVar = (int) Double.parseDouble(words[7]);
                        variantItems[(int) Double.parseDouble(words[0])].LinguaOrientale = "";
                        // The ninth field is optional. When it is absent, the access throws, the
                        // error is logged, and LinguaOrientale stays empty.
                        try {
                            variantItems[(int) Double.parseDouble(words[0])].LinguaOrientale = words[8];
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            Common.LogImpl("316711717", Common.LastException(ba).getMessage(), 0);
                        }

                        _cercastru d = new _cercastru();
                        d.Codice = words[0];
                        // Search entries keep the code as text and drop every '#' from both
                        // descriptions.
                        d.DescrizioneB = cleanText(ba, variantItems[(int) Double.parseDouble(words[0])].Descrizione.replace("#", ""));
                        d.DescrizioneL = cleanText(ba, variantItems[(int) Double.parseDouble(words[0])].DescLunga.replace("#", ""));
                        (printList).Add(d);
                    }
                }
            }
            in.Close();
        }
        return "";
    }

    public static String dataDirectory = "";
    public static _comandatype[] commands = null;
    public static _variantitype[] variantItems = null;
    public static _separatoristru[] separators = null;
    public static int separatorCount = 0;
    public static List printList = null;
    public static int comandaCount = 0;

    public static int countSelected(BA ba) throws Exception {
        int i;
        int iFinito;
        iFinito = (int) (comandaCount - 1);
        int retVal = 0;
        for (i = 0; i <= iFinito; i++) {
            // The scan stops at the first line with code 0, so selected lines after a gap are not
            // counted.
            if (commands[i].Codice != 0) {
                if (commands[i].Selezionato == 1) {
                    retVal++;
                }

            } else {
                break;
            }
        }
        return retVal;
    }

    // Compacts the order lines, dropping deleted ones (Qta < 0) and leading lines of type 44, 8 or 9
    public static String refreshCommands(BA ba, boolean resetSelection) throws Exception {
        _comandatype[] destri;
        int i, iFinito;
        int iSalta;
        // Two spare slots let destri[1] be read below even when comandaCount is 0 or 1. Slots that
        // receive no copy stay as freshly built entries.
        iFinito = (int) (comandaCount + 2);
        destri = new _comandatype[((int) iFinito)];
        for (int i0 = 0; i0 < iFinito; i0++) {
            destri[i0] = new _comandatype();
        }

        // Reset before the copy-back so only the new layout sets it.
        comandaform.newItemIndex = -1;
        iFinito = (int) (comandaCount - 1);
        iSalta = 0;
        for (i = 0; i <= iFinito; i++) {
            if (commands[i].Qta > -1) {
                // A line of type 44, 8 or 9 is dropped only while nothing has been kept yet. Once
                // one line is kept, later lines of those types are kept too.
                if (iSalta > 0 || (commands[i].Tipo != 44 && commands[i].Tipo != 8 && commands[i].Tipo != 9)) {
                    destri[iSalta].Avanzato = (commands[i].Avanzato);
                    destri[iSalta].Codice = commands[i].Codice;
                    destri[iSalta].Combo = (commands[i].Combo);
                    destri[iSalta].ComboAperta = (commands[i].ComboAperta);
                    destri[iSalta].DescLunga = (commands[i].DescLunga);
                    destri[iSalta].Descrizione = (commands[i].Descrizione);
                    destri[iSalta].Gusto = (commands[i].Gusto);
                    destri[iSalta].IDReparto = (commands[i].IDReparto);
                    destri[iSalta].ImportoCalcolato = commands[i].ImportoCalcolato;
                    destri[iSalta].ImportoForzato = (commands[i].ImportoForzato);
                    destri[iSalta].ImportoPerCassa = commands[i].ImportoPerCassa;
                    destri[iSalta].InDivisione = (commands[i].InDivisione);
                    destri[iSalta].LastTipo = (commands[i].LastTipo);
                    destri[iSalta].ModDescrizione = (commands[i].ModDescrizione);
                    destri[iSalta].ModSottoConto = (commands[i].ModSottoConto);
                    destri[iSalta].ModValore = (commands[i].ModValore);
                    destri[iSalta].OldQta = (commands[i].OldQta);
                    destri[iSalta].Prezzo = commands[i].Prezzo;
                    destri[iSalta].PrezzoOriginale = commands[i].PrezzoOriginale;
                    destri[iSalta].Qta = (commands[i].Qta);
                    destri[iSalta].Selezionato = (commands[i].Selezionato);
                    destri[iSalta].SottoConto = (commands[i].SottoConto);
                    destri[iSalta].Stampato = (commands[i].Stampato);
                    destri[iSalta].Tipo = (commands[i].Tipo);
                    destri[iSalta].TipoVar = (commands[i].TipoVar);
                    destri[iSalta].UID = (commands[i].UID);
                    destri[iSalta].Uscita = (commands[i].Uscita);
                    destri[iSalta].ZeroConPC = (commands[i].ZeroConPC);
                    destri[iSalta].DaMacro = (commands[i].DaMacro);
                    destri[iSalta].Turno = (commands[i].Turno);
                    iSalta++;
                }
            }
        }
        // If at most one line survived and it is of type 99, 44, 8 or 9, its code is cleared so
        // the order reads as empty.
        if (destri[1].Codice == 0 && (destri[0].Tipo == 99 || destri[0].Tipo == 44 || destri[0].Tipo == 8 || destri[0].Tipo == 9)) {
            destri[0].Codice = 0;
        }
        // Copies back over all comandaCount slots, so positions past the kept lines are
        // overwritten by the spare entries and old lines there are cleared.
        iFinito = (int) (comandaCount - 1);
        for (i = 0; i <= iFinito; i++) {
            commands[i].Avanzato = (destri[i].Avanzato);
            commands[i].Codice = destri[i].Codice;
            commands[i].Combo = (destri[i].Combo);
            commands[i].ComboAperta = (destri[i].ComboAperta);
            commands[i].DescLunga = (destri[i].DescLunga);
            commands[i].Descrizione = (destri[i].Descrizione);
            commands[i].Gusto = (destri[i].Gusto);
            commands[i].IDReparto = (destri[i].IDReparto);
            commands[i].ImportoCalcolato = destri[i].ImportoCalcolato;
            commands[i].ImportoForzato = (destri[i].ImportoForzato);
            commands[i].ImportoPerCassa = destri[i].ImportoPerCassa;
            commands[i].InDivisione = (destri[i].InDivisione);
            commands[i].LastTipo = (destri[i].LastTipo);
            commands[i].ModDescrizione = (destri[i].ModDescrizione);
            commands[i].ModSottoConto = (destri[i].ModSottoConto);
            commands[i].ModValore = (destri[i].ModValore);
            commands[i].OldQta = (destri[i].OldQta);
            commands[i].Prezzo = destri[i].Prezzo;
            commands[i].PrezzoOriginale = destri[i].PrezzoOriginale;
            commands[i].Qta = (destri[i].Qta);
            commands[i].Selezionato = (destri[i].Selezionato);
            commands[i].SottoConto = (destri[i].SottoConto);
            commands[i].Stampato = (destri[i].Stampato);
            commands[i].Tipo = (destri[i].Tipo);
            commands[i].TipoVar = (destri[i].TipoVar);
            commands[i].UID = (destri[i].UID);
            commands[i].Uscita = (destri[i].Uscita);
            commands[i].ZeroConPC = (destri[i].ZeroConPC);
            commands[i].DaMacro = (destri[i].DaMacro);
            commands[i].Turno = (destri[i].Turno);
            if (resetSelection) {
                commands[i].Selezionato = 0;
            }
            // newItemIndex ends on the first slot with code 0, or stays -1 when every slot is
            // filled.
            if (comandaform.newItemIndex < 0 && commands[i].Codice == 0)
                comandaform.newItemIndex = i;
        }
        return "";
    }

    /**
     * Search entry for a variant: its code as text plus the short and long descriptions with '#'
     * removed.
     */
    public static class _cercastru {
        public String Codice;
        public String DescrizioneB;
        public String DescrizioneL;

        public void Initialize() {
            Codice = "";
            DescrizioneB = "";
            DescrizioneL = "";

            IsInitialized = true;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }

        public boolean IsInitialized;
    }

    private static AppSettings mostCurrent = new AppSettings();
}
