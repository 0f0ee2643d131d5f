package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import com.airlinemates.mlwifi.MLwifi;

/**
 * Static settings for the whole app, kept as 0/1 flags and values and saved by saveSettings to
 * Settings.dat in dataDirectory.
 */
public class AppSettings {
    public static String defaultHost = "";
    public static MLwifi wifiClient = null;
    public static int kiosk = 0;
    public static int access = 0;
    public static int departmentType = 0;
    public static int offlineOpenWarning = 0;
    public static int autoUpdateState = 0;
    public static int testWifi = 0;
    public static int tableMap = 0;
    public static int itemFontSize = 0;
    public static int autoExecution = 0;
    public static int useCaller = 0;
    public static int bigTable = 0;
    public static int showPrices = 0;
    public static int buttonList = 0;
    public static int keyboardAlias = 0;
    public static int useShifts = 0;
    public static int useParking = 0;
    public static int operatorEveryOpening = 0;
    public static int containsStart = 0;
    public static int setupOperator = 0;
    public static int longDescription = 0;
    public static double volume = 0.0;
    public static int serverIp = 0;
    public static int usePayment = 0;
    public static int useLottery = 0;
    public static int departments3Rows = 0;
    public static int useTableChange = 0;
    public static int orientalLanguage = 0;
    public static int previousPageVariants = 0;
    public static int noModifiers = 0;
    public static int respectFileVariants = 0;
    public static int showModifiers = 0;
    public static int forceOrientation = 0;
    /**
     * Orientamento derivato da forceOrientation: 1, 0 oppure -1
     **/
    public static int requestedOrientation = 0;
    public static int useSubTables = 0;
    public static int operatorWithPassword = 0;
    public static int useMultipleCovers = 0;
    public static int confirmCloseDocument = 0;
    public static int stripePos = 0;
    public static int scrollButtons = 0;
    public static int editPriceWithZeroPrice = 0;
    public static int editPriceOnlyIncrease = 0;
    public static int disabilitaKeyguard = 0;
    public static int navigationCodes = 0;
    public static int listStretch = 0;
    public static int moveWithList = 0;
    public static int useCodes = 0;
    public static String dataDirectory = "";
    public static String appName = "";

    /**
     * Retrieves the characters from the right of the string
     *
     * @param s             The String
     * @param numOfCaracter The num of caracters wanted
     */
    public static String lastCharacters(BA ba, String s, int numOfCaracter) throws Exception {
        // Returns the whole string when fewer characters are available than requested. For "ABCDE"
        // with 3, index is 2 and the result is "CDE". A negative count makes index exceed the
        // length, and substring throws.
        int index = s.length() - numOfCaracter;

        if (index < 0)
            return s;
        else
            return s.substring(index);
    }

    /**
     * Salva le opzioni dell' app
     **/
    public static String saveSettings(BA ba) throws Exception {
        // For RistoDroid builds, kiosk and autoExecution are forced before writing, so these
        // values replace the in-memory ones as well as the saved ones.
        if (appName.contains("RistoDroid")) {
            kiosk = 0;
            autoExecution = 1;
        }

        File file1 = Common.File;
        // A failed delete is only logged and the save goes on; OpenOutput with append set to false
        // then writes the file from the start anyway.
        if (File.Exists(dataDirectory, "Settings.dat")) {
            try {
                File file = Common.File;
                File.Delete(dataDirectory, "Settings.dat");
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);

                Common.LogImpl("317629193", Common.LastException(ba).getMessage(), 0);
            }
        }

        File.TextWriterWrapper w = new File.TextWriterWrapper();
        // Each setting is written as one "key;value" line, with a fixed Italian key followed by
        // the current value.
        w.Initialize(Common.File.OpenOutput(dataDirectory, "Settings.dat", false).getObject());


        w.WriteLine("sizefontarticoli;" + BA.NumberToString(itemFontSize));
        w.WriteLine("avvisaaperturaoffline;" + BA.NumberToString(offlineOpenWarning));
        w.WriteLine("tiporeparti;" + BA.NumberToString(departmentType));
        w.WriteLine("aggiornastatoauto;" + BA.NumberToString(autoUpdateState));
        w.WriteLine("testwifi;" + BA.NumberToString(testWifi));
        w.WriteLine("mappatavoli;" + BA.NumberToString(tableMap));


