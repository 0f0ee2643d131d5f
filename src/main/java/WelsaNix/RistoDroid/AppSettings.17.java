package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import com.airlinemates.mlwifi.MLwifi;

public class AppSettings {
    private static AppSettings mostCurrent = new AppSettings();
    public static fileprovider fileProvider = null;
    public static int fileCounter = 0;
    public static boolean fileReady = false;
    public static List articleList = null;
    public static int commandLimit = 0;
    public static String cachedMacAddress = "";
    public static int labelCode = 0;
    public static int cachedLevel = 0;
    public static int groupZero = 0;
    public static double coverCount = 0.0;
    public static float scaleX = 0.0F;
    public static float scaleY = 0.0F;
    public static float _rappx_h = 0.0F;
    public static float _rappy_h = 0.0F;
    public static float scaleMin = 0.0F;
    public static int portraitWidth = 0;
    public static int portraitHeight = 0;
    public static int _screenw_h = 0;
    public static int _screenh_h = 0;
    public static int cornerRadius = 0;
    public static String dataDirectory = "";
    public static String appName = "";
    public static MediaPlayerWrapper mediaPlayer = null;

    /**
     * The record types below set IsInitialized and their defaults only through Initialize(). A
     * plain new instance keeps Java defaults, such as null strings.
     */
    public static class _separatoristru {
        public int Avanzato;
        public String Descrizione;
        public int ID;
        public boolean IsInitialized;
        public int Stampato;
        public int Usato;
        public int UsatoLivelli;