        w.WriteLine("serverip;" + BA.NumberToString(serverIp));
        // The host string is written as it is, not converted through NumberToString like the other
        // values.
        w.WriteLine("ordermanip;" + defaultHost);
        w.WriteLine("usadesclunga;" + BA.NumberToString(longDescription));
        w.WriteLine("operatoresetup;" + BA.NumberToString(setupOperator));
        w.WriteLine("disabilitakeyguard;" + BA.NumberToString(disabilitaKeyguard));
        w.WriteLine("kiosk;" + BA.NumberToString(kiosk));
        w.WriteLine("accesso;" + BA.NumberToString(access));
        w.WriteLine("esecuzioneauto;" + BA.NumberToString(autoExecution));
        // Stored as the product, so it is written as 0 whenever useCodes is 0 (navigationCodes 1,
        // useCodes 0 gives 0); with 0/1 flags it is 1 only when both are 1.
        w.WriteLine("codicinavigazione;" + BA.NumberToString(navigationCodes * useCodes));
        w.WriteLine("allungalista;" + BA.NumberToString(listStretch));
        w.WriteLine("usacodici;" + BA.NumberToString(useCodes));
        w.WriteLine("spostaconlista;" + BA.NumberToString(moveWithList));
        w.WriteLine("reparti3righe;" + BA.NumberToString(departments3Rows));
        w.WriteLine("usacambiotavolo;" + BA.NumberToString(useTableChange));
        w.WriteLine("volume;" + BA.NumberToString(volume));
        w.WriteLine("usacaller;" + BA.NumberToString(useCaller));
        w.WriteLine("tavolobig;" + BA.NumberToString(bigTable));
        w.WriteLine("mostraprezzi;" + BA.NumberToString(showPrices));
        w.WriteLine("usalinguaorientale;" + BA.NumberToString(orientalLanguage));
        w.WriteLine("variantipagprecedente;" + BA.NumberToString(previousPageVariants));
        w.WriteLine("nonusaremodificatori;" + BA.NumberToString(noModifiers));
        w.WriteLine("rispettavariantifile;" + BA.NumberToString(respectFileVariants));
        w.WriteLine("mostramodificatori;" + BA.NumberToString(showModifiers));
        w.WriteLine("btnlista;" + BA.NumberToString(buttonList));
        w.WriteLine("forzaorientamento;" + BA.NumberToString(forceOrientation));
        w.WriteLine("btnlista;" + BA.NumberToString(buttonList));
        w.WriteLine("usasottotavoli;" + BA.NumberToString(useSubTables));
        w.WriteLine("operatoreconpwd;" + BA.NumberToString(operatorWithPassword));
        w.WriteLine("usacopertimultipli;" + BA.NumberToString(useMultipleCovers));
        w.WriteLine("modificaprezzoconprezzozero;" +
            BA.NumberToString(editPriceWithZeroPrice));
        w.WriteLine("modificaprezzosoloinaumento;" +
            BA.NumberToString(editPriceOnlyIncrease));
        w.WriteLine("tastieraconalias;" + BA.NumberToString(keyboardAlias));
        w.WriteLine("usaturni;" + BA.NumberToString(useShifts));
        w.WriteLine("usaparcheggio;" + BA.NumberToString(useParking));
        w.WriteLine("operatoreogniapertura;" + BA.NumberToString(operatorEveryOpening));
        w.WriteLine("confermachiusuradocumento;" +
            BA.NumberToString(confirmCloseDocument));
        w.WriteLine("contieneinizia;" + BA.NumberToString(containsStart));
        w.WriteLine("bottoniscorrimento;" + BA.NumberToString(scrollButtons));
        w.WriteLine("usalotteria;" + BA.NumberToString(useLottery));
        w.WriteLine("usapagamento;" + BA.NumberToString(usePayment));
        w.WriteLine("stripepos;" + BA.NumberToString(stripePos));


        w.Close();

        // Derived only when settings are saved: forceOrientation 1 gives 1, 2 gives 0, and any
        // other value gives -1. Until the first save, requestedOrientation stays at its initial 0.
        if (forceOrientation == 1)
            requestedOrientation = 1;
        else if (forceOrientation == 2)
            requestedOrientation = 0;
        else
            requestedOrientation = -1;

        // Always returns an empty string.
        return "";
    }

    /**
     * Abilita/Disabilita il wi-fi.
     **/
    public static String enableWifi(BA ba, boolean _enable) throws Exception {
        // wifiClient is null until it is assigned, so a call before that throws
        // NullPointerException.
        AppSettings.wifiClient.EnableWifi(_enable);


        return "";
    }
}