        public void Initialize() {
            this.IsInitialized = true;
            this.ID = 0;
            this.Descrizione = "";
            this.Usato = 0;
            this.UsatoLivelli = 0;
            this.Avanzato = 0;
            this.Stampato = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _elencocopertitype {
        public int Codice;
        public boolean IsInitialized;
        public double Prezzo;
        public double Qta;

        public void Initialize() {
            this.IsInitialized = true;
            this.Codice = 0;
            this.Qta = 0.0;
            this.Prezzo = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _pagamentistru {
        public String Descrizione;
        public int Elettronico;
        public int IDPagamento;
        public boolean IsInitialized;
        public int POS;

        public void Initialize() {
            this.IsInitialized = true;
            this.Descrizione = "";
            this.IDPagamento = 0;
            this.Elettronico = 0;
            this.POS = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _operatoristru {
        public int Chiusure;
        public boolean IsInitialized;
        public String Nome;
        public int Password;
        public int Preconto;
        public int Prezzi;
        public int Sconti;
        public int Storni;

        public void Initialize() {
            this.IsInitialized = true;
            this.Nome = "";
            this.Password = 0;
            this.Chiusure = 0;
            this.Sconti = 0;
            this.Storni = 0;
            this.Prezzi = 0;
            this.Preconto = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _cercastru {
        public String Codice;
        public String DescrizioneB;
        public String DescrizioneL;
        public boolean IsInitialized;

        public void Initialize() {
            this.IsInitialized = true;
            this.DescrizioneB = "";
            this.DescrizioneL = "";
            this.Codice = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _messaggitype {
        public int Fumetto;
        public boolean IsInitialized;
        public String Messaggio;
        public long Orario;
        public String Postazione;
        public int Suono;
        public long UID;

        public void Initialize() {
            this.IsInitialized = true;
            this.Messaggio = "";
            this.Postazione = "";
            this.Fumetto = 0;
            this.Suono = 0;
            this.Orario = 0;
            this.UID = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _articolitype {
        public long BackColor;
        public int ColorePersonalizzato;
        public String DescLunga;
        public String Descrizione;
        public long ForeColor;
        public boolean IsInitialized;
        public String LinguaOrientale;
        public double MaxGusti;
        public int Mediata;
        public double Moltiplica;
        public double Prezzo1;
        public double Prezzo10;
        public double Prezzo2;
        public double Prezzo3;
        public double Prezzo4;
        public double Prezzo5;
        public double Prezzo6;
        public double Prezzo7;
        public double Prezzo8;
        public double Prezzo9;
        public int Reparto;
        public int Tipo;
        public int Uscita;
        public int nGruppoVAR;

        public void Initialize() {
            this.IsInitialized = true;
            this.Descrizione = "";
            this.DescLunga = "";
            this.Tipo = 0;
            this.Prezzo1 = 0.0;
            this.Prezzo2 = 0.0;
            this.Prezzo3 = 0.0;
            this.Prezzo4 = 0.0;
            this.Prezzo5 = 0.0;
            this.Prezzo6 = 0.0;
            this.Prezzo7 = 0.0;
            this.Prezzo8 = 0.0;
            this.Prezzo9 = 0.0;
            this.Prezzo10 = 0.0;
            this.Uscita = 0;
            this.Reparto = 0;
            this.Mediata = 0;
            this.Moltiplica = 0.0;
            this.LinguaOrientale = "";
            this.ColorePersonalizzato = 0;
            this.BackColor = 0;
            this.ForeColor = 0;
            this.MaxGusti = 0.0;
            this.nGruppoVAR = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _listadgtype {
        public int Codice;
        public int ConQta;
        public String DescLunga;
        public String Descrizione;
        public boolean IsInitialized;
        public int Ordinato;
        public double Prezzo;
        public int Qta;

        public void Initialize() {
            this.IsInitialized = true;
            this.Codice = 0;
            this.Descrizione = "";
            this.DescLunga = "";
            this.ConQta = 0;
            this.Qta = 0;
            this.Prezzo = 0.0;
            this.Ordinato = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _uscitetype {
        public String Descrizione;
        public boolean IsInitialized;
        public int Uscita;

        public void Initialize() {
            this.IsInitialized = true;
            this.Uscita = 0;
            this.Descrizione = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _gruppirepartitype {
        public int IDGruppo;
        public int IDReparto;
        public boolean IsInitialized;

        public void Initialize() {
            this.IsInitialized = true;
            this.IDReparto = 0;
            this.IDGruppo = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Entries are separated by ';', fields by ':' (text, station, bubble, sound, time, uid).
    // Only messages whose UID is not already in the list are added; returns how many were added.
    public static int parseMessages(BA ba, String rawMessages) throws Exception {
        _messaggitype messageItem = null;
        int addedCount = 0;
        for (String messageToken : Regex.Split(";", rawMessages)) {
            boolean isUnique = false;
            try {
                // A message text or station containing ':' shifts the fields. Fields after the
                // sixth are ignored.
                String[] fields = Regex.Split(":", messageToken);
                messageItem = new _messaggitype();
                messageItem.Messaggio = fields[0];
                messageItem.Postazione = fields[1];
                // The numeric fields are parsed as doubles and then truncated, so "3.7" becomes 3.
                messageItem.Fumetto = (int) Double.parseDouble(fields[2]);
                messageItem.Suono = (int) Double.parseDouble(fields[3]);
                messageItem.Orario = (long) Double.parseDouble(fields[4]);
                messageItem.UID = (long) Double.parseDouble(fields[5]);
                int index = 0;
                isUnique = true;
                while (true) {
                    // A new message is compared with every stored one, including those added
                    // earlier in this same call. A UID repeated within one batch is therefore
                    // added only once.
                    if (index > articleList.getSize() - 1) {
                        break;
                    }
                    new _messaggitype();
                    if (((_messaggitype) articleList.Get(index)).UID == messageItem.UID) {
                        isUnique = false;
                        break;
                    }
                    index++;
                }
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                // A token that fails to parse is skipped without stopping the loop. This covers
                // fewer than six fields or a non-numeric number field, and an empty input string
                // is one such token.
                isUnique = false;
            }
            if (isUnique) {
                addedCount++;
                articleList.Add(messageItem);
            }
        }
        return addedCount;
    }

    // Scale factors are computed against a reference layout of 800x480 (landscape) or 480x800 (portrait).
    public static boolean initScreen(BA ba) throws Exception {
        if (!fileProvider.IsInitialized()) {
            fileProvider._initialize(ba.processBA == null ? ba : ba.processBA);
        }
        mediaPlayer.Initialize();
        // fileCounter receives the platform SDK level read by reflection.
        fileCounter = (int) BA.ObjectToNumber(new Reflection().GetStaticField("android.os.Build$VERSION", "SDK_INT"));
        appName = getHomePackageName(ba);
        if (!articleList.IsInitialized()) {
            articleList.Initialize();
        }
        dataDirectory = File.getDirInternal();
        // All later DateTime formatting and parsing in the app uses offset 0.
        DateTime.SetTimeZone(0);
        int screenW = Common.PerXToCurrent(100.0f, ba);
        int screenH = Common.PerYToCurrent(100.0f, ba);
        // The scale block runs only while one of the four sizes is still zero. Each branch fills
        // only its own orientation's pair, so it runs again on later calls until both landscape
        // and portrait have been seen.
        if (portraitWidth == 0 || _screenw_h == 0 || portraitHeight == 0 || _screenh_h == 0) {
            if (screenW > screenH) {
                _screenw_h = screenW;
                _screenh_h = screenH;
                // Landscape sizes are compared with an 800x480 reference, and scaleMin keeps the
                // smaller of the two ratios.
                _rappx_h = (float) (((double) screenW) / 800.0d);
                _rappy_h = (float) (((double) screenH) / 480.0d);
                if (_rappx_h > _rappy_h) {
                    scaleMin = _rappy_h;
                } else {
                    scaleMin = _rappx_h;
                }
                cornerRadius = (int) (6.0f * _rappx_h);
            } else {
                portraitWidth = screenW;
                portraitHeight = screenH;
                // Portrait sizes are compared with a 480x800 reference. For example, 720x1280
                // gives scaleX 1.5 and scaleY 1.6, and scaleMin takes the smaller, 1.5.
                scaleX = (float) (((double) screenW) / 480.0d);
                scaleY = (float) (((double) screenH) / 800.0d);
                if (scaleX > scaleY) {
                    scaleMin = scaleY;
                } else {
                    scaleMin = scaleX;
                }
                cornerRadius = (int) (6.0f * scaleX);
            }
            // Density is taken out of scaleMin. For example, 1600x960 at density 2 gives ratios
            // 2.0 and 2.0, so scaleMin becomes 1.0.
            scaleMin = (float) (((double) scaleMin) / Common.Density);
            new Accessibility.Accessibility2();
            float fontScale = Accessibility.Accessibility2.GetUserFontScale();
            // A user font scale under 0.1 is treated as 1 so that the next division never divides
            // by zero or a near-zero value.
            if (((double) fontScale) < 0.1d) {
                fontScale = 1.0f;
            }
            // A larger user font gives a smaller scaleMin. A font scale of 1.3 turns 1.0 into
            // about 0.77.
            scaleMin = (float) (((double) scaleMin) / ((double) fontScale));
        }
        cornerRadius = (int) (6.0f * scaleX);
        return false;
    }

    public static boolean checkConnection(BA ba) throws Exception {
        String currentIp;
        if (fileReady) {
            if (cachedMacAddress.equals("") || main.serverHost.equals("")) {
                resolveIpAddress(ba);
            } else if (main.ipHostNumber == 0) {
                resolveIpAddress(ba);
            }
            if (cachedMacAddress.equals("") || main.serverHost.equals("")) {
                return false;
            }
            return true;
        }
        // Before trying to resolve the server, the Wi-Fi address is checked, but only when
        // fileReady is false.
        try {
            currentIp = MLwifi.WifiIpAddress();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // A failed address lookup is treated as loopback, so it also leads to Wi-Fi being
            // enabled below.
            currentIp = "127.0.0.1";
        }
        if (currentIp.equals("127.0.0.1") || currentIp.equals("")) {
            enableWifi(ba, true);
        }
        // The address is resolved again when the MAC or server host is missing, or when
        // ipHostNumber is still 0.
        if (cachedMacAddress.equals("") || main.serverHost.equals("")) {
            resolveIpAddress(ba);
        } else if (main.ipHostNumber == 0) {
            resolveIpAddress(ba);
        }
        // The result is true only if both the MAC and the server host are non-empty after
        // resolving.
        if (cachedMacAddress.equals("") || main.serverHost.equals("")) {
            return false;
        }
        return true;
    }

    public static String buildOrderPacket(BA ba) throws Exception {
        comandaform.userName = "";
        buildComandaPayload(ba);
        buildChangedOrderString(ba);
        buildModifiedItemsString(ba);
        // The previous listinoData, userName and tableName are embedded in the new value, so they
        // are read only after the three calls above. The $...$ tokens are written literally.
        // coverCount is formatted with two decimals, so 3 becomes "3.00".
        comandaform.listinoData = "$$$?$%B;R;$Tavolo$;$SottoTavolo$;" + BA.NumberToString(groupZero) + ";" + BA.NumberToString(labelCode) + ";$Modo$;$Azione$;$Coperti$;" + Common.NumberFormat2(coverCount, 1, 2, 2, false) + ";" + BA.NumberToString(cachedLevel) + ";$Camera$;" + BA.NumberToString(commandLimit) + ";$Azione1$;" + BA.NumberToString(comandaform.filterActive) + "; $IDPagamento$; $CodiceLotteria$;$CodiceStripe$; ; ; ; ; ; ;" + comandaform.userName + comandaform.listinoData + comandaform.tableName + "?!?";
        // The packet is left in comandaform.listinoData, and the return value is always empty.
        return "";
    }

    public static String trimOrEmpty(BA ba, String s) throws Exception {
        // Null becomes an empty string rather than an exception.
        if (s == null) {
            return "";
        }
        try {
            return s.trim();
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return "";
        }
    }

    public static String decodeUnicodeEscapes(BA ba, String escaped) throws Exception {
        StringBuilderWrapper result = new StringBuilderWrapper();
        result.Initialize();
        StringBuilderWrapper codepoint = new StringBuilderWrapper();
        codepoint.Initialize();
        int i = 0;
        while (i < escaped.length()) {
            // A backslash not followed by 'u', or one that is the last character, is copied as is.
            if (escaped.charAt(i) != BA.ObjectToChar("\\") || i >= escaped.length() - 1 || escaped.charAt(i + 1) != BA.ObjectToChar("u")) {
                result.Append(BA.ObjectToString(Character.valueOf(escaped.charAt(i))));
            } else {
                codepoint.Initialize();
                i += 2;
                while (i < escaped.length()) {
                    String currentChar = BA.ObjectToString(Character.valueOf(escaped.charAt(i))).toLowerCase();
                    if ((Common.Asc(BA.ObjectToChar(currentChar)) < Common.Asc(BA.ObjectToChar("0")) || Common.Asc(BA.ObjectToChar(currentChar)) > Common.Asc(BA.ObjectToChar("9"))) && (Common.Asc(BA.ObjectToChar(currentChar)) < Common.Asc(BA.ObjectToChar("a")) || Common.Asc(BA.ObjectToChar(currentChar)) > Common.Asc(BA.ObjectToChar("z")))) {
                        i--;
                        break;
                    }
                    codepoint.Append(BA.ObjectToString(Character.valueOf(escaped.charAt(i))));
                    i++;
                }
                result.Append(BA.ObjectToString(Common.Chr(Bit.ParseInt(codepoint.ToString(), 16))));
            }
            i++;
        }
        return result.ToString();
    }

    public static double parseNumber(BA ba, String rawValue) throws Exception {
        try {
            // A decimal comma is accepted, so "3,50" gives 3.5. "1.234,5" becomes "1.234.5", which
            // is not a number and gives 0.0.
            String normalized = rawValue.replace(",", ".");
            if (Common.IsNumber(normalized)) {
                return Double.parseDouble(normalized);
            }
            return 0.0;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            // A null input also ends up here and gives 0.0.
            return 0.0;
        }
    }
}
