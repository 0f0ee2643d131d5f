/*
 * Holds the process-wide state of a table-ordering client in static fields, together with the
 * routines that fill and use it. _process_globals allocates every fixed-size table, so it must run
 * before the loaders. The loaders read semicolon-separated files under dataDirectory/menu (set by
 * initScreen) into those tables, and loadSections also calls loadRooms and loadGruppiReparti.
 * Order rows live in commands and end at the first row whose Codice is 0; RiassociaComanda
 * recomputes them, refreshCommands compacts them and rebuildCommandList regroups them under
 * separator rows. Server text enters through parseSettings, loadCommands, parseMessages and
 * _parsemainitems, and buildOrderPacket assembles the outgoing order text in comandaform fields.
 * _loadmacaddress, _resolveipaddress and checkConnection keep cachedMacAddress and the server host
 * fields of main in step.
 */
package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.airlinemates.mlwifi.MLwifi;

import java.util.Arrays;

public class AppSettings
{
	/**
	 * The single instance of this class. _parsemainitems and _resolveipaddress reach the instance
	 * field _main through it, while the methods and the shared state are static.
	 */
	private static AppSettings mostCurrent = new AppSettings();
	public static String defaultText = "";
	/**
	 * Created by _process_globals. initScreen initializes it only when it is not yet initialized,
	 * so a second initScreen call keeps the same provider.
	 */
	public static fileprovider fileProvider = null;
	public static int sdkVersion = 0;
	/**
	 * Copied from fileBusy at the start of loadSettings. While it is true, loadSettings forces
	 * autoExecution and kiosk to 0, and _loadmacaddress generates an address instead of reading
	 * Wi-Fi when mac.dat holds none. _resolveipaddress uses defaultHost with host number 254, and
	 * checkConnection skips the Wi-Fi test.
	 */
	public static boolean fileReady = false;
	/**
	 * Read only by loadSettings, which copies it into fileReady, so it has to be set before
	 * loadSettings runs to take effect.
	 */
	public static boolean fileBusy = false;
	/**
	 * Read from the "ordermanip" line of Settings.dat. loadSettings lower-cases the whole line, so
	 * the host is stored in lower case. Used as the server host while fileReady is set.
	 */
	public static String defaultHost = "";
	public static int currentTableId = 0;
	public static int[] pageIds = null;
	public static int[] pageSizes = null;
	/**
	 * enableWifi switches Wi-Fi through this object; the address queries in this class call MLwifi
	 * statically instead.
	 */
	public static MLwifi wifiClient = null;
	/**
	 * When not empty, _loadmacaddress uses this value instead of the Wi-Fi address and writes it
	 * to mac.dat as given. A value that is not 12 characters long is therefore chosen and
	 * rewritten again on every call.
	 */
	public static String customMacAddress = "";
	public static int backgroundColor = 0;
	/**
	 * Set to 999 by _process_globals. loadTables resets main._tavoli from 0 to maxItems and
	 * main._piantinalienzuolo from 0 to maxItems + 1, so those arrays need maxItems + 1 and
	 * maxItems + 2 entries.
	 */
	public static int maxItems = 0;
	public static String wifiBuffer = "";
	/**
	 * Last valid index of commandTableC and visibleCommands. Both reset loops include it, so each table
	 * needs comandaCount+1 entries.
	 * Bounds every loop over commands, so commands must hold at least this many entries.
	 * Highest index of commands scanned by buildVisibleOrders, not a row count.
	 */
	public static int comandaCount = 0;
	/**
	 * Number of price bands in use. loadListini starts it at 4 and raises it to the highest band
	 * id it reads, up to 10. loadListinoTavoli turns out-of-range band values into 1, and
	 * _getprezzo ignores an order band above it, so loadListini has to run before them.
	 */
	public static int columnCount = 0;
	/**
	 * Set to 16 by _process_globals, so exitItems holds 17 entries, 0 to 16, and uscite.rq accepts
	 * exit codes 1 to 16.
	 */
	public static int maxExits = 0;
	public static AppSettings._uscitetype[] exitItems = null;
	/**
	 * Received messages. parseMessages adds only entries whose UID is not already present. The
	 * list is initialized by initScreen, so parseMessages depends on initScreen having run.
	 */
	public static List messageList = null;
	public static AppSettings._operatoristru[] operatorRecords = null;
	public static AppSettings._pagamentistru[] pagamenti = null;
	public static int pagamentiCount = 0;
	public static List articleSearchList = null;
	public static List variantSearchList = null;
	public static int printIndex = 0;
	public static int maxMacros = 0;
	public static AppSettings._macrotype[] macroItems = null;
	public static AppSettings._elencocopertitype[] coverItems = null;
	public static String serviceName = "";
	public static int currentTime = 0;
	public static boolean isLoggedIn = false;
	public static int loginState = 0;
	public static int kiosk = 0;
	public static String[] priceListNames = null;
	public static String[] priceListPrefixes = null;
	public static int fontSize = 0;
	public static int menuSize = 0;
	public static boolean screenOff = false;
	public static int roomCount = 0;
	public static boolean silentMode = false;
	public static int separatorIndex = 0;
	public static AppSettings._separatoristru[] separators = null;
	public static int separatorCount = 0;
	public static int repartCapacity = 0;
	public static AppSettings._gruppirepartitype[] groupRecords = null;
	public static AppSettings._repartitype[] departments = null;
	public static AppSettings._repartitype[] activeSections = null;
	public static AppSettings._repartitype[] sectionsById = null;
	public static AppSettings._articolitype[] articles = null;
	public static AppSettings._variantitype[] variantItems = null;
	public static int[][][] roomPriceLists = null;
	public static AppSettings._comandatype[] commands = null;
	public static AppSettings._comandatype[] commandTableB = null;
	public static AppSettings._comandatype[] commandTableC = null;
	public static AppSettings._comandatype[] visibleCommands = null;
	public static int commandIndex = 0;
	/**
	 * Number of rows written to visibleCommands by the last buildVisibleOrders.
	 */
	public static int commandCount = 0;
	public static AppSettings._comandatype[] commandTableE = null;
	public static int commandSlot = 0;
	public static int commandLimit = 0;
	public static boolean gruppiFileFound = false;
	public static AppSettings._nomisaletype[] rooms = null;
	public static String cachedMacAddress = "";
	public static String descPrefixSeven = "";
	public static String descPrefixSix = "";
	public static int headerCode = 0;
	public static String customerName = "";
	public static String footerLabel = "";
	public static int footerCode = 0;
	public static double totalAmount = 0.0;
	public static double discountAmount = 0.0;
	public static int gapSize = 0;
	public static boolean flagA = false;
	public static boolean flagB = false;
	public static String labelText = "";
	public static int labelCode = 0;
	public static int fontSize2 = 0;
	public static int access = 0;
	public static int roundingStep = 0;
	public static int departmentType = 0;
	public static int offlineOpenWarning = 0;
	public static int autoUpdateState = 0;
	public static int testWifi = 0;
	public static int tableMap = 0;
	public static int itemFontSize = 0;
	public static int autoExecution = 0;
	public static int stateSlot16 = 0;
	public static int roundingMode = 0;
	public static int phaseThree = 0;
	public static int useCaller = 0;
	public static int bigTable = 0;
	public static int phaseFive = 0;
	public static int buttonList = 0;
	public static int keyboardAlias = 0;
	public static int priceProfile = 0;
	public static int operatorEveryOpening = 0;
	public static int stateSlot18 = 0;
	public static int phaseSix = 0;
	public static int phaseSeven = 0;
	public static int phaseEight = 0;
	public static int phaseNine = 0;
	public static int containsStart = 0;
	public static int groupZero = 0;
	public static int cachedLevel = 0;
	public static int priceLevel = 0;
	public static int coversEnabled = 0;
	public static int selectedAliasIndex = 0;
	public static int stateSlot29 = 0;
	/**
	 * A millisecond count passes int's 2,147,483,647 after about 24.8 days, so this has to be a
	 * long.
	 */
	// settings value at index 0 minus the current time
	public static long deadlineMillis = 0L;
	public static String displayText = "";
	public static int unitPrice = 0;
	public static int baseIndex = 0;
	public static double coverCount = 0.0;
	public static int calcMode = 0;
	public static int ignoreConvenzioni = 0;
	public static int limitCount = 0;
	public static boolean isFlagged = false;
	public static int longDescription = 0;
	public static double volume = 0.0;
	public static int serverIp = 0;
	public static int groupFifty = 0;
	public static int groupFiftyTwo = 0;
	public static int groupFiftyOne = 0;
	public static int groupFiftyThree = 0;
	public static int departments3Rows = 0;
	public static int groupFiftyEight = 0;
	public static int groupSixtyThree = 0;
	public static int groupFiftyFive = 0;
	public static int groupFiftySix = 0;
	public static int groupFiftySeven = 0;
	public static int groupFiftyNine = 0;
	public static int groupSixty = 0;
	public static int groupSixtyOne = 0;
	public static int groupSixtyTwo = 0;
	public static int previousPageVariants = 0;
	public static int groupSixtyFour = 0;
	public static int stateSlot53 = 0;
	public static int groupSixtyFive = 0;
	public static int groupSixtySix = 0;
	public static double discountCredit = 0.0;
	public static double discountLimit = 0.0;
	public static int orientalLanguage = 0;
	public static int groupSeventyThree = 0;
	public static int groupSixtyNine = 0;
	public static int groupSeventy = 0;
	public static int groupSeventyOne = 0;
	public static int groupSeventyTwo = 0;
	public static int showModifiers = 0;
	public static int forceOrientation = 0;
	/**
	 * Orientamento derivato da forceOrientation: 1, 0 oppure -1
	 **/
	public static int requestedOrientation = -1;
	public static int scrollButtons = 0;
	public static int groupSeventyFour = 0;
	public static int groupSeventyFive = 0;
	public static int confirmCloseDocument = 0;
	public static int groupSeventySix = 0;
	public static int groupSeventySeven = 0;
	public static int posFilter = 0;
	public static long androidDataKey = 0L;
	public static int groupEightyFour = 0;
	public static int groupSeventyEight = 0;
	public static int groupSeventyNine = 0;
	public static int disabilitaKeyguard = 0;
	public static Object keyguardLock = null;
	public static int groupEighty = 0;
	public static int groupEightyOne = 0;
	public static int eventMode = 0;
	public static int defaultCoverCode = 0;
	public static int stateSlot88 = 0;
	public static int groupEightyFive = 0;
	public static int extendedSettings = 0;
	public static int navigationCodes = 0;
	public static int listStretch = 0;
	public static int moveWithList = 0;
	public static int stateSlot86 = 0;
	public static int stateSlot87 = 0;
	public static String statusText = "";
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
	public static int _max_rssi = 0;
	public static int _min_rssi = 0;
	public static boolean isScanning = false;
	public static boolean isConnected = false;
	public static int[] rssiValues = null;
	public static String appName = "";
	public static Phone phone = null;
	public static Phone.PhoneWakeState phoneWakeState = null;
	public static MediaPlayerWrapper mediaPlayer = null;
	public static int stateSlot93 = 0;
	public static int coverChargeIndex = 0;
	public static int stateSlot95 = 0;
	public static int stateSlot96 = 0;
	public static CanvasWrapper.BitmapWrapper[] iconBitmaps101 = null;
	public static CanvasWrapper.BitmapWrapper[] iconBitmaps0 = null;
	public static CanvasWrapper.BitmapWrapper[] iconBitmaps2 = null;
	public static CanvasWrapper.BitmapWrapper[] iconBitmaps3 = null;
	public static CanvasWrapper.BitmapWrapper[] iconBitmaps8 = null;
	public static CanvasWrapper.BitmapWrapper[] iconBitmaps9 = null;
	public static CanvasWrapper.BitmapWrapper[] tableBitmapsOther = null;
	public static CanvasWrapper.BitmapWrapper[] iconBitmapsOther = null;
	public static CanvasWrapper.BitmapWrapper[] tableBitmaps0 = null;
	public static CanvasWrapper.BitmapWrapper[] tableBitmaps2 = null;
	public static CanvasWrapper.BitmapWrapper[] tableBitmaps3 = null;
	public static CanvasWrapper.BitmapWrapper[] tableBitmaps8 = null;
	public static CanvasWrapper.BitmapWrapper[] tableBitmaps9 = null;
	public static CanvasWrapper.BitmapWrapper[] tableBitmaps101 = null;
	public static CanvasWrapper.BitmapWrapper[] contiBitmaps = null;
	/**
	 * The table picker's result: "table", "table,sub", or "" when it was cancelled.
	 */
	public static String pickedTable = "";
	/**
	 * The table, and its sub-table, that the picker must not offer; 0 for none.
	 */
	public static int criticalTable = 0;
	public static int criticalSubTable = 0;
	/**
	 * 0 while no exchange with the server is pending, so the service may poll it.
	 */
	public static int lastMessageType = 0;
	/**
	 * Index of the entry drawn from every icon, table and conti bitmap set.
	 */
	public static int iconSizeIndex = 0;
	public static class _operatoristru
	{
		public boolean IsInitialized;
		public String Nome;
		public int Password;
		public int Chiusure;
		public int Sconti;
		public int Storni;
		public int Prezzi;
		public int Preconto;
		public void Initialize()
		{
			IsInitialized = true;
			Nome = "";
			Password = 0;
			Chiusure = 0;
			Sconti = 0;
			Storni = 0;
			Prezzi = 0;
			Preconto = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _pagamentistru
	{
		public boolean IsInitialized;
		public String Descrizione;
		public int IDPagamento;
		public int Elettronico;
		public int POS;
		public void Initialize()
		{
			IsInitialized = true;
			Descrizione = "";
			IDPagamento = 0;
			Elettronico = 0;
			POS = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _separatoristru
	{
		public boolean IsInitialized;
		public int ID;
		public String Descrizione;
		public int Usato;
		public int UsatoLivelli;
		public int Avanzato;
		public int Stampato;
		public void Initialize()
		{
			IsInitialized = true;
			ID = 0;
			Descrizione = "";
			Usato = 0;
			UsatoLivelli = 0;
			Avanzato = 0;
			Stampato = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _elencocopertitype
	{
		public boolean IsInitialized;
		public int Codice;
		public double Qta;
		public double Prezzo;
		public void Initialize()
		{
			IsInitialized = true;
			Codice = 0;
			Qta = 0;
			Prezzo = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _gruppirepartitype
	{
		public boolean IsInitialized;
		public int IDReparto;
		public int IDGruppo;
		public void Initialize()
		{
			IsInitialized = true;
			IDReparto = 0;
			IDGruppo = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _variantitype
	{
		public boolean IsInitialized;
		public String Descrizione;
		public double PrezzoPiu;
		public double PrezzoMeno;
		public double PrezzoCon;
		public double PrezzoSenza;
		public String DescLunga;
		public int TipoVar;
		public String LinguaOrientale;
		public void Initialize()
		{
			IsInitialized = true;
			Descrizione = "";
			PrezzoPiu = 0;
			PrezzoMeno = 0;
			PrezzoCon = 0;
			PrezzoSenza = 0;
			DescLunga = "";
			TipoVar = 0;
			LinguaOrientale = "";
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _repartitype
	{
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
		/**
		 * Every numeric setting, including Attivo, resets to 0, so a freshly initialized
		 * department keeps only zero values.
		 * Zeroes every field, including both colours. The reset in loadGruppiReparti instead uses
		 * LightGray and Black.
		 */
		public void Initialize()
		{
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
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _uscitetype
	{
		public boolean IsInitialized;
		public int Uscita;
		public String Descrizione;
		public void Initialize()
		{
			IsInitialized = true;
			Uscita = 0;
			Descrizione = "";
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

	public static class _macrotype
	{
		public boolean IsInitialized;
		public int Comando;
		public String Descrizione;
		public int Codice;
		public double Qta;
		public double Prezzo;
		public int Modificatore;
		public double PrezzoLimite;
		public void Initialize()
		{
			IsInitialized = true;
			Comando = 0;
			Descrizione = "";
			Codice = 0;
			Qta = 0;
			Prezzo = 0;
			Modificatore = 0;
			PrezzoLimite = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}

public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] bitmapsA = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] bitmapsB = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bitmapCurrent = null;
public static int bitmapIndex = 0;
public static boolean hasTableAliases = false;
public static long bitmapSize = 0;
public static int hiddenPaymentPos = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public WelsaNix.RistoDroid.main _main = null;
public WelsaNix.RistoDroid.setup _setup = null;
public WelsaNix.RistoDroid.versione _versione = null;
public WelsaNix.RistoDroid.comandaform _comandaform = null;
public WelsaNix.RistoDroid.modrigafrm _modrigafrm = null;
public WelsaNix.RistoDroid.toolsfrm _toolsfrm = null;
public WelsaNix.RistoDroid.divisionefrm _divisionefrm = null;
public WelsaNix.RistoDroid.menucombinatofrm _menucombinatofrm = null;
public WelsaNix.RistoDroid.inputnumerico _inputnumerico = null;
public WelsaNix.RistoDroid.myinputmod _myinputmod = null;
public WelsaNix.RistoDroid.dummy _dummy = null;
public WelsaNix.RistoDroid.elencotavolifrm _elencotavolifrm = null;
public WelsaNix.RistoDroid.httputils2service _httputils2service = null;
public WelsaNix.RistoDroid.inputalfabetico _inputalfabetico = null;
public WelsaNix.RistoDroid.kioskservice _kioskservice = null;
public WelsaNix.RistoDroid.messaggifrm _messaggifrm = null;
public WelsaNix.RistoDroid.operatorifrm _operatorifrm = null;
public WelsaNix.RistoDroid.ricercafrm _ricercafrm = null;
public WelsaNix.RistoDroid.servizio _servizio = null;
public WelsaNix.RistoDroid.stripefrm _stripefrm = null;
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
public static String _parsemainitems(anywheresoftware.b4a.BA ba,String _mainlist) throws Exception{
int _i = 0;
String[] _f1 = null;
String[] _f2 = null;
 //BA.debugLine="Sub ParseMainItems(MainList As String) As String";
 //BA.debugLine="Dim f1(),f2() As String";
_f1 = new String[0];
java.util.Arrays.fill(_f1,"");
_f2 = new String[0];
java.util.Arrays.fill(_f2,"");
 //BA.debugLine="Dim i As Int";
_i = 0;
 //BA.debugLine="For i= 0 To 999";
{
final int step5 = 1;
final int limit5 = 999;
for (_i = 0 ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
 //BA.debugLine="Tavoli(i).Stato = 0";
mostCurrent._main._tavoli[_i].Stato = 0;
 //BA.debugLine="Tavoli(i).Importo = \"\"";
mostCurrent._main._tavoli[_i].Importo = "";
 //BA.debugLine="Tavoli(i).Carrello = 0";
mostCurrent._main._tavoli[_i].Carrello = 0;
 //BA.debugLine="Tavoli(i).UltimoOperatore = 0";
mostCurrent._main._tavoli[_i].UltimoOperatore = 0;
 //BA.debugLine="Tavoli(i).Cliente = \"\"";
mostCurrent._main._tavoli[_i].Cliente = "";
 //BA.debugLine="Tavoli(i).Lento = 0";
mostCurrent._main._tavoli[_i].Lento = 0;
 }
};
 //BA.debugLine="f1=Regex.Split(\";\",MainList)";
_f1 = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_mainlist);
 //BA.debugLine="For i = 0 To f1.Length-1";
{
final int step18 = 1;
final int limit18 = (int) (_f1.length-1);
for (_i = 0 ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18))) {
 //BA.debugLine="f2 = Regex.Split(\":\",f1(i))";
_f2 = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_f1[_i]);
 //BA.debugLine="If f2(0) <> \"\" Then";
if ((_f2[0]).equals("") == false) { 
 //BA.debugLine="Tavoli(f2(0)).Stato = f2(1)";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].Stato = (int)(Double.parseDouble(_f2[1]));
 //BA.debugLine="If Tavoli(f2(0)).Stato <> 0 Then Tavoli(f2(0)).Im";
if (main._tavoli[(int)(Double.parseDouble(_f2[0]))].Stato!=0) { 
main._tavoli[(int)(Double.parseDouble(_f2[0]))].Importo = _f2[2];}
else {
main._tavoli[(int)(Double.parseDouble(_f2[0]))].Importo = "";};
 //BA.debugLine="Tavoli(f2(0)).Carrello = f2(3)";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].Carrello = (int)(Double.parseDouble(_f2[3]));
 //BA.debugLine="Try";
try { //BA.debugLine="Tavoli(f2(0)).UltimoOperatore = f2(4)";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].UltimoOperatore = (int)(Double.parseDouble(_f2[4]));
 } 
catch (Exception e35) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e35); //BA.debugLine="Tavoli(f2(0)).UltimoOperatore = 0";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].UltimoOperatore = 0;
 };
 //BA.debugLine="Try";
try { //BA.debugLine="Tavoli(f2(0)).Cliente = f2(5)";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].Cliente = _f2[5];
 } 
catch (Exception e44) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e44); //BA.debugLine="Tavoli(f2(0)).Cliente = \"\"";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].Cliente = "";
 };
 //BA.debugLine="Try";
try { //BA.debugLine="Tavoli(f2(0)).StatoConti = f2(6).Trim";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].StatoConti = _f2[6].trim();
 } 
catch (Exception e53) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e53); //BA.debugLine="Tavoli(f2(0)).StatoConti = \"\"";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].StatoConti = "";
 };
 //BA.debugLine="Try";
try { //BA.debugLine="Tavoli(f2(0)).Lento = ParseNumber(f2(7))";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].Lento = (int) (parseNumber(ba,_f2[7]));
 } 
catch (Exception e62) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e62); //BA.debugLine="Tavoli(f2(0)).Lento = 0";
main._tavoli[(int)(Double.parseDouble(_f2[0]))].Lento = 0;
 };
 };
 }
};
 //BA.debugLine="isSplitBill = True";
main._issplitbill = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="Return \"\"";
return "";
}
/**
 * Rounds to a step given in hundredths by roundingStep, with roundingMode choosing the
 * direction. For example, with 12.34 and step 5, modes 0 and 1 give 12.30 and mode 2 gives
 * 12.35. Any other roundingMode value skips stepping and only cuts the value to whole hundredths.
 */
public static float  _roundtostep(anywheresoftware.b4a.BA ba,float _orgval) throws Exception{
double _result = 0;
long _workval = 0L;
long _stepped = 0L;
int _stepnow = 0;
 //BA.debugLine="Sub RoundToStep(OrgVal As Float) As Float";
 // a step of 0 counts as a step of 1 (plain two-decimal rounding)
_stepnow = roundingStep;
if (_stepnow==0) { 
_stepnow = 1;};
switch (_stepnow) {
case 1: {
_result = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_orgval,1,2,2,anywheresoftware.b4a.keywords.Common.False));
 break; }
default: {
 // work in hundredths, cut down to a multiple of the step; rounding to thousandths first keeps a
 // float such as 2.35 (2.3499999) from losing a hundredth
_workval = Math.round(_orgval*1000d)/10;
_stepped = (long) (_workval/(double)_stepnow)*_stepnow;
switch (roundingMode) {
case 0: 
case 1: {
_workval = _stepped;
 break; }
case 2: {
 // round up when something was cut off
if ((_orgval*100)-_stepped>0.001) { 
_workval = _stepped+_stepnow;}
else {
_workval = _stepped;};
 break; }
}
;
_result = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_workval/(double)100,1,2,2,anywheresoftware.b4a.keywords.Common.False));
 }
}
;
return (float) (_result);
}
public static String  _waitmillis(anywheresoftware.b4a.BA ba,long _milliseconds) throws Exception{
long _curms = 0L;
 //BA.debugLine="Sub WaitMillis(milliseconds As Long)";
 //BA.debugLine="Dim curms As Long";
_curms = 0L;
 //BA.debugLine="curms = DateTime.Now + milliseconds";
_curms = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_milliseconds);
 //BA.debugLine="Do While curms > DateTime.Now";
while (_curms>anywheresoftware.b4a.keywords.Common.DateTime.getNow()) {
 //BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
return "";
}
/**
 * Clears visibleCommands entries 0 to comandaCount inclusive, then zeroes commandCount, which pairs
 * with this table.
 */
public static String  _resetprimaryitems(anywheresoftware.b4a.BA ba) throws Exception{
int _h = 0;
 //BA.debugLine="Sub ResetPrimaryItems";
 //BA.debugLine="Dim h As Int";
_h = 0;
 //BA.debugLine="For h = 0 To AppSettings.comandaCount";
{
final int step3 = 1;
final int limit3 = comandaCount;
for (_h = 0 ; (step3 > 0 && _h <= limit3) || (step3 < 0 && _h >= limit3); _h = ((int)(0 + _h + step3))) {
 //BA.debugLine="AppSettings.visibleCommands(h).Avanzato = 0";
visibleCommands[_h].Avanzato = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).Codice = 0";
visibleCommands[_h].Codice = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).Combo = 0";
visibleCommands[_h].Combo = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).ComboAperta = 0";
visibleCommands[_h].ComboAperta = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).DescLunga = \"\"";
visibleCommands[_h].DescLunga = "";
 //BA.debugLine="AppSettings.visibleCommands(h).Descrizione = \"\"";
visibleCommands[_h].Descrizione = "";
 //BA.debugLine="AppSettings.visibleCommands(h).Gusto = 0";
visibleCommands[_h].Gusto = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).IDReparto = 0";
visibleCommands[_h].IDReparto = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).ImportoCalcolato =";
visibleCommands[_h].ImportoCalcolato = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).ImportoForzato = 0";
visibleCommands[_h].ImportoForzato = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).ImportoPerCassa =";
visibleCommands[_h].ImportoPerCassa = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).InDivisione = 0";
visibleCommands[_h].InDivisione = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).LastTipo = 0";
visibleCommands[_h].LastTipo = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).ModDescrizione = 0";
visibleCommands[_h].ModDescrizione = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).ModSottoConto = 0";
visibleCommands[_h].ModSottoConto = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).ModValore = 0";
visibleCommands[_h].ModValore = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).OldQta = 0";
visibleCommands[_h].OldQta = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).Prezzo = 0";
visibleCommands[_h].Prezzo = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).PrezzoOriginale =";
visibleCommands[_h].PrezzoOriginale = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).Qta = 0";
visibleCommands[_h].Qta = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).Selezionato = 0";
visibleCommands[_h].Selezionato = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).SottoConto = 0";
visibleCommands[_h].SottoConto = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).Stampato = 0";
visibleCommands[_h].Stampato = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).Tipo = 0";
visibleCommands[_h].Tipo = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).TipoVar = 0";
visibleCommands[_h].TipoVar = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).UID = \"\"";
visibleCommands[_h].UID = "";
 //BA.debugLine="AppSettings.visibleCommands(h).Uscita = 0";
visibleCommands[_h].Uscita = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).ZeroConPC = 0";
visibleCommands[_h].ZeroConPC = 0;
 //BA.debugLine="AppSettings.visibleCommands(h).Turno = 0";
visibleCommands[_h].Turno = 0;
 }
};
 //BA.debugLine="commandCount = 0";
commandCount = 0;
 //BA.debugLine="Return \"\"";
return "";
}
public static String  _resetsecondaryitems(anywheresoftware.b4a.BA ba) throws Exception{
int _h = 0;
 //BA.debugLine="Sub ResetSecondaryItems";
 //BA.debugLine="Dim h As Int";
_h = 0;
 //BA.debugLine="For h = 0 To AppSettings.comandaCount";
{
final int step3 = 1;
final int limit3 = comandaCount;
for (_h = 0 ; (step3 > 0 && _h <= limit3) || (step3 < 0 && _h >= limit3); _h = ((int)(0 + _h + step3))) {
 //BA.debugLine="AppSettings.commandTableC(h).Avanzato = 0";
commandTableC[_h].Avanzato = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Codice = 0";
commandTableC[_h].Codice = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Combo = 0";
commandTableC[_h].Combo = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ComboAperta = 0";
commandTableC[_h].ComboAperta = 0;
 //BA.debugLine="AppSettings.commandTableC(h).DescLunga = \"\"";
commandTableC[_h].DescLunga = "";
 //BA.debugLine="AppSettings.commandTableC(h).Descrizione = \"\"";
commandTableC[_h].Descrizione = "";
 //BA.debugLine="AppSettings.commandTableC(h).Gusto = 0";
commandTableC[_h].Gusto = 0;
 //BA.debugLine="AppSettings.commandTableC(h).IDReparto = 0";
commandTableC[_h].IDReparto = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ImportoCalcolato =";
commandTableC[_h].ImportoCalcolato = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ImportoForzato = 0";
commandTableC[_h].ImportoForzato = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ImportoPerCassa =";
commandTableC[_h].ImportoPerCassa = 0;
 //BA.debugLine="AppSettings.commandTableC(h).InDivisione = 0";
commandTableC[_h].InDivisione = 0;
 //BA.debugLine="AppSettings.commandTableC(h).LastTipo = 0";
commandTableC[_h].LastTipo = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ModDescrizione = 0";
commandTableC[_h].ModDescrizione = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ModSottoConto = 0";
commandTableC[_h].ModSottoConto = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ModValore = 0";
commandTableC[_h].ModValore = 0;
 //BA.debugLine="AppSettings.commandTableC(h).OldQta = 0";
commandTableC[_h].OldQta = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Prezzo = 0";
commandTableC[_h].Prezzo = 0;
 //BA.debugLine="AppSettings.commandTableC(h).PrezzoOriginale =";
commandTableC[_h].PrezzoOriginale = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Qta = 0";
commandTableC[_h].Qta = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Selezionato = 0";
commandTableC[_h].Selezionato = 0;
 //BA.debugLine="AppSettings.commandTableC(h).SottoConto = 0";
commandTableC[_h].SottoConto = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Stampato = 0";
commandTableC[_h].Stampato = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Tipo = 0";
commandTableC[_h].Tipo = 0;
 //BA.debugLine="AppSettings.commandTableC(h).TipoVar = 0";
commandTableC[_h].TipoVar = 0;
 //BA.debugLine="AppSettings.commandTableC(h).UID = \"\"";
commandTableC[_h].UID = "";
 //BA.debugLine="AppSettings.commandTableC(h).Uscita = 0";
commandTableC[_h].Uscita = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ZeroConPC = 0";
commandTableC[_h].ZeroConPC = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Turno = 0";
commandTableC[_h].Turno = 0;
 }
};
 //BA.debugLine="commandIndex = 0";
commandIndex = 0;
 //BA.debugLine="Return \"\"";
return "";
}
/**
 * Calls RiassociaComanda again and again until it returns True, with no pause or DoEvents in
 * between. It never returns while that call keeps returning False.
 */
public static String  _waitforcompletion(anywheresoftware.b4a.BA ba) throws Exception{
 //BA.debugLine="Sub WaitForCompletion";
 //BA.debugLine="Do While RecalculateTotals = False";
while (RiassociaComanda(ba)==anywheresoftware.b4a.keywords.Common.False) {
 }
;
 //BA.debugLine="Return \"\"";
return "";
}

/*
 * Shared static state. Order rows end at the first row whose Codice is 0, departments is indexed by
 * IDReparto and articles by Codice.
 */
	public static int serviceGroup = 0;
	public static int pctGroupOne = 0, pctGroupTwo = 0,
			pctOneMax = 0;
	public static double pctOneDue = 0;

	// Recalculates the amount of every order line and the totals kept on comandaform.
	public static boolean RiassociaComanda(BA ba) throws Exception {

		comandaform.coverQuantity = 0;
		comandaform.orderTotal = 0;

		// Either seed coverQuantity and orderTotal from enteredCovers, or add up the cover list
		// until its first zero Codice.
		if (pctGroupTwo == 0 || pctOneMax > 0) {
			comandaform.coverQuantity = comandaform.enteredCovers;
			comandaform.orderTotal = Double.parseDouble(Common.NumberFormat2(comandaform.enteredCovers
					* pctOneDue, 0, 2, 2, false));
		} else {
			for (int i = 0; i <= coverItems.length - 1; i++) {
				if (coverItems[i].Codice == 0)
					break;
				if (coverItems[i].Qta > 0) {
					comandaform.coverQuantity += coverItems[i].Qta;
					comandaform.orderTotal += Double.parseDouble(Common
							.NumberFormat2(coverItems[i].Qta
									* coverItems[i].Prezzo, 0, 2, 2,
									false));
				}
			}
		}

		comandaform.serviceCharge = 0;
		comandaform.itemQuantity = 0;
		comandaform.unprintedQuantity = 0;
		comandaform.fixedDiscounts = 0;
		comandaform.percentDiscounts = 0;
		comandaform.percentSurcharges = 0;

		int applyPastaFresca = 0;
		if (calcMode == 1) {
			for (int z = 0; z <= comandaCount; z++) {
				if (commands[z].Codice == 0)
					break;
				if (commands[z].Tipo == 4)
					applyPastaFresca = 1;
				else
					commands[z].ZeroConPC = 0;
			}
			if (applyPastaFresca > 0)
				for (int z = 0; z <= comandaCount; z++) {
					if (commands[z].Codice == 0)
						break;
					if ((commands[z].Tipo != 4) && (commands[z].Tipo != 5)
							&& (commands[z].Tipo != 7)
							&& (commands[z].ImportoForzato == 0))
						if ((departments[commands[z].IDReparto].NoConvenzioni == 0)
								|| ((commands[z].Tipo == 3) && (ignoreConvenzioni == 1)))
							if ((commands[z].Tipo == 8) || (commands[z].Tipo == 9)) {
								if (z > 0) {
									if ((commands[z - 1].Tipo != 4)
											&& (commands[z - 1].Tipo != 44))
										commands[z].Qta = -1;
								} else
									commands[z].Qta = -1;
							} else {
								commands[z].ImportoPerCassa = 0;
								commands[z].ImportoCalcolato = 0;
								commands[z].ImportoForzato = 0;
								commands[z].ZeroConPC = 1;
							}
				}
			for (int z = 0; z <= comandaCount; z++) {
				if (commands[z].Codice == 0)
					break;
				if (commands[z].Qta < 0) {
					refreshCommands(ba, false);
					break;
				}
			}
		}

		// The first row with Codice 15010 and Tipo 11 gives the percentage in its Qta, and its
		// index is kept in coverChargeIndex.
		double TotPctMancia = 0;
		for (int q = 0; q <= comandaCount - 1; q++) {
			if (commands[q].Codice == 15010)
				if (commands[q].Tipo == 11) {
					TotPctMancia = commands[q].Qta;
					coverChargeIndex = q;
					break;
				}
			if (commands[q].Codice == 0)
				break;
		}

		double TotaleSenzaSconti = 0;
		double TotaleSenzaServizio = 0;
		double TotaleSenzaMaggiorazioni = 0;
		int memoArt = 0;
		int memoTipoPCT = 0;
		for (int z = 0; z <= comandaCount - 1; z++) {
			// In calcMode 0 ZeroConPC is cleared on every row, so only the Tipo 4 walk-back can
			// set it during this call.
			if (calcMode == 0)
				commands[z].ZeroConPC = 0;
			if (commands[z].Codice == 0) {
				comandaform.lineCount = z;
				break;
			} else
				switch (BA.switchObjectToInt(commands[z].Tipo, 0, 10, 18, 20,
						90, 4, 2, 3, 5, 7, 8, 9, 44)) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					memoTipoPCT = commands[z].Tipo;
					double Qta = commands[z].Qta;
					comandaform.itemQuantity = comandaform.itemQuantity + Qta;
					if (commands[z].Stampato == 0)
						comandaform.unprintedQuantity = comandaform.unprintedQuantity + Qta;
					if ((commands[z].ImportoForzato == 0)
							&& ((commands[z].ZeroConPC == 0) || (calcMode == 0))) {
						commands[z].ImportoCalcolato = Double.parseDouble(Common
								.NumberFormat2(Qta * commands[z].Prezzo, 1, 2, 2,
										false));
						commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;

						if (pctGroupOne == 1) {
							int MaxRighe = comandaCount - 1;
							int RigheCorrente = 0;
							double TotSommaIngredienti = 0, TotSommaSconti = 0;
							for (int i = z + 1; i <= MaxRighe; i++) {
								RigheCorrente = i;
								if ((commands[i].Codice == 0)
										|| (commands[i].Tipo < 99)
										|| (commands[i].Tipo >= 999))
									break;
								if ((commands[i].Gusto == 0)
										&& (commands[i].ModValore == 0)) {
									commands[i].Prezzo = commands[i].PrezzoOriginale;
									if (commands[i].Prezzo > 0.005)
										TotSommaIngredienti += commands[i].Prezzo;
									else if (commands[i].Prezzo < 0.005)
										TotSommaSconti += Common
												.Abs(commands[i].Prezzo);
								}
							}
							double DaScalare = TotSommaSconti
									- TotSommaIngredienti;
							if (Common.Abs(DaScalare) > 0.005) {
								double valoreMinimo = 0;

								// With no discountCredit, or with ingredients outweighing
								// discounts, the excess over discountLimit is taken off positive
								// variant prices. For example, ingredients 1.50, discounts 0.80
								// and limit 0.50 give 0.70 - 0.50 = 0.20, so a last ingredient at
								// 0.50 becomes 0.30. Otherwise the excess over discountCredit
								// shrinks negative prices toward zero.
								boolean If5 = false;
								if (!(discountCredit > 0.005)
										|| !(DaScalare > 0))
									if (discountLimit > 0.005) {
										If5 = false;
										DaScalare = Common.Abs(DaScalare)
												- discountLimit;
									} else {
										If5 = true;
										DaScalare = 0;
									}
								else {
									DaScalare = DaScalare - discountCredit;
									If5 = true;
								}
								if (DaScalare > 0) {
									for (int i = RigheCorrente - 1; i >= 0; i--) {
										if (DaScalare == 0)
											break;
										else if (commands[i].Codice == 0)
											break;
										else if ((commands[i].Tipo < 99)
												|| (commands[i].Tipo >= 999))
											break;
										else if (If5) {
											if ((commands[i].Prezzo < 0.005)
													&& (commands[i].Gusto == 0)
													&& (commands[i].ModValore == 0)) {
												valoreMinimo = commands[i].Prezzo;
												if (Common.Abs(valoreMinimo) >= DaScalare) {
													valoreMinimo = -DaScalare;
													DaScalare = 0;
												} else
													DaScalare += valoreMinimo;
												commands[i].Prezzo = commands[i].Prezzo
														- valoreMinimo;
											}
										} else {
											if ((commands[i].Prezzo > 0.005)
													&& (commands[i].Gusto == 0)
													&& (commands[i].ModValore == 0)) {
												valoreMinimo = commands[i].Prezzo;
												if (valoreMinimo > DaScalare) {
													commands[i].Prezzo = commands[i].Prezzo
															- DaScalare;
													DaScalare = 0;
												} else {
													commands[i].Prezzo = commands[i].Prezzo
															- valoreMinimo;
													DaScalare -= valoreMinimo;
												}
											}
										}
									}
								}
							}
						}

						int MaxRighe = comandaCount - 1;
						boolean If3 = false;
						for (int i = z + 1; i <= MaxRighe; i++) {
							if (commands[i].Codice == 0)
								break;
							else if (commands[i].Tipo >= 99) {
								if (commands[i].TipoVar != -2)
									commands[i].Qta = Qta;
								if ((commands[i].TipoVar != 2)
										&& (commands[i].TipoVar != 3) && (commands[i].TipoVar < 5)) {
									commands[i].ImportoCalcolato = Double
											.parseDouble(Common.NumberFormat2(Qta
													* commands[i].Prezzo, 0, 2, 2,
													false));
									commands[z].ImportoPerCassa += commands[i].ImportoCalcolato;
								} else if (commands[i].TipoVar == 5) {
									if (commands[z].Codice < 10000)
										if ((commands[i].Prezzo >= 0)
												&& (commands[i].Prezzo <= 3)) {
											double NewPrc = 0;
											String NewPrcDesc = "";
											// the variant's price holds the index of the price list to apply
											switch (BA.switchObjectToInt(
													Common.NumberFormat2(
															commands[i].Prezzo,
															1, 0, 0, false),
													BA.NumberToString(0),
													BA.NumberToString(1),
													BA.NumberToString(2),
													BA.NumberToString(3),
													BA.NumberToString(4),
													BA.NumberToString(5),
													BA.NumberToString(6),
													BA.NumberToString(7),
													BA.NumberToString(8),
													BA.NumberToString(9))) {
											case 0:
												NewPrc = articles[commands[z].Codice].Prezzo1;
												NewPrcDesc = priceListPrefixes[1];
												break;
											case 1:
												NewPrc = articles[commands[z].Codice].Prezzo2;
												NewPrcDesc = priceListPrefixes[2];
												break;
											case 2:
												NewPrc = articles[commands[z].Codice].Prezzo3;
												NewPrcDesc = priceListPrefixes[3];
												break;
											case 3:
												NewPrc = articles[commands[z].Codice].Prezzo4;
												NewPrcDesc = priceListPrefixes[4];
												break;
											case 4:
												NewPrc = articles[commands[z].Codice].Prezzo5;
												NewPrcDesc = priceListPrefixes[5];
												break;
											case 5:
												NewPrc = articles[commands[z].Codice].Prezzo6;
												NewPrcDesc = priceListPrefixes[6];
												break;
											case 6:
												NewPrc = articles[commands[z].Codice].Prezzo7;
												NewPrcDesc = priceListPrefixes[7];
												break;
											case 7:
												NewPrc = articles[commands[z].Codice].Prezzo8;
												NewPrcDesc = priceListPrefixes[8];
												break;
											case 8:
												NewPrc = articles[commands[z].Codice].Prezzo9;
												NewPrcDesc = priceListPrefixes[9];
												break;
											case 9:
												NewPrc = articles[commands[z].Codice].Prezzo10;
												NewPrcDesc = priceListPrefixes[10];
												break;
											}

											if (NewPrc < 0.005) {
												NewPrc = commands[z].Prezzo;
												NewPrcDesc = "";
											}
											commands[z].Prezzo = NewPrc;
											commands[z].ImportoCalcolato = commands[z].Qta
													* commands[z].Prezzo;
											commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
											if (NewPrcDesc.equals("")) {
												commands[z].DescLunga = articles[commands[z].Codice].DescLunga;
												commands[z].Descrizione = articles[commands[z].Codice].Descrizione;
											} else {
												commands[z].DescLunga = _left(
														ba,
														NewPrcDesc
																+ " "
																+ articles[commands[z].Codice].DescLunga,
														32);
												commands[z].Descrizione = _left(
														ba,
														NewPrcDesc
																+ " "
																+ articles[commands[z].Codice].Descrizione,
														16);
											}
											commands[i].ImportoCalcolato = 0;
										}
								} else if (commands[i].TipoVar == 6) {
									commands[z].DescLunga = _left(ba,
											descPrefixSix
													+ " "
													+ articles[commands[z].Codice].DescLunga,
											32);
									commands[z].Descrizione = _left(ba,
											descPrefixSix
													+ " "
													+ articles[commands[z].Codice].Descrizione,
											16);
									commands[z].Prezzo = Double
											.parseDouble(Common
													.NumberFormat2(
															_roundtostep(
																	ba,
																	(float) (commands[z].PrezzoOriginale
																			* (100 - commands[i].PrezzoOriginale) / 100)),
															1, 2, 2, false));
									commands[z].ImportoCalcolato = commands[z].Qta
											* commands[z].Prezzo;
									commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
									commands[i].ImportoCalcolato = 0;
								} else if (commands[i].TipoVar == 7) {
									commands[z].DescLunga = _left(ba,
											descPrefixSeven
													+ " "
													+ articles[commands[z].Codice].DescLunga,
											32);
									commands[z].Descrizione = _left(ba,
											descPrefixSeven
													+ " "
													+ articles[commands[z].Codice].Descrizione,
											16);
									commands[z].Prezzo = Double
											.parseDouble(Common
													.NumberFormat2(
															_roundtostep(
																	ba,
																	(float) (commands[z].PrezzoOriginale
																			* (commands[i].PrezzoOriginale + 100) / 100)),
															1, 2, 2, false));
									commands[z].ImportoCalcolato = commands[z].Qta
											* commands[z].Prezzo;
									commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
									commands[i].ImportoCalcolato = 0;
								} else {
									commands[i].ImportoCalcolato = 0;
									If3 = true;
								}
							} else
								break;
						}

						if (If3) {
							int iRigaCorrente = z, riga = 0;
							for (riga = iRigaCorrente + 1; riga <= comandaCount
									- 1; riga++) {
								if (commands[riga].Codice == 0)
									break;
								else if (commands[riga].Tipo < 99)
									break;
								switch (commands[riga].TipoVar) {
								case 0:
									break;
								case 2:
									commands[riga].ImportoCalcolato = Double
											.parseDouble(Common
													.NumberFormat2(
															_roundtostep(
																	ba,
																	(float) (commands[iRigaCorrente].ImportoPerCassa
																			* commands[riga].PrezzoOriginale / 100)),
															1, 2, 2, false));
									commands[iRigaCorrente].ImportoPerCassa += commands[riga].ImportoCalcolato;
									break;
								case 3:
									commands[riga].ImportoCalcolato = Double
											.parseDouble(Common
													.NumberFormat2(
															-_roundtostep(
																	ba,
																	(float) (commands[iRigaCorrente].ImportoPerCassa
																			* commands[riga].PrezzoOriginale / 100)),
															1, 2, 2, false));
									commands[iRigaCorrente].ImportoPerCassa += commands[riga].ImportoCalcolato;
									break;
								default:
									commands[iRigaCorrente].ImportoPerCassa += commands[riga].ImportoCalcolato;
									break;
								}
							}
						}
					} else {
						commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;

						for (int i = z + 1; i <= comandaCount - 1; i++) {
							if (commands[i].Codice == 0)
								break;
							else if (commands[i].Tipo >= 99) {
								commands[i].Qta = Qta;
								commands[i].ImportoCalcolato = 0;
							} else
								break;
						}
					}
					if (departments[commands[z].IDReparto].NoSconto == 1)
						TotaleSenzaSconti += commands[z].ImportoPerCassa;
					if (departments[commands[z].IDReparto].NoServizio == 1)
						TotaleSenzaServizio += commands[z].ImportoPerCassa;
					if (departments[commands[z].IDReparto].NoMaggiorazioni == 1)
						TotaleSenzaMaggiorazioni += commands[z].ImportoPerCassa;
					memoArt = z;
					comandaform.orderTotal += commands[z].ImportoPerCassa;
					break;
				case 5:
					Qta = commands[z].Qta;
					comandaform.itemQuantity = comandaform.itemQuantity + Qta;
					if (commands[z].Stampato == 0)
						comandaform.unprintedQuantity = comandaform.unprintedQuantity + Qta;
					if (commands[z].ImportoForzato == 0) {
						commands[z].ImportoCalcolato = Double.parseDouble(Common
								.NumberFormat2(Qta * commands[z].Prezzo, 1, 2,
										2, false));
						commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;

						int MaxRighe = comandaCount - 1;
						for (int i = z + 1; i <= MaxRighe; i++) {
							if (commands[i].Codice == 0)
								break;
							else if (commands[i].Tipo >= 99) {
								commands[i].Qta = Qta;
								commands[i].ImportoCalcolato = Double
										.parseDouble(Common.NumberFormat2(Qta
												* commands[i].Prezzo, 1, 2, 2,
												false));
								commands[z].ImportoPerCassa += commands[i].ImportoCalcolato;
							} else
								break;
						}
					} else {
						commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;

						int MaxRighe = comandaCount - 1;
						for (int i = z + 1; i <= MaxRighe; i++) {
							if (commands[i].Codice == 0)
								break;
							else if ((commands[i].Tipo >= 99)
									|| (commands[i].Tipo == 8)
									|| (commands[i].Tipo == 9)) {
								if ((commands[i].Tipo == 8)
										|| (commands[i].Tipo == 9))
									commands[i].Qta = -1;
								else {
									commands[i].Qta = Qta;
									commands[i].ImportoCalcolato = 0;
								}
							} else
								break;
						}
					}

					comandaform.orderTotal += commands[z].ImportoPerCassa;
					if (departments[commands[z].IDReparto].NoSconto != 0)
						TotaleSenzaSconti += commands[z].ImportoPerCassa;
					if (departments[commands[z].IDReparto].NoServizio != 0)
						TotaleSenzaServizio += commands[z].ImportoPerCassa;
					if (departments[commands[z].IDReparto].NoMaggiorazioni != 0)
						TotaleSenzaMaggiorazioni += commands[z].ImportoPerCassa;

					// In calcMode 0 a Tipo 4 row zeroes the eligible rows back to the previous
					// Tipo 4 or 44 row and takes them out of every total. Percentage rows there
					// get a negative quantity unless they followed a Tipo 44 row.
					if (calcMode == 0) {
						for (int i = z - 1; i >= 0; i--) {
							if (commands[i].Tipo == 4)
								break;
							if ((calcMode == 0) && (commands[i].Tipo == 44))
								break;
							if ((commands[i].Tipo != 44) && (commands[i].Tipo != 2)
									&& (commands[i].Tipo != 5)
									&& ((commands[i].Tipo != 3) || ((ignoreConvenzioni == 1) && (commands[i].Tipo == 3)))) {
								if (((commands[i].ImportoForzato == 0) || (calcMode == 0)) && (departments[commands[i].IDReparto].NoConvenzioni == 0)
										|| (commands[i].Tipo == 3))
									if ((commands[i].Tipo == 7)
											|| (commands[i].Tipo == 8)
											|| (commands[i].Tipo == 9)) {
										if (commands[i].LastTipo != 44)
											commands[i].Qta = -1;
									} else {
										if (departments[commands[i].IDReparto].NoSconto == 1)
											TotaleSenzaSconti -= commands[i].ImportoPerCassa;
										if (departments[commands[i].IDReparto].NoServizio == 1)
											TotaleSenzaServizio -= commands[i].ImportoPerCassa;
										if (departments[commands[i].IDReparto].NoMaggiorazioni == 1)
											TotaleSenzaMaggiorazioni -= commands[i].ImportoPerCassa;
										if (commands[i].Tipo != 99)
											comandaform.orderTotal -= commands[i].ImportoPerCassa;
										commands[i].ImportoPerCassa = 0;
										commands[i].ImportoCalcolato = 0;
										commands[i].ImportoForzato = 0;
										commands[i].ZeroConPC = 1;
									}
							}
						}
						for (int q = 0; q <= comandaCount - 1; q++) {
							if (commands[q].Codice == 0)
								break;
							if (commands[q].Qta < 0) {
								refreshCommands(ba, false);
								return false;
							}
						}
					}
					memoTipoPCT = commands[z].Tipo;
					memoArt = z;
					break;
				case 6:
					commands[z].ImportoCalcolato = 0;
					memoArt = -1;
					break;
				case 7:
					memoTipoPCT = commands[z].Tipo;
					// Tipo 3 quantities add to coverQuantity.
					comandaform.coverQuantity = comandaform.coverQuantity + commands[z].Qta;
					if (commands[z].ImportoForzato == 0)
						commands[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(commands[z].Qta
										* commands[z].Prezzo, 1, 2, 2, false));
					commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
					comandaform.orderTotal += commands[z].ImportoPerCassa;
					if (departments[commands[z].IDReparto].NoSconto != 0)
						TotaleSenzaSconti += commands[z].ImportoPerCassa;
					if (departments[commands[z].IDReparto].NoServizio != 0)
						TotaleSenzaServizio += commands[z].ImportoPerCassa;
					if (departments[commands[z].IDReparto].NoMaggiorazioni != 0)
						TotaleSenzaMaggiorazioni += commands[z].ImportoPerCassa;
					memoArt = -1;
					break;
				case 8:
					memoTipoPCT = commands[z].Tipo;
					if (commands[z].ImportoForzato == 0)
						commands[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(commands[z].Qta
										* commands[z].Prezzo, 1, 2, 2, false));
					commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
					comandaform.serviceCharge += commands[z].ImportoCalcolato;
					memoArt = -1;
					break;
				case 9:
					commands[z].ImportoCalcolato = commands[z].Prezzo;
					commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
					commands[z].LastTipo = memoTipoPCT;
					comandaform.orderTotal -= commands[z].ImportoCalcolato;
					comandaform.fixedDiscounts += commands[z].ImportoCalcolato;
					memoArt = -1;
					break;
				case 10:
					if (commands[z - 1].Tipo == 44)
						commands[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(
										(commands[z - 1].ImportoCalcolato - TotaleSenzaSconti)
												* commands[z].Qta / 100, 1, 2, 2, false));
					else if (memoArt > -1)
						commands[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(
										commands[memoArt].ImportoPerCassa
												* commands[z].Qta / 100, 1, 2, 2, false));
					if (serviceGroup == 1)
						commands[z].ImportoCalcolato = _roundtostep(ba,
								(float) commands[z].ImportoCalcolato);

					comandaform.orderTotal -= commands[z].ImportoCalcolato;
					comandaform.percentDiscounts += commands[z].ImportoCalcolato;
					commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
					commands[z].LastTipo = memoTipoPCT;
					break;
				case 11:
					if (z > 0) {
						if (commands[z - 1].Tipo == 44)
							commands[z].ImportoCalcolato = Double
									.parseDouble(Common.NumberFormat2(
											(commands[z - 1].ImportoPerCassa - TotaleSenzaMaggiorazioni)
													* commands[z].Qta / 100, 1, 2, 2, false));
						else if (memoArt > -1)
							commands[z].ImportoCalcolato = Double
									.parseDouble(Common.NumberFormat2(
											commands[memoArt].ImportoPerCassa
													* commands[z].Qta / 100, 1, 2, 2, false));
					} else if (memoArt > -1)
						commands[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(
										commands[memoArt].ImportoPerCassa
												* commands[z].Qta / 100, 1, 2, 2, false));
					if (serviceGroup == 1)
						commands[z].ImportoCalcolato = _roundtostep(ba,
								(float) commands[z].ImportoCalcolato);

					commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
					comandaform.orderTotal += commands[z].ImportoCalcolato;
					comandaform.percentSurcharges += commands[z].ImportoCalcolato;
					commands[z].LastTipo = memoTipoPCT;
					break;
				case 12:
					memoTipoPCT = commands[z].Tipo;
					if ((calcMode == 1) && (applyPastaFresca > 0)) {
						double TotaleFinale = 0;
						for (int i = 0; i <= z; i++) {
							if (commands[i].Codice == 0)
								break;
							switch (BA.switchObjectToInt(commands[i].Tipo, 44, 9999, 7, 8)) {
							case 0:
								commands[i].ImportoCalcolato = TotaleFinale;
								commands[i].ImportoPerCassa = TotaleFinale;
								break;
							case 1:
							case 2:
							case 3:
								TotaleFinale -= Common
										.Abs(commands[i].ImportoPerCassa);
								break;
							default:
								TotaleFinale += commands[i].ImportoPerCassa;
								break;
							}
						}
					} else {
						// Otherwise the subtotal row shows orderTotal as accumulated up to
						// this row.
						commands[z].ImportoCalcolato = comandaform.orderTotal;
						commands[z].ImportoPerCassa = commands[z].ImportoCalcolato;
					}
					memoArt = -1;
					break;
				}
		}
		double TotaleComanda = comandaform.orderTotal;
		comandaform.totalDue = TotaleComanda - comandaform.serviceCharge;
		double TotPctOspiti = 0;

		// The base adds back the absolute values of percentDiscounts, serviceCharge and
		// fixedDiscounts, so discounts and charges do not lower it. For example, 40 - 5 + 2 = 37 at
		// 10% gives 3.70 before roundToStep.
		if ((TotPctMancia > 0.005) && (coverChargeIndex > -1)) {

			double BaseCalcolo = 0;
			BaseCalcolo = comandaform.totalDue - TotaleSenzaServizio
					+ Common.Abs(comandaform.percentDiscounts) + Common.Abs(comandaform.serviceCharge)
					+ Common.Abs(comandaform.fixedDiscounts);

			TotPctOspiti = Double.parseDouble(Common
					.NumberFormat2(_roundtostep(ba,
							(float) (BaseCalcolo * TotPctMancia / 100)),
							1, 2, 2, false));
			commands[coverChargeIndex].ImportoCalcolato = TotPctOspiti;
			commands[coverChargeIndex].ImportoPerCassa = commands[coverChargeIndex].ImportoCalcolato;
		}
		comandaform.totalDue = comandaform.orderTotal - comandaform.serviceCharge + TotPctOspiti;
		return true;
	}

    public static int loginRequired = 0;

    /**
     * Fills activeSections and sectionsById from gruppi.rq, then the department-to-group pairs
     * in groupRecords from gruppireparti.rq.
     */
    public static String loadGruppiReparti(BA ba) throws Exception {
        gruppiFileFound = false;
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        String[] parts = new String[0];
        Arrays.fill(parts, "");
        if (File.Exists(dataDirectory, "menu/gruppi.rq")) {
            gruppiFileFound = true;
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
                sectionsById[i].Attivo = 0;
                sectionsById[i].BackColor = Colors.LightGray;
                sectionsById[i].ForeColor = Colors.Black;
                sectionsById[i].Descrizione = "";
                sectionsById[i].NoSconto = 0;
                sectionsById[i].NoConvenzioni = 0;
                sectionsById[i].NoMaggiorazioni = 0;
                sectionsById[i].LinguaOrientale = "";
                sectionsById[i].NoServizio = 0;
                sectionsById[i].Espanso = 0;
            }
            reader.Initialize(File.OpenInput(dataDirectory, "menu/gruppi.rq").getObject());
            // Skipped lines do not advance row, so activeSections is filled densely from index 1
            // in file order. sectionsById is instead indexed by the id in field 0.
            int row = 1;
            try {
            while (reader.Ready()) {
                String line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                parts = Common.Regex.Split(";", line);
                if (!Common.IsNumber(parts[0])) continue;
                activeSections[row].Attivo = (int)Double.parseDouble(parts[1]);
                activeSections[row].BackColor = (int)Double.parseDouble(parts[2]);
                activeSections[row].ForeColor = (int)Double.parseDouble(parts[3]);
                activeSections[row].Descrizione = parts[4];
                sectionsById[(int)Double.parseDouble(parts[0])].Descrizione = parts[4];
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
                sectionsById[(int)Double.parseDouble(parts[0])].Espanso = activeSections[row].Espanso;
                try {
                    activeSections[row].NoServizio = (int)Double.parseDouble(parts[9]);
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    activeSections[row].NoServizio = 0;
                }
                activeSections[row].id = (int)Double.parseDouble(parts[0]);
                row++;
            }
            } finally {
            reader.Close();
            }
        }
        groupRecords[0].IDReparto = -1;
        groupRecords[0].IDGruppo = -1;
        if (File.Exists(dataDirectory, "menu/gruppireparti.rq")) {
            reader.Initialize(File.OpenInput(dataDirectory, "menu/gruppireparti.rq").getObject());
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
        columnCount = 4;
        // priceListNames and priceListPrefixes need at least 11 entries, indices 0 to 10.
        for (int i = 0; i <= 10; i++) {
            priceListNames[i] = "Listino " + BA.NumberToString(i);
            priceListPrefixes[i] = "";
        }
        if (File.Exists(dataDirectory, "menu/listini.rq")) {
            File.TextReaderWrapper reader = new File.TextReaderWrapper();
            String[] parts = new String[0];
            Arrays.fill(parts, "");
            reader.Initialize(File.OpenInput(dataDirectory, "menu/listini.rq").getObject());
            try {
            while (reader.Ready()) {
                String line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                parts = Common.Regex.Split(";", line);
                if (!Common.IsNumber(parts[0])) continue;
                if (parseNumber(ba, parts[0]) > 10.0) continue;
                priceListNames[(int)Double.parseDouble(parts[0])] = parts[1];
                try {
                    // Field 3 is optional. When it is missing the failure is logged and the prefix
                    // stays empty.
                    priceListPrefixes[(int)Double.parseDouble(parts[0])] = parts[3];
                } catch (Exception ex) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                    Common.LogImpl("316646165", BA.ObjectToString(Common.LastException(ba)), 0);
                }
                if (parseNumber(ba, parts[0]) > columnCount) {
                    columnCount = (int)parseNumber(ba, parts[0]);
                }
            }
            } finally {
            reader.Close();
            }
        }
        return "";
    }

    public static String loadListinoTavoli(BA ba) throws Exception {
        String line;
        int maxRow = roomCount;
        // Every row from 0 to roomCount, each weekday and each of the 24 slots default to 1.
        // roomPriceLists must already be sized for this.
        for (int i = 0; i <= maxRow; i++) {
            for (int j = 0; j <= 23; j++) {
                for (int k = 0; k <= 6; k++) {
                    roomPriceLists[i][k][j] = 1;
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
            try {
            while (reader.Ready()) {
                line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                parts = Common.Regex.Split(";", line);
                for (int j = 0; j <= 23; j++) {
                    roomPriceLists[row][col][j] = (int)Double.parseDouble(parts[j]);
                    if (roomPriceLists[row][col][j] < 1 || roomPriceLists[row][col][j] > columnCount) {
                        roomPriceLists[row][col][j] = 1;
                    }
                }
                col++;
                if (col != 7) continue;
                row++;
                // Reading stops once row passes roomCount. With roomCount 2, at most 21
                // lines with ';' are used, and each needs at least 24 fields or the parse throws.
                if (row <= roomCount) {
                    col = 0;
                    continue;
                }
                break;
            }
            } finally {
            reader.Close();
            }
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
            try {
            while (reader.Ready()) {
                String line = trimString(ba, reader.ReadLine());
                if (line.indexOf(";") <= -1) continue;
                parts = Common.Regex.Split(";", line);
                if (!Common.IsNumber(parts[0])) continue;
                operatorRecords[(int)Double.parseDouble(parts[0])].Nome = parts[1];
                // stored passwords carry a fixed offset
                operatorRecords[(int)Double.parseDouble(parts[0])].Password = (int)(parseNumber(ba, parts[2]) - 314723.0);
                try {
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
            } finally {
            reader.Close();
            }
        } else {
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
        if (File.Exists(File.getDirInternal(), "menu/pagamenti.rq")) {
            File.TextReaderWrapper reader = new File.TextReaderWrapper();
            String[] parts = new String[0];
            Arrays.fill(parts, "");
            reader.Initialize(File.OpenInput(File.getDirInternal(), "menu/pagamenti.rq").getObject());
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
                    // hiddenPaymentPos. With posFilter 0 and hiddenPaymentPos 2, a line whose field 3
                    // is 2 is dropped.
                    if (posFilter != 0 || pos != hiddenPaymentPos) {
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

    // One field of a menu file as text: null gives "", runs of blanks become one space and the
    // ends are trimmed.
    public static String normalizeText(BA ba, String s) throws Exception {
        if (s == null) {
            return "";
        }
        return s.replaceAll("\\s+", " ").trim();
    }

	public static int markerFileCode = 0;
	public static int showPrices = 0;
	public static int useShifts = 0;
	public static int useParking = 0;
	public static int settingsState = 0;
	public static int setupOperator = 0;
	public static int usePayment = 0;
	public static int useLottery = 0;
	public static int useTableChange = 0;
	public static int disableModifiers = 0;
	public static int keepFileVariants = 0;
	public static int activeKeepFileVariants = 0;
	public static int useSubTables = 0;
	public static int operatorWithPassword = 0;
	public static int useMultipleCovers = 0;
	public static int stripePos = 0;
	public static int editPriceWhenZero = 0;
	public static int editPriceIncreaseOnly = 0;
	public static int useCodes = 0;

	// Resets the settings to their defaults, then overrides them with the "key;value" lines of Settings.dat
	public static String loadSettings(BA ba) throws Exception{
		String toRet = "";
		// the mere presence of this marker file sets a fixed code
		if (File.Exists(dataDirectory,"XXX.dat")) {
			markerFileCode = 13572468;
		}
		autoUpdateState = 1;
		settingsState = 0;
		fileReady = false;
		if (fileBusy) 
		{
			fileReady = true;
		}
		kiosk = 0;
		testWifi = 1;
		useLottery = 0;
		usePayment = 0;
		autoExecution = 1;
		departmentType = 0;
		offlineOpenWarning = 1;
		tableMap = 1;
		itemFontSize = 2;
		setupOperator = 0;
		disabilitaKeyguard = 0;
		longDescription = 0;
		access = 1234;
		navigationCodes = 0;
		moveWithList = 0;
		departments3Rows = 0;
		useCodes = 0;
		useTableChange = 1;
		useCaller = 0;
		volume = 1;
		bigTable = 0;
		showPrices = 1;
		orientalLanguage = 0;
		previousPageVariants = 0;
		disableModifiers = 0;
		listStretch = 0;
		keepFileVariants = 0;
		showModifiers = 0;
		forceOrientation = 0;
		buttonList = 0;
		useSubTables = 0;
		useMultipleCovers = 0;
		operatorWithPassword = 1;
		editPriceWhenZero = 1;
		editPriceIncreaseOnly = 0;
		keyboardAlias = 0;
		confirmCloseDocument = 0;
		containsStart = 0;
		scrollButtons = 0;
		useShifts = 0;
		useParking = 1;
		operatorEveryOpening = 0;
		stripePos = 0;
		try {
			if (File.Exists(dataDirectory,"Settings.dat")) 
			{
				File.TextReaderWrapper textReader = new File.TextReaderWrapper();
				textReader.Initialize(File.OpenInput(dataDirectory,"Settings.dat").getObject());
				String[] st = new String[0];
				Arrays.fill(st,"");
				try {
				while (textReader.Ready()) 
				{
					String line;
					line=trimString(ba, textReader.ReadLine());
					if (line.indexOf(";")>-1) 
					{
						st = Regex.Split(";", line.toLowerCase());
						// 0/ "key" - 1/ "value"
						if (st.length>1) {
							switch (BA.switchObjectToInt(st[0],"usacaller","volume","serverip","ordermanip","tiporeparti","avvisaaperturaoffline","aggiornastatoauto","testwifi","mappatavoli","tipofontarticoli","sizefontarticoli","operatoresetup","disabilitakeyguard","accesso","usadesclunga","bottoniscorrimento","contieneinizia","kiosk","esecuzioneauto","allungalista","usacodici","codicinavigazione","spostaconlista","reparti3righe","usacambiotavolo","tavolobig","mostraprezzi","usalinguaorientale","variantipagprecedente","nonusaremodificatori","rispettavariantifile","mostramodificatori","usasoloverticale","forzaorientamento","btnlista","usasottotavoli","operatoreconpwd","usacopertimultipli","modificaprezzoconprezzozero","modificaprezzosoloinaumento","tastieraconalias","usaturni","usaparcheggio","operatoreogniapertura","confermachiusuradocumento","usalotteria","usapagamento","stripepos")) {
								case 0:
									useCaller = (int) (Double.parseDouble(st[1]));
									break;
								case 1:
									volume = Double.parseDouble(st[1]);
									break;
								case 2:
									serverIp = (int) (Double.parseDouble(st[1]));
									break;
								case 3:
									defaultHost = st[1];
									break;
								case 4:
									departmentType = (int) (Double.parseDouble(st[1]));
									break;
								case 5:
									offlineOpenWarning = (int) (Double.parseDouble(st[1]));
									break;
								case 6:
									autoUpdateState = (int) (Double.parseDouble(st[1]));
									break;
								case 7:
									testWifi = (int) (Double.parseDouble(st[1]));
									break;
								case 8:
									tableMap = (int) (Double.parseDouble(st[1]));
									break;
								case 9:
									itemFontSize = (int) (parseNumber(ba, st[1])+1);
									break;
								case 10:
									itemFontSize = (int) (parseNumber(ba, st[1]));
									break;
								case 11:
									setupOperator = (int) (Double.parseDouble(st[1]));
									break;
								case 12:
									disabilitaKeyguard = (int) (Double.parseDouble(st[1]));
									break;
								case 13:
									access = (int) (Double.parseDouble(st[1]));
									break;
								case 14:
									longDescription = (int) (Double.parseDouble(st[1]));
									break;
								case 15:
									scrollButtons = (int) (parseNumber(ba, st[1]));
									break;
								case 16:
									containsStart = (int) (parseNumber(ba, st[1]));
									break;
								case 17:
									kiosk = (int) (Double.parseDouble(st[1]));
									break;
								case 18:
									autoExecution = (int) (parseNumber(ba, st[1]));
									break;
								case 19:
									listStretch = (int) (parseNumber(ba, st[1]));
									break;
								case 20:
									useCodes = (int) (parseNumber(ba, st[1]));
									break;
								case 21:
									navigationCodes = (int) (parseNumber(ba, st[1]));
									break;
								case 22:
									moveWithList = (int) (parseNumber(ba, st[1]));
									break;
								case 23:
									departments3Rows = (int) (parseNumber(ba, st[1]));
									break;
								case 24:
									useTableChange = (int) (parseNumber(ba, st[1]));
									break;
								case 25:
									bigTable = (int) (parseNumber(ba, st[1]));
									break;
								case 26:
									showPrices = (int) (parseNumber(ba, st[1]));
									break;
								case 27:
									orientalLanguage = (int) (parseNumber(ba, st[1]));
									break;
								case 28:
									previousPageVariants = (int) (parseNumber(ba, st[1]));
									break;
								case 29:
									disableModifiers = (int) (parseNumber(ba, st[1]));
									break;
								case 30:
									keepFileVariants = (int) (parseNumber(ba, st[1]));
									break;
								case 31:
									showModifiers = (int) (parseNumber(ba, st[1]));
									break;
								case 32:
									forceOrientation = (int) (parseNumber(ba, st[1]));
									break;
								case 33:
									forceOrientation = (int) (parseNumber(ba, st[1]));
									break;
								case 34:
									buttonList = (int) (parseNumber(ba, st[1]));
									break;
								case 35:
									useSubTables = (int) (parseNumber(ba, st[1]));
									break;
								case 36:
									operatorWithPassword = (int) (parseNumber(ba, st[1]));
									break;
								case 37:
									useMultipleCovers = (int) (parseNumber(ba, st[1]));
									break;
								case 38:
									editPriceWhenZero = (int) (parseNumber(ba, st[1]));
									break;
								case 39:
									editPriceIncreaseOnly = (int) (parseNumber(ba, st[1]));
									break;
								case 40:
									keyboardAlias = (int) (parseNumber(ba, st[1]));
									break;
								case 41:
									useShifts = (int) (parseNumber(ba, st[1]));
									break;
								case 42:
									useParking = (int) (parseNumber(ba, st[1]));
									break;
								case 43:
									operatorEveryOpening = (int) (parseNumber(ba, st[1]));
									break;
								case 44:
									confirmCloseDocument = (int) (parseNumber(ba, st[1]));
									break;
								case 45:
									useLottery = (int) (parseNumber(ba, st[1]));
									break;
								case 46:
									usePayment = (int) (parseNumber(ba, st[1]));
									break;
								case 47:
									stripePos = (int) (parseNumber(ba, st[1]));
									break;
							}
						}
					}
				}
				} finally {
				textReader.Close();
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("318546871",Common.LastException(ba).getMessage(),0);
		}

		if (appName.contains("RistoDroid")) {
			kiosk = 0;
			autoExecution = 1;
		}

		activeKeepFileVariants = keepFileVariants;

		// 1 -> 1, 2 -> 0, anything else -> -1
		switch (BA.switchObjectToInt(forceOrientation,1,2)) {
		case 0:
			requestedOrientation = 1;
			break;
		case 1:
			requestedOrientation = 0;
			break;
		default:
			requestedOrientation = -1;
		}
		if (fileReady) {
			autoExecution = 0;
			kiosk = 0;
			
		}

		disabilitaKeyguard = 0;
		return toRet;
	}

    public static class _nomisaletype {
        public boolean IsInitialized;
        public String Nome;
        public int ChiediCoperti;
        public int CodiceCoperto;
        public int Righe;
        public int Colonne;
        public double Servizio;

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

    public static String loadSections(BA ba) throws Exception {
        int i;

        // Both arrays hold repartCapacity + 3 slots, so valid department ids run from 0 to
        // repartCapacity + 2. With repartCapacity 10 that is 13 slots, ids 0 to 12.
        // sectionsById is not allocated here and must already hold at least as many created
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
        // Rooms are loaded first. loadRooms needs rooms to already hold roomCount
        // created elements.
        loadRooms(ba);
        int step1 = 1;
        int limit1 = repartCapacity + 2;
        if (0 <= limit1) {
            i = 0;
        } else {
            i = limit1 + 1;
        }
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
            sectionsById[i].Attivo = 0;
            sectionsById[i].BackColor = Common.Colors.LightGray;
            sectionsById[i].ForeColor = Common.Colors.Black;
            sectionsById[i].Descrizione = "";
            sectionsById[i].NoSconto = 0;
            sectionsById[i].NoMaggiorazioni = 0;
            sectionsById[i].NoConvenzioni = 0;
            sectionsById[i].LinguaOrientale = "";
            sectionsById[i].NoServizio = 0;
            sectionsById[i].Espanso = 0;
            sectionsById[i].NoAvanza = 0;
            i += step;
            step1 = step;
        }
        if (Common.File.Exists(dataDirectory, "menu/reparti.rq")) {
            File.TextReaderWrapper t = new File.TextReaderWrapper();
            t.Initialize(Common.File.OpenInput(dataDirectory, "menu/reparti.rq").getObject());
            try {
                // next free slot in activeSections; active departments are packed from index 1
                int limit = 1;
                while (t.Ready()) {
                    String s = trimString(ba, t.ReadLine());
                    StringBuilder append = new StringBuilder().append(s);
                    if (append.indexOf(";") > -1) {
                        String[] su = Regex.Split(";", s);
                        if (Common.IsNumber(su[0])) {
                            departments[(int) Double.parseDouble(su[0])].Attivo = (int) parseNumber(ba, su[1]);
                            departments[(int) Double.parseDouble(su[0])].BackColor = (int) parseNumber(ba, su[2]);
                            departments[(int) Double.parseDouble(su[0])].ForeColor = (int) parseNumber(ba, su[3]);
                            departments[(int) Double.parseDouble(su[0])].Descrizione = su[4];
                            sectionsById[(int) Double.parseDouble(su[0])].Descrizione = su[4];
                            departments[(int) Double.parseDouble(su[0])].NoSconto = (int) parseNumber(ba, su[5]);
                            departments[(int) Double.parseDouble(su[0])].NoConvenzioni = (int) parseNumber(ba, su[6]);
                            departments[(int) Double.parseDouble(su[0])].LinguaOrientale = "";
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
                            if (departments[(int) Double.parseDouble(su[0])].Attivo == 1) {
                                activeSections[limit].Attivo = 1;
                                activeSections[limit].BackColor = departments[(int) Double.parseDouble(su[0])].BackColor;
                                activeSections[limit].ForeColor = departments[(int) Double.parseDouble(su[0])].ForeColor;
                                activeSections[limit].Descrizione = departments[(int) Double.parseDouble(su[0])].Descrizione;
                                activeSections[limit].NoSconto = departments[(int) Double.parseDouble(su[0])].NoSconto;
                                activeSections[limit].NoConvenzioni = departments[(int) Double.parseDouble(su[0])].NoConvenzioni;
                                activeSections[limit].LinguaOrientale = departments[(int) Double.parseDouble(su[0])].LinguaOrientale;
                                activeSections[limit].id = (int) Double.parseDouble(su[0]);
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
            t.Close();
        }
        loadGruppiReparti(ba);
        return "";
    }

    public static String loadRooms(BA ba) throws Exception {
        // Every room gets defaults before any file is read, so rooms absent from the files still
        // have a name, -1 cover settings, a 7 by 8 grid and no service. With roomCount 0 or
        // less nothing is set.
        int nRows = roomCount - 1;
        if (0 <= nRows) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                rooms[i].Nome = "Sala " + BA.NumberToString(i2);
                rooms[i].ChiediCoperti = -1;
                rooms[i].CodiceCoperto = -1;
                rooms[i].Righe = 7;
                rooms[i].Colonne = 8;
                rooms[i].Servizio = 0.0d;
                if (i == nRows) {
                    break;
                }
                i = i2;
            }
        }
        if (Common.File.Exists(dataDirectory, "menu/setsale.rq")) {
            File.TextReaderWrapper t = new File.TextReaderWrapper();
            t.Initialize(Common.File.OpenInput(dataDirectory, "menu/setsale.rq").getObject());
            try {
            while (t.Ready()) {
                String s = trimString(ba, t.ReadLine());
                StringBuilder append = new StringBuilder().append(s);
                if (append.indexOf(";") > -1) {
                    String[] su = Regex.Split(";", s);
                    int index = (int) parseNumber(ba, su[0]);
                    if (index >= 0 && index < roomCount && parseNumber(ba, su[2]) == 0.0d && parseNumber(ba, su[3]) == 1.0d) {
                        try {
                            rooms[index].Nome = su[1];
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            rooms[index].Nome = "Sala " + BA.NumberToString(index + 1);
                        }
                        try {
                            rooms[index].ChiediCoperti = (int) parseNumber(ba, su[4]);
                        } catch (Exception e2) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
                            rooms[index].ChiediCoperti = -1;
                        }
                        try {
                            rooms[index].CodiceCoperto = (int) parseNumber(ba, su[5]);
                        } catch (Exception e3) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e3);
                            rooms[index].CodiceCoperto = -1;
                        }
                        try {
                            if (parseNumber(ba, su[6]) == 1.0d) {
                                rooms[index].Servizio = parseNumber(ba, su[7]);
                            } else {
                                rooms[index].Servizio = 0.0d;
                            }
                        } catch (Exception e4) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e4);
                            rooms[index].Servizio = 0.0d;
                        }
                        try {
                            if (parseNumber(ba, su[9]) > 0.0d) {
                                rooms[index].Righe = (int) parseNumber(ba, su[9]);
                            } else {
                                rooms[index].Righe = 7;
                            }
                        } catch (Exception e5) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e5);
                            rooms[index].Righe = 7;
                        }
                        try {
                            if (parseNumber(ba, su[10]) > 0.0d) {
                                rooms[index].Colonne = (int) parseNumber(ba, su[10]);
                            } else {
                                rooms[index].Colonne = 8;
                            }
                        } catch (Exception e6) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e6);
                            rooms[index].Colonne = 8;
                        }
                    }
                }
            }
            } finally {
            t.Close();
            }
        } else if (Common.File.Exists(dataDirectory, "menu/nomisale.rq")) {
            // older format: one room per line, in order
            int index2 = 0;
            File.TextReaderWrapper t2 = new File.TextReaderWrapper();
            t2.Initialize(Common.File.OpenInput(dataDirectory, "menu/nomisale.rq").getObject());
            while (t2.Ready()) {
                String s2 = trimString(ba, t2.ReadLine());
                StringBuilder append2 = new StringBuilder().append(s2);
                if (append2.indexOf(";") > -1) {
                    String[] su2 = Regex.Split(";", s2);
                    rooms[index2].Nome = "Sala " + BA.NumberToString(index2 + 1);
                    try {
                        rooms[index2].Nome = su2[0];
                    } catch (Exception e8) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
                        Common.LogImpl("316121942", Common.LastException(ba).getMessage(), 0);
                    }
                    rooms[index2].ChiediCoperti = -1;
                    try {
                        rooms[index2].ChiediCoperti = (int) parseNumber(ba, su2[1]);
                    } catch (Exception e9) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e9);
                        Common.LogImpl("316121949", Common.LastException(ba).getMessage(), 0);
                    }
                    rooms[index2].CodiceCoperto = -1;
                    try {
                        rooms[index2].CodiceCoperto = (int) parseNumber(ba, su2[2]);
                    } catch (Exception e10) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
                        Common.LogImpl("316121957", Common.LastException(ba).getMessage(), 0);
                    }
                    rooms[index2].Righe = 7;
                    rooms[index2].Colonne = 8;
                    // Stops once roomCount rooms are filled. Lines without ';' do not use up
                    // a room slot.
                    if (index2 + 1 == roomCount) {
                        break;
                    }
                    index2++;
                }
            }
            t2.Close();
        }
        return "";
    }

    public static String loadSeparators(BA ba) throws Exception {

        int iCiclo;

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

            separatorCount = 0;

            File.TextReaderWrapper in = new File.TextReaderWrapper();
            in.Initialize((File.OpenInput(dataDirectory, "menu/separatori.rq")).getObject());
            try {
            while (in.Ready()) {
                sCarica = trimString(ba, in.ReadLine());
                if (sCarica.indexOf(";") > -1) {
                    words = Regex.Split(";", sCarica);
                    if (Common.IsNumber(words[0])) {
                        if (parseNumber(ba, words[2]) == 1) {
                            separators[separatorCount].Descrizione = words[1];
                            separators[separatorCount].Usato = (int) parseNumber(ba, words[2]);
                            separators[separatorCount].ID = (int) parseNumber(ba, words[0]);
                            separatorCount++;
                        }
                    }
                }
            }
            } finally {
            in.Close();
            }
        } else {
            separatorCount = 1;
        }
        return "";
    }

    public static String loadVariants(BA ba) throws Exception {

        // variantSearchList is rebuilt on every load, so entries from an earlier file do not remain.
        if (!(variantSearchList).IsInitialized()) (variantSearchList).Initialize();
        (variantSearchList).Clear();

        int iCiclo;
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
            try {
            while (in.Ready()) {
                sCarica = trimString(ba, in.ReadLine());
                if (sCarica.indexOf(";") > -1) {
                    words = Regex.Split(";", sCarica);
                    if (Common.IsNumber(words[0])) {
                        //si crea un record solo se esiste il numero
                        variantItems[(int) Double.parseDouble(words[0])].Descrizione = words[1];
                        variantItems[(int) Double.parseDouble(words[0])].PrezzoPiu = Double.parseDouble(words[2].replace(",", "."));
                        variantItems[(int) Double.parseDouble(words[0])].PrezzoMeno = Double.parseDouble(words[3].replace(",", "."));
                        variantItems[(int) Double.parseDouble(words[0])].PrezzoCon = Double.parseDouble(words[4].replace(",", "."));
                        variantItems[(int) Double.parseDouble(words[0])].PrezzoSenza = Double.parseDouble(words[5].replace(",", "."));

                        if (words[6].equals("")) {
                            variantItems[(int) Double.parseDouble(words[0])].DescLunga = variantItems[(int) Double.parseDouble(words[0])].Descrizione;
                        } else {
                            variantItems[(int) Double.parseDouble(words[0])].DescLunga = words[6];
                        }
                        variantItems[(int) Double.parseDouble(words[0])].TipoVar = (int) Double.parseDouble(words[7]);
                        variantItems[(int) Double.parseDouble(words[0])].LinguaOrientale = "";
                        try {
                            variantItems[(int) Double.parseDouble(words[0])].LinguaOrientale = words[8];
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            Common.LogImpl("316711717", Common.LastException(ba).getMessage(), 0);
                        }

                        _cercastru d = new _cercastru();
                        d.Codice = words[0];
                        d.DescrizioneB = cleanText(ba, variantItems[(int) Double.parseDouble(words[0])].Descrizione.replace("#", ""));
                        d.DescrizioneL = cleanText(ba, variantItems[(int) Double.parseDouble(words[0])].DescLunga.replace("#", ""));
                        (variantSearchList).Add(d);
                    }
                }
            }
            } finally {
            in.Close();
            }
        }
        return "";
    }

    public static int countSelected(BA ba) throws Exception {
        int i;
        int iFinito;
        iFinito = (int) (comandaCount - 1);
        int retVal = 0;
        for (i = 0; i <= iFinito; i++) {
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
        iFinito = (int) (comandaCount + 2);
        destri = new _comandatype[((int) iFinito)];
        for (int i0 = 0; i0 < iFinito; i0++) {
            destri[i0] = new _comandatype();
        }

        comandaform.newItemIndex = -1;
        iFinito = (int) (comandaCount - 1);
        iSalta = 0;
        for (i = 0; i <= iFinito; i++) {
            if (commands[i].Qta > -1) {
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
        if (destri[1].Codice == 0 && (destri[0].Tipo == 99 || destri[0].Tipo == 44 || destri[0].Tipo == 8 || destri[0].Tipo == 9)) {
            destri[0].Codice = 0;
        }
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
            if (comandaform.newItemIndex < 0 && commands[i].Codice == 0)
                comandaform.newItemIndex = i;
        }
        return "";
    }

    /**
     * Search entry for a variant: its code as text plus the short and long descriptions with '#'
     * removed.
     * Search entry built for each article whose department is active.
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

    // Description or customer name as shown and searched: control characters count as blanks,
    // then the text is normalised like a file field, so a blank value gives "".
    public static String cleanText(BA ba, String s) throws Exception {
        if (s == null) {
            return "";
        }
        return normalizeText(ba, s.replaceAll("\\p{Cntrl}", " "));
    }

		/**
		 * Rebuilds commands in place, grouping items under separator rows (Tipo 2) by the absolute
		 * value of Turno. In eventMode 0 an "Inizio" header comes first, followed by items with
		 * Turno -1, 0 or 1; in event mode the items with Turno 0 come first, with no header. Then
		 * each used separator follows in array order, with its items kept in their original order.
		 * Separator rows already in commands are dropped and recreated. When the rows would not fit
		 * in comandaCount, commands is left as it was and comandaform.rowCount is -1. Always
		 * returns "".
		 */
		public static String rebuildCommandList(BA processBA) throws Exception{
int index = 0;
int i = 0;
int turno = 0;
AppSettings._comandatype[] tempcom = null;
int msgidx = 0;

// Room for comandaCount items, the header and one row per separator, all constructed up front so
// any slot's fields can be assigned. Only the first comandaCount slots are copied back at the end.
tempcom = new AppSettings._comandatype[(int) (AppSettings.comandaCount + 1 + AppSettings.separators.length)];
{
    final int step2 = 1;
    final int limit2 = (int) (tempcom.length - 1);
    index = 0;
    for (; index <= limit2; index = index + step2) {
        tempcom[index] = new AppSettings._comandatype();
    }
}

        {
            final int step5 = 1;
            final int limit5 = (int) (AppSettings.separators.length - 1);
            for (i = 0; i <= limit5; i += step5) {
                AppSettings.separators[i].UsatoLivelli=0;//riporto ai valori default visualizzazione divisori
            }
        }

        {
            final int step8 = 1;
            final int limit8 = (int) (AppSettings.comandaCount - 1);
            for (i = 0; i <= limit8; i += step8) {
                if (AppSettings.commands[i].Codice == 0) {
                    break;
                }

                if (AppSettings.commands[i].Tipo != 2){
                    if (AppSettings.eventMode==0) {
                        if (Common.Abs(AppSettings.commands[i].Turno)>1) {//non creo divisori per le comande che non hanno divisione
                            AppSettings.separators[_separatore_indice(processBA, Common.Abs(AppSettings.commands[i].Turno))].UsatoLivelli =1;
                        }
                    } else {
                        if (Common.Abs(AppSettings.commands[i].Turno)>0) {//non creo divisori per le comande che non hanno divisione
                            AppSettings.separators[_separatore_indice(processBA, Common.Abs(AppSettings.commands[i].Turno))].UsatoLivelli =1;
                        }
                    }
                }
            }
        }

        comandaform.rowCount = -1;

        msgidx = 0;

        if (AppSettings.eventMode==0) {
            tempcom[0].Codice = comandaform.separatorCodeBase +2;
            tempcom[0].Combo = AppSettings.commands[i].Combo;
            tempcom[0].Qta = 1;
            tempcom[0].Turno = (int) (tempcom[0].Qta);
            tempcom[0].DescLunga = "Inizio";
            tempcom[0].Descrizione = tempcom[0].DescLunga;
            tempcom[0].OldQta = 0;
            tempcom[0].Stampato = 0;
            tempcom[0].Tipo = 2;
            tempcom[0].DaMacro = 0;
            msgidx = 1;
        }

            {
                final int step12 = 1;
                final int limit12 = (int) (AppSettings.comandaCount - 1);
                for (i = 0; i <= limit12; i += step12) {
                    if (AppSettings.commands[i].Codice == 0) {
                        break;
                    }

                    if (AppSettings.commands[i].Tipo != 2) {
                        // Picks items with Turno -1, 0 or 1 for the header. In event mode no
                        // header is written and only Turno 0 items, which no separator covers,
                        // come first.
                        if (AppSettings.eventMode==0 ? Common.Abs(AppSettings.commands[i].Turno)<=1 : AppSettings.commands[i].Turno==0) {
                            tempcom[msgidx].Avanzato = AppSettings.commands[i].Avanzato;
                            tempcom[msgidx].Codice = AppSettings.commands[i].Codice;
                            tempcom[msgidx].Combo = AppSettings.commands[i].Combo;
                            tempcom[msgidx].ComboAperta = AppSettings.commands[i].ComboAperta;
                            tempcom[msgidx].DescLunga = AppSettings.commands[i].DescLunga;
                            tempcom[msgidx].Descrizione = AppSettings.commands[i].Descrizione;
                            tempcom[msgidx].Gusto = AppSettings.commands[i].Gusto;
                            tempcom[msgidx].IDReparto = AppSettings.commands[i].IDReparto;
                            tempcom[msgidx].ImportoCalcolato = AppSettings.commands[i].ImportoCalcolato;
                            tempcom[msgidx].ImportoForzato = AppSettings.commands[i].ImportoForzato;
                            tempcom[msgidx].ImportoPerCassa = AppSettings.commands[i].ImportoPerCassa;
                            tempcom[msgidx].InDivisione = AppSettings.commands[i].InDivisione;
                            tempcom[msgidx].LastTipo = AppSettings.commands[i].LastTipo;
                            tempcom[msgidx].ModDescrizione = AppSettings.commands[i].ModDescrizione;
                            tempcom[msgidx].ModSottoConto = AppSettings.commands[i].ModSottoConto;
                            tempcom[msgidx].ModValore = AppSettings.commands[i].ModValore;
                            tempcom[msgidx].OldQta = AppSettings.commands[i].OldQta;
                            tempcom[msgidx].Prezzo = AppSettings.commands[i].Prezzo;
                            tempcom[msgidx].PrezzoOriginale = AppSettings.commands[i].PrezzoOriginale;
                            tempcom[msgidx].Qta = AppSettings.commands[i].Qta;
                            tempcom[msgidx].Selezionato = AppSettings.commands[i].Selezionato;
                            tempcom[msgidx].SottoConto = AppSettings.commands[i].SottoConto;
                            tempcom[msgidx].Stampato = AppSettings.commands[i].Stampato;
                            tempcom[msgidx].Tipo = AppSettings.commands[i].Tipo;
                            tempcom[msgidx].TipoVar = AppSettings.commands[i].TipoVar;
                            tempcom[msgidx].UID = AppSettings.commands[i].UID;
                            tempcom[msgidx].Uscita = AppSettings.commands[i].Uscita;
                            tempcom[msgidx].ZeroConPC = AppSettings.commands[i].ZeroConPC;
                            tempcom[msgidx].DaMacro = AppSettings.commands[i].DaMacro;
                            tempcom[msgidx].Turno = AppSettings.commands[i].Turno;
                            msgidx = (int) (msgidx +1);
                        }
                    }
                }
            }

        index = 0;

        if (AppSettings.eventMode==0) {
            if (AppSettings.groupSixtyFive==1){
                index = 1;
            }
        }

        {
            final int step24 = 1;
            final int limit24 = (int) (AppSettings.separators.length - 1);
            for (; index <= limit24; index += step24) {
                if (AppSettings.separators[index].UsatoLivelli==1){//creo i separatori

                    tempcom[msgidx].Codice = comandaform.separatorCodeBase +2;
                    tempcom[msgidx].Combo = AppSettings.commands[i].Combo;
                    if (AppSettings.eventMode==0 && AppSettings.groupSixtyFive==0){
                        tempcom[msgidx].Qta = AppSettings.separators[index].ID+2;
                    } else{
                        tempcom[msgidx].Qta = AppSettings.separators[index].ID+1;
                    }

                    tempcom[msgidx].Turno = (int) (tempcom[msgidx].Qta);
                    turno = tempcom[msgidx].Turno;
                    tempcom[msgidx].DescLunga = AppSettings.separators[index].Descrizione;
                    tempcom[msgidx].Descrizione = tempcom[msgidx].DescLunga;
                    tempcom[msgidx].OldQta = 0;
                    tempcom[msgidx].Stampato = 0;
                    tempcom[msgidx].Tipo = 2;
                    tempcom[msgidx].DaMacro = 0;
                    msgidx = (int) (msgidx +1);
                    {
                        final int step31 = 1;
                        final int limit31 = (int) (AppSettings.comandaCount - 1);
                        for (i = 0; i <= limit31; i += step31) {
                            if (AppSettings.commands[i].Codice == 0) {
                                break;
                            }

                            if (AppSettings.commands[i].Tipo != 2) {
                                if (Common.Abs(AppSettings.commands[i].Turno)==turno) {
                                    tempcom[msgidx].Avanzato = AppSettings.commands[i].Avanzato;
                                    tempcom[msgidx].Codice = AppSettings.commands[i].Codice;
                                    tempcom[msgidx].Combo = AppSettings.commands[i].Combo;
                                    tempcom[msgidx].ComboAperta = AppSettings.commands[i].ComboAperta;
                                    tempcom[msgidx].DescLunga = AppSettings.commands[i].DescLunga;
                                    tempcom[msgidx].Descrizione = AppSettings.commands[i].Descrizione;
                                    tempcom[msgidx].Gusto = AppSettings.commands[i].Gusto;
                                    tempcom[msgidx].IDReparto = AppSettings.commands[i].IDReparto;
                                    tempcom[msgidx].ImportoCalcolato = AppSettings.commands[i].ImportoCalcolato;
                                    tempcom[msgidx].ImportoForzato = AppSettings.commands[i].ImportoForzato;
                                    tempcom[msgidx].ImportoPerCassa = AppSettings.commands[i].ImportoPerCassa;
                                    tempcom[msgidx].InDivisione = AppSettings.commands[i].InDivisione;
                                    tempcom[msgidx].LastTipo = AppSettings.commands[i].LastTipo;
                                    tempcom[msgidx].ModDescrizione = AppSettings.commands[i].ModDescrizione;
                                    tempcom[msgidx].ModSottoConto = AppSettings.commands[i].ModSottoConto;
                                    tempcom[msgidx].ModValore = AppSettings.commands[i].ModValore;
                                    tempcom[msgidx].OldQta = AppSettings.commands[i].OldQta;
                                    tempcom[msgidx].Prezzo = AppSettings.commands[i].Prezzo;
                                    tempcom[msgidx].PrezzoOriginale = AppSettings.commands[i].PrezzoOriginale;
                                    tempcom[msgidx].Qta = AppSettings.commands[i].Qta;
                                    tempcom[msgidx].Selezionato = AppSettings.commands[i].Selezionato;
                                    tempcom[msgidx].SottoConto = AppSettings.commands[i].SottoConto;
                                    tempcom[msgidx].Stampato = AppSettings.commands[i].Stampato;
                                    tempcom[msgidx].Tipo = AppSettings.commands[i].Tipo;
                                    tempcom[msgidx].TipoVar = AppSettings.commands[i].TipoVar;
                                    tempcom[msgidx].UID = AppSettings.commands[i].UID;
                                    tempcom[msgidx].Uscita = AppSettings.commands[i].Uscita;
                                    tempcom[msgidx].ZeroConPC = AppSettings.commands[i].ZeroConPC;
                                    tempcom[msgidx].DaMacro = AppSettings.commands[i].DaMacro;
                                    tempcom[msgidx].Turno = AppSettings.commands[i].Turno;
                                    msgidx = (int) (msgidx +1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // An order with no room left for its header and separator rows is left as it was.
        if (msgidx > AppSettings.comandaCount) {
            return "";
        }

        comandaform.rowCount = msgidx;

        {
            final int step40 = 1;
            final int limit40 = (int) (AppSettings.comandaCount - 1);
            for (index = 0; index <= limit40; index += step40) {
                AppSettings.commands[index].Avanzato = tempcom[index].Avanzato;
                AppSettings.commands[index].Codice = tempcom[index].Codice;
                AppSettings.commands[index].Combo = tempcom[index].Combo;
                AppSettings.commands[index].ComboAperta = tempcom[index].ComboAperta;
                AppSettings.commands[index].DescLunga = tempcom[index].DescLunga;
                AppSettings.commands[index].Descrizione = tempcom[index].Descrizione;
                AppSettings.commands[index].Gusto = tempcom[index].Gusto;
                AppSettings.commands[index].IDReparto = tempcom[index].IDReparto;
                AppSettings.commands[index].ImportoCalcolato = tempcom[index].ImportoCalcolato;
                AppSettings.commands[index].ImportoForzato = tempcom[index].ImportoForzato;
                AppSettings.commands[index].ImportoPerCassa = tempcom[index].ImportoPerCassa;
                AppSettings.commands[index].InDivisione = tempcom[index].InDivisione;
                AppSettings.commands[index].LastTipo = tempcom[index].LastTipo;
                AppSettings.commands[index].ModDescrizione = tempcom[index].ModDescrizione;
                AppSettings.commands[index].ModSottoConto = tempcom[index].ModSottoConto;
                AppSettings.commands[index].ModValore = tempcom[index].ModValore;
                AppSettings.commands[index].OldQta = tempcom[index].OldQta;
                AppSettings.commands[index].Prezzo = tempcom[index].Prezzo;
                AppSettings.commands[index].PrezzoOriginale = tempcom[index].PrezzoOriginale;
                AppSettings.commands[index].Qta = tempcom[index].Qta;
                AppSettings.commands[index].Selezionato = tempcom[index].Selezionato;
                AppSettings.commands[index].SottoConto = tempcom[index].SottoConto;
                AppSettings.commands[index].Stampato = tempcom[index].Stampato;
                AppSettings.commands[index].Tipo = tempcom[index].Tipo;
                AppSettings.commands[index].TipoVar = tempcom[index].TipoVar;
                AppSettings.commands[index].UID = tempcom[index].UID;
                AppSettings.commands[index].Uscita = tempcom[index].Uscita;
                AppSettings.commands[index].ZeroConPC = tempcom[index].ZeroConPC;
                AppSettings.commands[index].DaMacro = tempcom[index].DaMacro;
                AppSettings.commands[index].Turno = tempcom[index].Turno;
            }
        }

        return "";

    }

		public static String getHomePackageName(BA processBA) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper home = null;
anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();
Object resInfo = null;

home = new anywheresoftware.b4a.objects.IntentWrapper();
home.Initialize("android.intent.action.MAIN","");
home.AddCategory("android.intent.category.HOME");
r.Target = r.GetContext(processBA.processBA != null ? processBA.processBA : processBA);
r.Target = r.RunMethod("getPackageManager");
resInfo = r.RunMethod4("resolveActivity", new Object[] {home.getObject(), 0}, new String[] {"android.content.Intent", "java.lang.int"});
if ((resInfo == null))
{
    return "";
}

r.Target = resInfo;
r.Target = r.GetField("activityInfo");
r.Target = r.GetField("applicationInfo");
return BA.ObjectToString(r.GetField("packageName"));

    }

		public static int getPaymentPos(BA processBA, String idPagamento) throws Exception{
int j;

{
    final int step1 = 1;
    final int limit1 = 99;
    j = 0;
    for (; j <= limit1; j += step1) {
        if ((AppSettings.pagamenti[j].IDPagamento == (double)Double.parseDouble(idPagamento))) {
            return AppSettings.pagamenti[j].POS;
        }
    }
}
return 0;
    }

		public static String applyKeyguard(BA processBA) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();

r.Target = r.GetContext(processBA.processBA == null ? processBA : processBA.processBA);
r.Target = r.RunMethod2("getSystemService", "keyguard", "java.lang.String");
// One KeyguardLock is kept for the process, so that re-enabling releases the lock that disabled
// the keyguard.
if (keyguardLock == null) {
    keyguardLock = r.RunMethod2("newKeyguardLock", "keyguard", "java.lang.String");
}
r.Target = keyguardLock;
if (((int)(AppSettings.disabilitaKeyguard)!=0)){
    r.RunMethod("disableKeyguard");
    anywheresoftware.b4a.agraham.reflection.Reflection wr = new anywheresoftware.b4a.agraham.reflection.Reflection();
    wr.Target = wr.GetActivity(processBA.processBA != null ? processBA.processBA : processBA);
    wr.Target = wr.RunMethod("getWindow");
    // FLAG_DISMISS_KEYGUARD | FLAG_SHOW_WHEN_LOCKED
    wr.RunMethod2("addFlags", BA.NumberToString(4718592), "java.lang.int");
}else{
        r.RunMethod("reenableKeyguard");
    }
return "";
    }

		public static int getCoverCode(BA processBA) throws Exception{
int sala = 0;

if (AppSettings.groupSixtyOne==1 && AppSettings.selectedAliasIndex>0){
    // Sala is 1-based; rooms is 0-based.
    sala = main._tavoli[AppSettings.selectedAliasIndex].Sala-1;
    //se è abilitata la gestione dei coperti
    if (AppSettings.coversEnabled==1 && AppSettings.rooms[sala].ChiediCoperti>-1 && (AppSettings.rooms[sala].CodiceCoperto>-1 || AppSettings.rooms[sala].CodiceCoperto==-999)){
        if (AppSettings.rooms[sala].ChiediCoperti==1){//e' specificato un coperto fisso
            return AppSettings.rooms[sala].CodiceCoperto;
        }
        return 0;
    }
    return AppSettings.defaultCoverCode;
}

return 0;
    }

		public static int darkenRgb(BA processBA, int col1, int col2, int col3) throws Exception{

return anywheresoftware.b4a.keywords.Common.Colors.ARGB(255, (int) (0+col1*0.6), (int) (0+col2*0.6), (int) (0+col3*0.6));
    }

		public static int darkenColor(BA processBA, int color) throws Exception{
int c[] = null;

			c = new int[(int) (3+1)];
c[0] = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(color, 0xff000000),24));
c[1] = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(color, 0xff0000),16));
c[2] = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(color, 0xff00),8));
c[3] = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(color, 0xff));

return anywheresoftware.b4a.keywords.Common.Colors.ARGB(c[0], (int) (0+c[1]*0.7), (int) (0+c[2]*0.7), (int) (0+c[3]*0.7));
    }

public static String _loadmacaddress(BA ba
            ) throws Exception{
String _macaddress = "";
File.TextReaderWrapper _reader = null;
String _rawline = "";
String _normalized = "";
File.TextWriterWrapper _writer = null;
if (Common.File.Exists(dataDirectory,"mac.dat")) { 
_reader = new File.TextReaderWrapper();
_reader.Initialize(Common.File.OpenInput(dataDirectory,"mac.dat").getObject());
_rawline = _reader.ReadLine();
_reader.Close();
_normalized = _normalizemacaddress(ba,_rawline);
if ((_normalized).equals("020000000000")) { 
_normalized = "";
 };
// A stored address of the expected length is reused without rewriting the file
if ((_normalized).equals("") == false && _normalized.length()==12) { 
cachedMacAddress = _normalized;
return "";
 };
if (Common.Not(fileReady)) { 
try {
if ((customMacAddress).equals("")) { 
_macaddress = MLwifi.WifiMACAddress().replace(":","").toUpperCase();
if ((_macaddress).equals("020000000000") || (_macaddress).equals("")) { 
_macaddress = _generatemacaddress(ba);
 };
 }else {
_macaddress = customMacAddress;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_macaddress = _generatemacaddress(ba);
 };
 }else {
// When fileReady is set, the address is always generated.
_macaddress = _generatemacaddress(ba);
 };
 }else {
if (Common.Not(fileReady)) { 
try {
if ((customMacAddress).equals("")) { 
_macaddress = MLwifi.WifiMACAddress().replace(":","").toUpperCase();
if ((_macaddress).equals("020000000000") || (_macaddress).equals("")) { 
_macaddress = _generatemacaddress(ba);
 };
 }else {
_macaddress = customMacAddress;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_macaddress = _generatemacaddress(ba);
 };
 }else {
_macaddress = _generatemacaddress(ba);
 };
 };
if (Common.File.Exists(dataDirectory,"mac.dat")) { 
try {
Common.File.Delete(dataDirectory,"mac.dat");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
 };
if ((_macaddress).equals("") == false) { 
_writer = new File.TextWriterWrapper();
_writer.Initialize(Common.File.OpenOutput(dataDirectory,"mac.dat",Common.False).getObject());
_writer.WriteLine(_macaddress);
_writer.Close();
 };
cachedMacAddress = _macaddress;
return "";
}
public static String  _generatemacaddress(BA ba) throws Exception{
long _ts = 0L;
String _hexchars = "";
String _mixed = "";
_ts = getTimeStampWithOffset(ba);
_hexchars = "1234567890AB";
_mixed = _hexchars+BA.NumberToString(_ts);
return _formatmacaddress(ba,_mixed,12);
}
public static String  _resolveipaddress(BA ba) throws Exception{
String _serverip = "";
String[] _parts = null;
int _i = 0;
boolean _ipisvalid = false;
SocketWrapper.ServerSocketWrapper _ss = null;
if (fileReady) { 
mostCurrent._main._iphostnumber /*int*/  = 254;
mostCurrent._main._serverhost /*String*/  = defaultHost;
if ((cachedMacAddress).equals("")) { 
try {
_loadmacaddress(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
cachedMacAddress = "";
 };
 };
 }else {
try {
if ((cachedMacAddress).equals("")) { 
try {
_loadmacaddress(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
cachedMacAddress = "";
 };
 };
if ((mostCurrent._main._serverhost /*String*/ ).equals("") || mostCurrent._main._iphostnumber /*int*/ ==0) { 
try {
mostCurrent._main._serverhost /*String*/  = MLwifi.WifiIpAddress();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
// Without a Wi-Fi address, ask a server socket for the local IP
if ((mostCurrent._main._serverhost /*String*/ ).equals("") || mostCurrent._main._serverhost /*String*/ ==null) { 
_ss = new SocketWrapper.ServerSocketWrapper();
_ss.Initialize(ba.processBA == null ? ba : ba.processBA,0,"");
try {
mostCurrent._main._serverhost /*String*/  = _ss.GetMyIP();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("317891359",BA.ObjectToString(Common.LastException(ba)),0);
 };
_ss.Close();
 };
if ((mostCurrent._main._serverhost /*String*/ ).equals("") || mostCurrent._main._serverhost /*String*/ ==null) { 
mostCurrent._main._serverhost /*String*/  = "127.0.0.1";
 };
 } else {
// The host holds the prefix and number of an earlier resolve, which the checks below would reject.
return "";
 };
if ((mostCurrent._main._serverhost /*String*/ ).equals("127.0.0.1") || (mostCurrent._main._serverhost /*String*/ ).equals("") || mostCurrent._main._serverhost /*String*/ .indexOf(".")<=-1) { 
mostCurrent._main._serverhost /*String*/  = "";
mostCurrent._main._iphostnumber /*int*/  = 0;
enableWifi(ba,Common.True);
return "";
 };
_parts = new String[0];
Arrays.fill(_parts,"");
_serverip = mostCurrent._main._serverhost /*String*/ .replace(".",";");
_parts = Common.Regex.Split(";",_serverip);
if (_parts.length!=4) { 
mostCurrent._main._serverhost /*String*/  = "";
mostCurrent._main._iphostnumber /*int*/  = 0;
enableWifi(ba,Common.True);
return "";
 };
_i = 0;
_ipisvalid = Common.True;
{
final int step = 1;
final int limit = 3;
for (_i = 0 ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
if (Common.Not(Common.IsNumber(_parts[_i])) || (trimString(ba,_parts[_i])).equals("") || parseNumber(ba,_parts[_i])<0.0 || parseNumber(ba,_parts[_i])>255.0) { 
_ipisvalid = Common.False;
break;
 };
 }
};
if (Common.Not(_ipisvalid)) { 
main._serverhost /*String*/  = "";
main._iphostnumber /*int*/  = 0;
enableWifi(ba,Common.True);
return "";
 };
// The last octet becomes the host number, the first three the network prefix
try {
main._iphostnumber /*int*/  = (int) (parseNumber(ba,_parts[3]));
main._serverhost /*String*/  = BA.NumberToString(parseNumber(ba,_parts[0]))+"."+BA.NumberToString(parseNumber(ba,_parts[1]))+"."+BA.NumberToString(parseNumber(ba,_parts[2]));
return "";
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
main._serverhost /*String*/  = "";
main._iphostnumber /*int*/  = 0;
enableWifi(ba,Common.True);
return "";
 }
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
main._serverhost /*String*/  = "";
main._iphostnumber /*int*/  = 0;
enableWifi(ba,Common.True);
 };
 };
return "";
}
/**
 * The first line of mac.dat as a bare address: null (an empty file) gives "", and blanks, ':' and
 * '-' are dropped and letters upper-cased, as for the Wi-Fi address.
 */
public static String  _normalizemacaddress(BA ba,String _rawline) throws Exception{
if (_rawline == null) { 
return "";
 };
return _rawline.trim().replace(":","").replace("-","").toUpperCase();
}
/**
 * Keeps the hex digits of _mixed and returns the last _size of them, so the changing timestamp
 * digits, not the fixed prefix, make the address.
 */
public static String  _formatmacaddress(BA ba,String _mixed,int _size) throws Exception{
return lastCharacters(ba,_mixed.toUpperCase().replaceAll("[^0-9A-F]",""),_size);
}

public static int codbussola = 0;
public static int selcol = 0;
public static int oldea = 0;
public static int ea = 0;
public static int coper = 0;
public static int mannulla = 0;
//---------------------------------------------------------------------------------
//Funzione che restituisce il prezzo del prodotto in base alla fascia e alla tabella
//---------------------------------------------------------------------------------
public static double  _getprezzo(BA ba, int i) throws Exception {

	int x = 0;
	
	// A band chosen on the order wins only when it lies between 1 and columnCount.
	if (comandaform.ncol>0 & comandaform.ncol<=columnCount) {
		ea = comandaform.ncol;
		//la fascia precedente resta se è bloccata nella comanda
		if (!(oldea>0 & comandaform.bloccafascia!=0))
			oldea = ea;
	    }
	else {
		//senza programmazione fasce si usa la prima fascia
		if (coper == 0) {
			ea = 1;
	    }
		else {
			//fascia programmata per giorno della settimana e ora
			x = DateTime.GetDayOfWeek(getTimeStampWithOffset(ba))-2;
			x = x < 0 ? 6 : x;
			ea = AppSettings.roomPriceLists[selcol][x][DateTime.GetHour(getTimeStampWithOffset(ba))];
	    }
	}
	//recupera il prezzo
	double _prezzo = 0.0;
	switch (ea) {
		case 2:
        	_prezzo = articles[i].Prezzo2;
        	break;
		case 3:
        	_prezzo = articles[i].Prezzo3;
        	break;
		case 4:
        	_prezzo = articles[i].Prezzo4;
        	break;
		case 5:
        	_prezzo = articles[i].Prezzo5;
        	break;
		case 6:
        	_prezzo = articles[i].Prezzo6;
        	break;
		case 7:
        	_prezzo = articles[i].Prezzo7;
        	break;
		case 8:
        	_prezzo = articles[i].Prezzo8;
        	break;
		case 9:
        	_prezzo = articles[i].Prezzo9;
        	break;
		case 10:
        	_prezzo = articles[i].Prezzo10;
        	break;
		default:
        	_prezzo = articles[i].Prezzo1;
        	break;
	 }

	//se il prezzo è 0 allora prende il prezzo di default
	if (articles[i].Tipo != 3 & articles[i].Tipo != 18) {
		// A zero price falls back to Prezzo1 only when the item's Tipo is neither 3 nor 18.
		if (_prezzo==0) {
			_prezzo = articles[i].Prezzo1;
	    }
	}
  return _prezzo;
}

//------------------------------
//Funzione che aumenta il codice della bussola di stampa
//------------------------------
public static String  _aggiornacoda(BA ba) throws Exception {
	codbussola = 0;
	if (File.Exists(dataDirectory,"progcom.dat")) {
		File.TextReaderWrapper tr = new File.TextReaderWrapper();
		
		tr.Initialize(File.OpenInput(dataDirectory,"progcom.dat").getObject());
		
		codbussola = (int) parseNumber(ba, tr.ReadLine());
		tr.Close();
	}
	if (++codbussola>255)
		codbussola = 1;
	File.TextWriterWrapper tw = new File.TextWriterWrapper();
	tw.Initialize(File.OpenOutput(dataDirectory,"progcom.dat",false).getObject());
	tw.WriteLine(BA.NumberToString(codbussola));
	tw.Close();
	
	return "";
}

//----------------------------------------------------
//Funzione che restituisce il numero di coperti per il tavolo
//----------------------------------------------------
public static int  _getcoperti(BA ba) throws Exception {
	if (mannulla == 1) {
		if (AppSettings.selectedAliasIndex>0) {
			// Table rooms are numbered from 1, while rooms starts at 0.
			int sala = main._tavoli[AppSettings.selectedAliasIndex].Sala - 1;
			if (AppSettings.rooms[sala].ChiediCoperti>-1 & AppSettings.rooms[sala].CodiceCoperto>-1)
				return AppSettings.rooms[sala].ChiediCoperti;
			else 
				return mannulla;
		}
    }
	return 0;
}

//------------------------------
//Funzione che crea lo sfondo a gradiente del tasto
//------------------------------
public static StateListDrawable  _makebtndrawable(BA ba, int r, int g, int b) throws Exception {
 anywheresoftware.b4a.objects.drawable.StateListDrawable sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
 anywheresoftware.b4a.objects.drawable.GradientDrawable f = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
 anywheresoftware.b4a.objects.drawable.GradientDrawable p = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
 int[] clrs = new int[] {anywheresoftware.b4a.keywords.Common.Colors.RGB(r,g,b),darkenRgb(ba, r,g,b)};
 f.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),clrs);
 f.setCornerRadius(cornerRadius);
 p.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"BOTTOM_TOP"),clrs);
 p.setCornerRadius(cornerRadius);
 sld.Initialize();
 sld.AddState(android.R.attr.state_pressed, p.getObject());
 sld.AddCatchAllState(f.getObject());
 return sld;
}

//------------------------------
//Funzione che restituisce l'indice del separatore
//------------------------------
public static int  _separatore_indice(BA ba, int c) throws Exception {
int i;
	if (eventMode==0 & groupSixtyFive==0) {
		c--;
    }
	// The loop includes separatorCount, so separators needs separatorCount+1 entries. A miss returns 0, the same as a match at
	// index 0.
	for (i = 0; i<= separatorCount; i++) {
		if (separators[i].ID==c-1) {
			return i;
        }
    }
	return 0;
}

//------------------------------
//Funzione che associa l'immagine al tasto
//------------------------------
public static StateListDrawable  _makeimgbtndrawable(BA ba, String img) throws Exception {
 anywheresoftware.b4a.objects.drawable.StateListDrawable sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
 anywheresoftware.b4a.objects.drawable.BitmapDrawable bdrw = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
 bmp.Initialize(File.getDirAssets(),img);
 bdrw.Initialize(bmp.getObject());
 sld.Initialize();
 sld.AddState(android.R.attr.state_enabled, bdrw.getObject());
 return sld;
}

//------------------------------
//Funzione che testa il campo inserito come ip
//------------------------------
public static boolean  _validateip(BA ba, String s) throws Exception {
anywheresoftware.b4a.keywords.Regex.MatcherWrapper matcher1 = null;
int i = 0;
 matcher1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
 matcher1 = Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$", s);
 if (matcher1.Find()==false)
     return false;
 for (i = 1; i<= 4; i++) {
     if ((double)(Double.parseDouble(matcher1.Group(i)))>255 | (double)(Double.parseDouble(matcher1.Group(i)))<0)
         return false;
 }
 return true;
}

//------------------------------
//Funzione che tronca la stringa
//------------------------------
public static String  _left(BA ba, String v, int size) throws Exception {
	return ((v).length()>size) ? (v).substring(0,size) : (v);
}

    public static int destination = 0;
    public static String surchargeLabel = "";
    public static int roomMode = 0;

    public static String loadTables(BA ba) throws Exception {
        BA processBA = ba.processBA == null ? ba : ba.processBA;
        surchargeLabel = "Maggiorazione";
        hasTableAliases = false;
        destination = 5;
        roomMode = 0;
        int limitObjects = maxItems + 1;
        for (int _oggettopiantina = 0; _oggettopiantina <= limitObjects; _oggettopiantina++) {
            main._piantinalienzuolo[_oggettopiantina].AliasTavolo = "";
            main._piantinalienzuolo[_oggettopiantina].Sala = 0;
            main._piantinalienzuolo[_oggettopiantina].Tavolo = 0;
            main._piantinalienzuolo[_oggettopiantina].Icona = 0;
        }
        int limitTables = maxItems;
        for (int _tav = 0; _tav <= limitTables; _tav++) {
            main._tavoli[_tav].Stato = 0;
            main._tavoli[_tav].Importo = " ";
            main._tavoli[_tav].Alias = "Tavolo " + BA.NumberToString(_tav);
            main._tavoli[_tav].Cliente = "";
            main._tavoli[_tav].TavoloPadre = 0;
            main._tavoli[_tav].Icona = (int) Double.parseDouble("0");
            main._tavoli[_tav].Usato = (int) Double.parseDouble("0");
            main._tavoli[_tav].StatoConti = "";
            main._tavoli[_tav].TempoApertura = "";
            main._tavoli[_tav].Lento = 0;
        }
        main._tavoli[1001].Usato = (int) Double.parseDouble("99");
        boolean roomMapExists = File.Exists(dataDirectory, "menu/mappasale.rq");
        String _ft = "menu/mappatavoli.rq";
        try {
            int _maxtabacc;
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
                for (int _tav = 1; _tav <= limitUsed; _tav++) {
                    main._tavoli[_tav].Usato = (int) Double.parseDouble("0");
                }
                File.TextReaderWrapper _in = new File.TextReaderWrapper();
                _in.Initialize(File.OpenInput(dataDirectory, _ft).getObject());
                try {
                while (_in.Ready()) {
                    String _s = trimString(ba, _in.ReadLine());
                    if (_s.indexOf(";") > -1) {
                        String[] _ln = Regex.Split(";", _s);
                        if (Double.parseDouble(_ln[0]) < _maxtabacc && parseNumber(ba, _ln[3]) >= 0.0) {
                            // Map object line: object;table;alias;room;icon
                            main._piantinalienzuolo[(int) Double.parseDouble(_ln[0])].Tavolo = (int) Double.parseDouble(_ln[1]);
                            main._piantinalienzuolo[(int) Double.parseDouble(_ln[0])].Sala = (int) Double.parseDouble(_ln[3]);
                            main._piantinalienzuolo[(int) Double.parseDouble(_ln[0])].Icona = (int) Double.parseDouble(_ln[4]);
                            main._piantinalienzuolo[(int) Double.parseDouble(_ln[0])].AliasTavolo = _ln[2];
                            main._tavoli[(int) Double.parseDouble(_ln[1])].Usato = (int) Double.parseDouble("1");
                            if (!_ln[2].trim().equals("")) {
                                hasTableAliases = true;
                                main._tavoli[(int) Double.parseDouble(_ln[1])].Alias = _ln[2];
                            }
                            main._tavoli[(int) Double.parseDouble(_ln[1])].Sala = (int) Double.parseDouble(_ln[3]);
                            main._tavoli[(int) Double.parseDouble(_ln[1])].Icona = (int) Double.parseDouble(_ln[4]);
                        } else if (_ln[0].equals(BA.NumberToString(_maxtabacc))) {
                            // Settings line, keyed by the object limit
                            try {
                                destination = (int) parseNumber(ba, _ln[1]);
                            } catch (Exception e) {
                                processBA.setLastException(e);
                                destination = 5;
                            }
                            try {
                                if (parseNumber(ba, _ln[4]) == 0.0) {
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
                } finally {
                _in.Close();
                }
            } else {
                // No map file: the first 281 tables are in use, 56 to a room
                int limitDefault = maxItems;
                for (int _tav = 0; _tav <= limitDefault; _tav++) {
                    if (_tav <= 280) {
                        main._tavoli[_tav].Usato = (int) Double.parseDouble("1");
                        main._tavoli[_tav].Sala = (int) (_tav / 56.0 + 1.0);
                    }
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("316056420", Common.LastException(ba).getMessage(), 0);
        }
        int limitExits = maxExits;
        for (int _tav = 0; _tav <= limitExits; _tav++) {
            exitItems[_tav].Uscita = 0;
            exitItems[_tav].Descrizione = "";
        }
        if (roomMode == 1) {
            if (File.Exists(dataDirectory, "menu/uscite.rq")) {
                File.TextReaderWrapper _in = new File.TextReaderWrapper();
                _in.Initialize(File.OpenInput(dataDirectory, "menu/uscite.rq").getObject());
                int _tav = 0;
                try {
                while (_in.Ready()) {
                    String _s = trimString(ba, _in.ReadLine());
                    if (_s.indexOf(";") > -1) {
                        String[] _ln2 = Regex.Split(";", _s);
                        // Exit codes must be 1 to maxExits. Accepted lines fill the array from
                        // index 0 in file order, skipping nothing in between.
                        if (parseNumber(ba, _ln2[0]) > 0.0 && parseNumber(ba, _ln2[0]) <= maxExits) {
                            exitItems[_tav].Uscita = (int) parseNumber(ba, _ln2[0]);
                            exitItems[_tav].Descrizione = _ln2[1];
                            _tav++;
                        }
                    }
                }
                } finally {
                _in.Close();
                }
            }
        }
        return "";
    }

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

    public static String _buildcomandapayload(BA ba) throws Exception {
        String _payload = "";
        int limit = comandaCount - 1;
        for (int _i = 0; _i <= limit && commandTableB[_i].Codice != 0; _i++) {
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
        comandaform.userName = "{{" + _payload + "}}";
        return "";
    }

    /**
     * Null becomes ""; any other string, blank or not, is returned as it is.
     */
    public static String _safestring(BA ba, String _s) throws Exception {
        return _s == null ? "" : _s;
    }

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
        for (int i = 1; i <= count; i++) {
            result = result + s;
        }
        return result;
    }

    public static long getTimeStampWithOffset(BA ba) throws Exception {
        DateTime.setDateFormat("dd-MM-yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        return DateTime.getNow() + deadlineMillis;
    }

    // Collects the changes made to already sent items as "UID;code;value;;;|" records.
    public static String buildModifiedItemsString(BA ba) throws Exception {
        Integer one = 1;
        int idx = 0;
        String result = "";
        while (idx <= comandaCount - 1 && commands[idx].Codice != 0) {
            if (lookupUid(ba, commands[idx].UID).equals("")) {
                idx++;
                continue;
            }
            if (commands[idx].Stampato > 0 && commands[idx].TipoVar != -3) {
                if (commands[idx].ModValore > 0 || commands[idx].ModDescrizione > 0 || commands[idx].ModSottoConto > 0
                        || commands[idx].Abbuonato != commands[idx].OldAbbuonato) {
                    switch (BA.switchObjectToInt(commands[idx].ModValore, one, 2)) {
                        case 0:
                            result = result + commands[idx].UID + ";" + BA.NumberToString(commands[idx].ModValore) + ";" + BA.NumberToString(commands[idx].Prezzo) + ";;;|";
                            break;
                        case 1:
                            result = result + commands[idx].UID + ";" + BA.NumberToString(commands[idx].ModValore) + ";" + BA.NumberToString(commands[idx].Qta) + ";;;|";
                            break;
                    }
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
            if (comandaform.filterActive == 1 && commands[idx].Turno < 0) {
                result = result + commands[idx].UID + ";902;" + BA.NumberToString(commands[idx].Turno) + ";;;|";
                idx++;
                continue;
            }
            if (commands[idx].Stampato != 0 || commands[idx].TipoVar != -3) {
                idx++;
                continue;
            }
            result = result + commands[idx].UID + ";999;" + BA.NumberToString(commands[idx].Codice) + ";" + commands[idx].Descrizione + ";" + commands[idx].DescLunga + ";" + BA.NumberToString(commands[idx].Prezzo) + ";;;|";
            idx++;
        }
        comandaform.tableName = "{[" + result + "]}";
        return "";
    }

    // Collects the new quantities of each main item, followed by its variants (Tipo >= 99, 8 or 9).
    public static String buildChangedOrderString(BA ba) throws Exception {
        int idx = 0;
        String result = "";
        while (idx <= comandaCount - 1 && commands[idx].Codice != 0) {
            if (commands[idx].Qta <= commands[idx].OldQta && commands[idx].Avanzato != 99 || commands[idx].Tipo == 8 ||
                    commands[idx].Tipo == 9 || commands[idx].Tipo >= 99 || commands[idx + 1].Gusto == 99 ||
                    commands[idx + 1].TipoVar == -3 && !commands[idx].UID.equals("")) {
                idx++;
                continue;
            }
            result = result + BA.NumberToString(commands[idx].Codice) + ";" + commands[idx].DescLunga + ";" +
                    commands[idx].Descrizione + ";" + Common.NumberFormat2(commands[idx].Prezzo, 1, 2, 2, false) + ";" +
                    Common.NumberFormat2(commands[idx].PrezzoOriginale, 1, 2, 2, false) + ";";
            result = result + BA.NumberToString(commands[idx].Qta - commands[idx].OldQta) + ";";
            result = result + BA.NumberToString(commands[idx].Tipo) + ";" +
                    BA.NumberToString(commands[idx].Uscita) + ";" +
                    BA.NumberToString(commands[idx].ImportoCalcolato) + ";" +
                    BA.NumberToString(commands[idx].ImportoForzato) + ";" +
                    BA.NumberToString(commands[idx].SottoConto) + ";" +
                    BA.NumberToString(commands[idx].Abbuonato) + ";" +
                    BA.NumberToString(commands[idx].DaMacro) + ";;;;;|";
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
        comandaform.listinoData = "[[" + result + "]]";
        return "";
    }

    // The UID the server gave an order row; "" (or null) means the row was never sent.
    public static String lookupUid(BA ba, String uid) throws Exception {
        return trimString(ba, uid);
    }

	public static String _process_globals() throws Exception {
		// Inizializza tutte le variabili globali del processo
		defaultText = main.decodeString(new byte[]{}, 275660);
		fileProvider = new fileprovider();
		sdkVersion = 0;
		fileReady = false;
		fileBusy = false;
		defaultHost = "";
		currentTableId = 0;
		pageIds = new int[1000];
		pageSizes = new int[1000];
		wifiClient = new MLwifi();
		customMacAddress = "";
		backgroundColor = Common.Colors.RGB(48, 48, 48);
		maxItems = 999;
		wifiBuffer = main.decodeString(new byte[]{}, 474706);
		comandaCount = 399;
		columnCount = 4;
		maxExits = 16;
		exitItems = new _uscitetype[maxExits + 1];
		int arrayLength = exitItems.length;
		for (int index = 0; index < arrayLength; index++) {
			exitItems[index] = new _uscitetype();
		}
		messageList = new List();
		operatorRecords = new _operatoristru[101];
		arrayLength = operatorRecords.length;
		for (int index = 0; index < arrayLength; index++) {
			operatorRecords[index] = new _operatoristru();
		}
		pagamenti = new _pagamentistru[100];
		arrayLength = pagamenti.length;
		for (int index = 0; index < arrayLength; index++) {
			pagamenti[index] = new _pagamentistru();
		}
		pagamentiCount = 0;
		articleSearchList = new List();
		variantSearchList = new List();
		printIndex = 0;
		maxMacros = 100;
		macroItems = new _macrotype[maxMacros + 1];
		arrayLength = macroItems.length;
		for (int index = 0; index < arrayLength; index++) {
			macroItems[index] = new _macrotype();
		}
		coverItems = new _elencocopertitype[100];
		arrayLength = coverItems.length;
		for (int index = 0; index < arrayLength; index++) {
			coverItems[index] = new _elencocopertitype();
		}
		serviceName = main.decodeString(new byte[]{}, 80867);
		currentTime = 0;
		isLoggedIn = false;
		loginState = 0;
		kiosk = 0;
		priceListNames = new String[12];
		Arrays.fill(priceListNames, "");
		priceListPrefixes = new String[12];
		Arrays.fill(priceListPrefixes, "");
		fontSize = 2;
		menuSize = 2500;
		screenOff = false;
		roomCount = 9;
		silentMode = false;
		separatorIndex = 0;
		separators = new _separatoristru[7];
		arrayLength = separators.length;
		for (int index = 0; index < arrayLength; index++) {
			separators[index] = new _separatoristru();
		}
		separatorCount = 0;
		repartCapacity = 1000;
		groupRecords = new _gruppirepartitype[1];
		arrayLength = groupRecords.length;
		for (int index = 0; index < arrayLength; index++) {
			groupRecords[index] = new _gruppirepartitype();
		}
		departments = new _repartitype[repartCapacity + 3];
		arrayLength = departments.length;
		for (int index = 0; index < arrayLength; index++) {
			departments[index] = new _repartitype();
		}
		activeSections = new _repartitype[repartCapacity + 3];
		arrayLength = activeSections.length;
		for (int index = 0; index < arrayLength; index++) {
			activeSections[index] = new _repartitype();
		}
		sectionsById = new _repartitype[repartCapacity + 3];
		arrayLength = sectionsById.length;
		for (int index = 0; index < arrayLength; index++) {
			sectionsById[index] = new _repartitype();
		}
		articles = new _articolitype[10001];
		arrayLength = articles.length;
		for (int index = 0; index < arrayLength; index++) {
			articles[index] = new _articolitype();
		}
		variantItems = new _variantitype[2001];
		arrayLength = variantItems.length;
		for (int index = 0; index < arrayLength; index++) {
			variantItems[index] = new _variantitype();
		}
		roomPriceLists = new int[10][][];
		arrayLength = roomPriceLists.length;
		for (int roomIndex = 0; roomIndex < arrayLength; roomIndex++) {
			roomPriceLists[roomIndex] = new int[7][];
			for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
				roomPriceLists[roomIndex][dayIndex] = new int[24];
			}
		}

		commands = new _comandatype[comandaCount + 2];
		arrayLength = commands.length;
		for (int index = 0; index < arrayLength; index++) {
			commands[index] = new _comandatype();
		}
		commandTableB = new _comandatype[comandaCount + 2];
		arrayLength = commandTableB.length;
		for (int index = 0; index < arrayLength; index++) {
			commandTableB[index] = new _comandatype();
		}
		commandTableC = new _comandatype[comandaCount + 2];
		arrayLength = commandTableC.length;
		for (int index = 0; index < arrayLength; index++) {
			commandTableC[index] = new _comandatype();
		}
		visibleCommands = new _comandatype[comandaCount + 2];
		arrayLength = visibleCommands.length;
		for (int index = 0; index < arrayLength; index++) {
			visibleCommands[index] = new _comandatype();
		}
		commandIndex = 0;
		commandCount = 0;
		commandTableE = new _comandatype[comandaCount + 2];
		arrayLength = commandTableE.length;
		for (int index = 0; index < arrayLength; index++) {
			commandTableE[index] = new _comandatype();
		}
		commandSlot = 0;
		commandLimit = 0;
		gruppiFileFound = false;
		rooms = new _nomisaletype[roomCount];
		arrayLength = rooms.length;
		for (int index = 0; index < arrayLength; index++) {
			rooms[index] = new _nomisaletype();
		}
		cachedMacAddress = "";
		descPrefixSeven = main.decodeString(new byte[]{}, 652163);
		descPrefixSix = main.decodeString(new byte[]{}, 555717);
		headerCode = 0;
		customerName = "";
		footerLabel = "";
		footerCode = 0;
		totalAmount = 0d;
		discountAmount = 0d;
		gapSize = 0;
		flagA = false;
		flagB = false;
		labelText = "";
		labelCode = 0;
		fontSize2 = 4545;
		access = 1234;
		roundingStep = 0;
		departmentType = 0;
		offlineOpenWarning = 1;
		autoUpdateState = 1;
		testWifi = 0;
		tableMap = 0;
		itemFontSize = 0;
		autoExecution = 0;
		stateSlot16 = 0;
		roundingMode = 0;
		phaseThree = 0;
		useCaller = 0;
		bigTable = 0;
		phaseFive = 0;
		buttonList = 0;
		keyboardAlias = 0;
		priceProfile = 1;
		operatorEveryOpening = 0;
		stateSlot18 = 1;
		phaseSix = 0;
		phaseSeven = 0;
		phaseEight = 0;
		phaseNine = 0;
		containsStart = 0;
		groupZero = 0;
		cachedLevel = 0;
		priceLevel = 0;
		coversEnabled = 0;
		selectedAliasIndex = 0;
		deadlineMillis = 0L;
		displayText = "";
		unitPrice = 0;
		baseIndex = 0;
		coverCount = 0d;
		calcMode = 0;
		ignoreConvenzioni = 0;
		limitCount = 0;
		isFlagged = false;
		longDescription = 0;
		volume = 1d;
		serverIp = 0;
		groupFifty = 0;
		groupFiftyTwo = 0;
		groupFiftyOne = 0;
		groupFiftyThree = 0;
		departments3Rows = 0;
		groupFiftyEight = 0;
		groupSixtyThree = 0;
		groupFiftyFive = 0;
		groupFiftySix = 0;
		groupFiftySeven = 0;
		groupFiftyNine = 0;
		groupSixty = 0;
		groupSixtyOne = 0;
		groupSixtyTwo = 0;
		previousPageVariants = 0;
		groupSixtyFour = 0;
		stateSlot53 = 0;
		groupSixtyFive = 0;
		groupSixtySix = 0;
		discountCredit = 0d;
		discountLimit = 0d;
		orientalLanguage = 0;
		groupSeventyThree = 0;
		groupSixtyNine = 0;
		groupSeventy = 0;
		groupSeventyOne = 0;
		groupSeventyTwo = 0;
		showModifiers = 0;
		forceOrientation = 0;
		requestedOrientation = -1;
		scrollButtons = 0;
		groupSeventyFour = 1;
		groupSeventyFive = 0;
		confirmCloseDocument = 0;
		groupSeventySix = 0;
		groupSeventySeven = 0;
		posFilter = 0;
		androidDataKey = 0L;
		groupEightyFour = 0;
		groupSeventyEight = 1;
		groupSeventyNine = 0;
		disabilitaKeyguard = 0;
		groupEighty = 0;
		groupEightyOne = 0;
		eventMode = 0;
		defaultCoverCode = 0;
		stateSlot88 = 0;
		groupEightyFive = 0;
		extendedSettings = 0;
		navigationCodes = 0;
		listStretch = 0;
		moveWithList = 0;
		stateSlot86 = 0;
		stateSlot87 = 0;
		statusText = "";
		stateSlot29 = 0;
		scaleX = 0f;
		scaleY = 0f;
		_rappx_h = 0f;
		_rappy_h = 0f;
		scaleMin = 0f;
		portraitWidth = 0;
		portraitHeight = 0;
		_screenw_h = 0;
		_screenh_h = 0;
		cornerRadius = 0;
		dataDirectory = "";
		_max_rssi = -55;
		_min_rssi = -100;
		isScanning = false;
		isConnected = false;
		rssiValues = new int[10];
		appName = "";
		phone = new Phone();
		phoneWakeState = new Phone.PhoneWakeState();
		mediaPlayer = new MediaPlayerWrapper();
		stateSlot93 = 0;
		coverChargeIndex = -1;
		stateSlot95 = 0;
		stateSlot96 = 0;
		iconBitmaps101 = new CanvasWrapper.BitmapWrapper[2];
		int lengthPools = iconBitmaps101.length;
		for (int index = 0; index < lengthPools; index++) {
			iconBitmaps101[index] = new CanvasWrapper.BitmapWrapper();
		}

		iconBitmaps0 = new CanvasWrapper.BitmapWrapper[3];
		lengthPools = iconBitmaps0.length;
		for (int index = 0; index < lengthPools; index++) {
			iconBitmaps0[index] = new CanvasWrapper.BitmapWrapper();
		}

		iconBitmaps2 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = iconBitmaps2.length;
		for (int index = 0; index < lengthPools; index++) {
			iconBitmaps2[index] = new CanvasWrapper.BitmapWrapper();
		}

		iconBitmaps3 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = iconBitmaps3.length;
		for (int index = 0; index < lengthPools; index++) {
			iconBitmaps3[index] = new CanvasWrapper.BitmapWrapper();
		}

		iconBitmaps8 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = iconBitmaps8.length;
		for (int index = 0; index < lengthPools; index++) {
			iconBitmaps8[index] = new CanvasWrapper.BitmapWrapper();
		}

		iconBitmaps9 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = iconBitmaps9.length;
		for (int index = 0; index < lengthPools; index++) {
			iconBitmaps9[index] = new CanvasWrapper.BitmapWrapper();
		}

		tableBitmapsOther = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = tableBitmapsOther.length;
		for (int index = 0; index < lengthPools; index++) {
			tableBitmapsOther[index] = new CanvasWrapper.BitmapWrapper();
		}

		iconBitmapsOther = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = iconBitmapsOther.length;
		for (int index = 0; index < lengthPools; index++) {
			iconBitmapsOther[index] = new CanvasWrapper.BitmapWrapper();
		}

		tableBitmaps0 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = tableBitmaps0.length;
		for (int index = 0; index < lengthPools; index++) {
			tableBitmaps0[index] = new CanvasWrapper.BitmapWrapper();
		}

		tableBitmaps2 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = tableBitmaps2.length;
		for (int index = 0; index < lengthPools; index++) {
			tableBitmaps2[index] = new CanvasWrapper.BitmapWrapper();
		}

		tableBitmaps3 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = tableBitmaps3.length;
		for (int index = 0; index < lengthPools; index++) {
			tableBitmaps3[index] = new CanvasWrapper.BitmapWrapper();
		}

		tableBitmaps8 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = tableBitmaps8.length;
		for (int index = 0; index < lengthPools; index++) {
			tableBitmaps8[index] = new CanvasWrapper.BitmapWrapper();
		}

		tableBitmaps9 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = tableBitmaps9.length;
		for (int index = 0; index < lengthPools; index++) {
			tableBitmaps9[index] = new CanvasWrapper.BitmapWrapper();
		}

		tableBitmaps101 = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = tableBitmaps101.length;
		for (int index = 0; index < lengthPools; index++) {
			tableBitmaps101[index] = new CanvasWrapper.BitmapWrapper();
		}

		contiBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = contiBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			contiBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		bitmapsA = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = bitmapsA.length;
		for (int index = 0; index < lengthPools; index++) {
			bitmapsA[index] = new CanvasWrapper.BitmapWrapper();
		}

		bitmapsB = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = bitmapsB.length;
		for (int index = 0; index < lengthPools; index++) {
			bitmapsB[index] = new CanvasWrapper.BitmapWrapper();
		}

		bitmapCurrent = new CanvasWrapper.BitmapWrapper();
		bitmapIndex = 0;
		hasTableAliases = false;
		bitmapSize = 0;
		hiddenPaymentPos = 3;
		return "";
	}

    /**
     * Retrieves the characters from the right of the string
     *
     * @param s             The String
     * @param numOfCaracter The num of caracters wanted
     */
    public static String lastCharacters(BA ba, String s, int numOfCaracter) throws Exception {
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
        if (appName.contains("RistoDroid")) {
            kiosk = 0;
            autoExecution = 1;
        }

        File file1 = Common.File;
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
        w.Initialize(Common.File.OpenOutput(dataDirectory, "Settings.dat", false).getObject());


        w.WriteLine("sizefontarticoli;" + BA.NumberToString(itemFontSize));
        w.WriteLine("avvisaaperturaoffline;" + BA.NumberToString(offlineOpenWarning));
        w.WriteLine("tiporeparti;" + BA.NumberToString(departmentType));
        w.WriteLine("aggiornastatoauto;" + BA.NumberToString(autoUpdateState));
        w.WriteLine("testwifi;" + BA.NumberToString(testWifi));
        w.WriteLine("mappatavoli;" + BA.NumberToString(tableMap));


        w.WriteLine("serverip;" + BA.NumberToString(serverIp));
        w.WriteLine("ordermanip;" + defaultHost);
        w.WriteLine("usadesclunga;" + BA.NumberToString(longDescription));
        w.WriteLine("operatoresetup;" + BA.NumberToString(setupOperator));
        w.WriteLine("disabilitakeyguard;" + BA.NumberToString(disabilitaKeyguard));
        w.WriteLine("kiosk;" + BA.NumberToString(kiosk));
        w.WriteLine("accesso;" + BA.NumberToString(access));
        w.WriteLine("esecuzioneauto;" + BA.NumberToString(autoExecution));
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
        w.WriteLine("nonusaremodificatori;" + BA.NumberToString(disableModifiers));
        w.WriteLine("rispettavariantifile;" + BA.NumberToString(keepFileVariants));
        w.WriteLine("mostramodificatori;" + BA.NumberToString(showModifiers));
        w.WriteLine("btnlista;" + BA.NumberToString(buttonList));
        w.WriteLine("forzaorientamento;" + BA.NumberToString(forceOrientation));
        w.WriteLine("btnlista;" + BA.NumberToString(buttonList));
        w.WriteLine("usasottotavoli;" + BA.NumberToString(useSubTables));
        w.WriteLine("operatoreconpwd;" + BA.NumberToString(operatorWithPassword));
        w.WriteLine("usacopertimultipli;" + BA.NumberToString(useMultipleCovers));
        w.WriteLine("modificaprezzoconprezzozero;" +
            BA.NumberToString(editPriceWhenZero));
        w.WriteLine("modificaprezzosoloinaumento;" +
            BA.NumberToString(editPriceIncreaseOnly));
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
        // other value gives -1. Until the first save, requestedOrientation stays at its initial -1.
        if (forceOrientation == 1)
            requestedOrientation = 1;
        else if (forceOrientation == 2)
            requestedOrientation = 0;
        else
            requestedOrientation = -1;

        return "";
    }

    /**
     * Abilita/Disabilita il wi-fi.
     **/
    public static String enableWifi(BA ba, boolean _enable) throws Exception {
        AppSettings.wifiClient.EnableWifi(_enable);


        return "";
    }

	public static int settingOne;
	public static int settingTwo;
	public static int settingThree;
	public static int settingFour;
	public static int settingFive;
	public static int settingSix;
	public static int settingSeven;
	public static int settingEight;
	public static int settingNine;

	public static int settingEleven;
	public static int settingTwelve;

	public static int settingFourteen;
	public static int settingFifteen;
	public static int settingSixteen;

	public static int settingSeventeen;
	public static int settingEighteen;
	public static int settingNineteen;
	public static int settingTwenty;
	public static int settingTwentyOne;
	public static int groupFiftyFour;
	public static int groupSixtySeven;
	public static int lastBaseIndex;

	
	public static String parseSettings(BA ba, String s) throws Exception{

		int salva, prevPhaseEight, prevSettingThree, prevBaseIndex, prevSettingTwo, prevSettingFour, prevGroupSixtyFive, prevSettingSix, prevSettingSeven;
		
		salva=0;
				
		// a leading "(%(%" marks the extended form
		if (s.indexOf("(%(%") == 0){
			extendedSettings=1;
			settingOne = roundingStep;
		}
		else{
			extendedSettings=0;
			settingOne = 0;
		}
		s = s.replace("(%", "");
		
		String[] sett;
		double tend;
		
		prevPhaseEight = phaseEight;
		prevBaseIndex = baseIndex;
		prevSettingThree = settingThree;
		prevSettingTwo = settingTwo;
		prevSettingFour = settingFour;
		prevGroupSixtyFive = groupSixtyFive;
		prevSettingSix = settingSix;
		prevSettingSeven = settingSeven;
		
		sett = Regex.Split(";", s);
		tend= Double.parseDouble(sett[0]);
		deadlineMillis = (long)(tend - DateTime.getNow());

		baseIndex = (int)Double.parseDouble(sett[1]);
		ignoreConvenzioni = (int)Double.parseDouble(sett[2]);
		coversEnabled = (int)Double.parseDouble(sett[3]);

		groupFiftyEight = (int)Double.parseDouble(sett[4]);
		groupFiftyFour = (int)Double.parseDouble(sett[5]);
		groupFiftyFive = (int)Double.parseDouble(sett[6]);
		groupFiftySix = (int)Double.parseDouble(sett[7]);
		groupFiftySeven = (int)Double.parseDouble(sett[8]);
		groupFiftyNine = (int)Double.parseDouble(sett[9]);
		groupSixty = (int)Double.parseDouble(sett[10]);
		
		settingEleven = (int)Double.parseDouble(sett[11]);
		settingTwelve = (int)Double.parseDouble(sett[12]);
		
		settingSixteen = (int)Double.parseDouble(sett[13]);
		groupEightyFive = (int)Double.parseDouble(sett[14]);
		phaseSix = (int)Double.parseDouble(sett[15]);
		
		try {
			settingSeventeen = (int)Double.parseDouble(sett[16]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);settingSeventeen = 0;
		}
		
		
		try {
			settingTwenty = (int)parseNumber(ba, sett[17]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);settingTwenty = 0;
		}
		try {
			stateSlot96 = (int)parseNumber(ba, sett[18]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);stateSlot96 = 0;
		}
				
		try {
			groupSixtyThree = (int)parseNumber(ba, sett[19]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);groupSixtyThree = 0;
		}
		try {
			settingEighteen = (int)parseNumber(ba,sett[20]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);settingEighteen = 0;
		}
		try {
			settingFifteen = (int)parseNumber(ba,sett[21]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);settingFifteen = 0;
		}
		
		try {
			groupSixtyFour = (int)parseNumber(ba,sett[22]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);groupSixtyFour = 0;
		}
		
		try {
			discountCredit = parseNumber(ba, sett[23]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);discountCredit = 0;
		}
				
		
		try {
			groupZero = (int)parseNumber(ba, sett[24]) ;
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);groupZero = 1;		
		}
		try {
			groupFifty = (int)parseNumber(ba,sett[25]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);groupFifty = 0;
		}
		
		try {
			phaseFive = (int)parseNumber(ba, sett[26]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);phaseFive = 1;
		}
		
		try {
			phaseSeven = (int)parseNumber(ba, sett[27]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);phaseSeven = 0;
		}
		try {
			groupSixtyOne = (int)parseNumber(ba, sett[28]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); groupSixtyOne = 0;
		}
		
		
		try {
			groupSixtyTwo = (int)parseNumber(ba, sett[29]);
			
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); groupSixtyTwo = 0;
		}
		try {
			phaseNine = (int)parseNumber(ba, sett[30]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);phaseNine = 1;
		}
		
		try {
			settingFourteen = (int)parseNumber(ba, sett[31]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);settingFourteen = 1;
		}
		try {
			settingFour = (int)parseNumber(ba, sett[32]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); settingFour = 0;
		}
		
		
		try {
			discountLimit = parseNumber(ba, sett[33]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); discountLimit = 0;
		}
		
		try {
			phaseEight = (int)parseNumber(ba, sett[34]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); phaseEight = 1;
		}
		try {
			groupSixtySix = (int)parseNumber(ba, sett[35]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); groupSixtySix = 0;
		}
		try {
			groupSixtyFive = (int)parseNumber(ba, sett[36]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			groupSixtyFive = 0; 
		}
		
		try {
			settingThree = (int)parseNumber(ba, sett[37]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			settingThree = 1; 
		}
		
		try {
			settingTwo = (int)parseNumber(ba, sett[38]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			settingTwo = 0; 
		}
		
		try {
			settingSix = (int)parseNumber(ba, sett[39]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			settingSix = 1; 
		}
		
		try {
			settingSeven = (int)parseNumber(ba, sett[40]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			settingSeven = 0; 
		}
		
		try {
			settingEight = (int)parseNumber(ba, sett[41]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			settingEight = 0; 
		}
		
		try {
			settingNine = (int)parseNumber(ba, sett[42]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			settingNine = 0; 
		}

		
		try {
			descPrefixSix = readString(ba, sett[43]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			descPrefixSix = "1/2";
		}
		
		try {
			descPrefixSeven = readString(ba, sett[44]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			descPrefixSeven = "+++";
		}
		
		if (descPrefixSix.equals(""))
			descPrefixSix = "1/2";
		if (descPrefixSeven.equals(""))
			descPrefixSeven = "+++";
		
		try {
			serviceName = readString(ba, sett[45]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			serviceName = "Servizio";
		}
		
		if (serviceName.equals(""))
			serviceName = "Servizio";
		
		
		try {
			settingFive = (int)parseNumber(ba, sett[46]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			settingFive = 0; 
		}
		
		try {
			settingNineteen = (int)parseNumber(ba, sett[47]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			settingNineteen = 0; 
		}
		
		try {
			bitmapSize = (long)parseNumber(ba, sett[48]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			bitmapSize = 0; 
		}
		
		try {
			groupFiftyOne = (int)parseNumber(ba, sett[50]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);groupFiftyOne = 0; 
		}
		try {
			groupFiftyThree = (int)parseNumber(ba, sett[51]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); groupFiftyThree = 0;
		}
		try {
			groupFiftyTwo = (int)parseNumber(ba, sett[52]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); groupFiftyTwo = 0;
		}
		
		try {
			groupSixtySeven = (int)parseNumber(ba, sett[53]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); groupSixtySeven = 0;
		}
		
		
		try {
			settingTwentyOne = (int)parseNumber(ba, sett[56]) ;
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); settingTwentyOne = 0;
		}
		
		// save when any of the tracked settings changed
		if (settingFour != prevSettingFour || phaseEight != prevPhaseEight || prevGroupSixtyFive != groupSixtyFive || 
			prevSettingTwo != settingTwo || prevSettingThree != settingThree || prevSettingSix != settingSix || prevSettingSeven != settingSeven) {
			salva=1;
		}

		if (baseIndex != prevBaseIndex) {
			lastBaseIndex = baseIndex;
			salva=1;
		}
		
		
		
		if (baseIndex > 0 ){
			lastBaseIndex = baseIndex;
		}
		
		if (phaseEight == 0) {
			groupSixty=1;
		}
		
		if (salva==1) 
			saveSettings(ba);


		return "";
		
}

	// The text of one settings field from the server; null gives "", so the caller's default applies.
	public static String readString(BA ba, String s) throws Exception {
		return trimString(ba, s);
	}

    public static int noAutoIncrement = 0;

    // Records are separated by '!' (or '|'): ';' marks an item, '@' a level, ':' a table index.
    public static String loadCommands(BA ba, String encoded) throws Exception {
        // Turns the "&#176%" sequence back into a degree sign before splitting, so it is never
        // read as a separator.
        encoded = encoded.replace("&#176%", "\u00b0");
        int index;
        String[] _sitems = null;

        int _cmdcount = 0;
        cachedLevel = -1;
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
        encoded = encoded.replace("|", "!");
        if (encoded.contains("{}") == false && encoded.contains("!") == true) {
            _sitems = Regex.Split("!", encoded);
            _cmdcount = _sitems.length - 1;
            int _turno = 1;
            for (int i = 0; i <= _cmdcount; i++) {
                if (_sitems[i].contains(";") == true) {
                    String[] str = Regex.Split(";", _sitems[i]);
                    if (str.length < 18 || comandaform.newItemIndex >= commands.length) {
                        continue;
                    }
                    commands[(int) comandaform.newItemIndex].Codice = (int) (Double.parseDouble(str[0]));
                    commands[(int) comandaform.newItemIndex].DescLunga = str[1];
                    commands[(int) comandaform.newItemIndex].Descrizione = str[2];
                    commands[(int) comandaform.newItemIndex].Prezzo = Double.parseDouble(str[3].replace(",", "."));
                    commands[(int) comandaform.newItemIndex].PrezzoOriginale = Double.parseDouble(str[4].replace(",", "."));
                    double dbQta = Double.parseDouble(str[5].replace(",", "."));
                    commands[(int) comandaform.newItemIndex].Qta = dbQta;
                    commands[(int) comandaform.newItemIndex].OldQta = commands[(int) comandaform.newItemIndex].Qta;
                    commands[(int) comandaform.newItemIndex].Tipo = (int) (Double.parseDouble(str[6]));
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
                    index = (int) parseNumber(ba, str[17]);
                    commands[(int) comandaform.newItemIndex].Stampato = index;
                    commands[(int) comandaform.newItemIndex].IDReparto = (int) (Double.parseDouble(str[10]));
                    commands[(int) comandaform.newItemIndex].UID = decodeUnicodeEscapes(ba, str[11]);
                    commands[(int) comandaform.newItemIndex].TipoVar = (int) (Double.parseDouble(str[12]));
                    if (commands[(int) comandaform.newItemIndex].TipoVar < 0) {
                        commands[(int) comandaform.newItemIndex].Gusto = 1;
                    } else {
                        if (commands[(int) comandaform.newItemIndex].TipoVar == 99) {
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
                    comandaform.newItemIndex++;
                } else if (_sitems[i].contains("@") == true) {
                    cachedLevel = ((int) (Double.parseDouble(_sitems[i].replace("@", ""))));
                } else if (_sitems[i].contains(":") == true) {
                    // Only the number before the first ':' is used. A table from 1 to 999 that
                    // exists in main._tavoli is selected, and any other value is ignored.
                    int index2 = (int) parseNumber(ba, Regex.Split(":", _sitems[i])[0]);
                    if (index2 > 0 && index2 <= 999 && index2 < main._tavoli.length) {
                        selectedAliasIndex = index2;
                        main.selectedTableAlias = main._tavoli[selectedAliasIndex].Alias;
                    }
                }
            }
        }
        return "";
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

    // Entries are separated by ';', fields by ':' (text, station, bubble, sound, time, uid).
    // Only messages whose UID is not already in the list are added; returns how many were added.
    public static int parseMessages(BA ba, String rawMessages) throws Exception {
        _messaggitype messageItem = null;
        int addedCount = 0;
        for (String messageToken : Regex.Split(";", rawMessages)) {
            boolean isUnique = false;
            try {
                String[] fields = Regex.Split(":", messageToken);
                messageItem = new _messaggitype();
                messageItem.Messaggio = fields[0];
                messageItem.Postazione = fields[1];
                messageItem.Fumetto = (int) Double.parseDouble(fields[2]);
                messageItem.Suono = (int) Double.parseDouble(fields[3]);
                messageItem.Orario = (long) Double.parseDouble(fields[4]);
                messageItem.UID = (long) Double.parseDouble(fields[5]);
                int index = 0;
                isUnique = true;
                while (true) {
                    if (index > messageList.getSize() - 1) {
                        break;
                    }
                    new _messaggitype();
                    if (((_messaggitype) messageList.Get(index)).UID == messageItem.UID) {
                        isUnique = false;
                        break;
                    }
                    index++;
                }
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                isUnique = false;
            }
            if (isUnique) {
                addedCount++;
                messageList.Add(messageItem);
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
        // sdkVersion receives the platform SDK level read by reflection.
        sdkVersion = (int) BA.ObjectToNumber(new Reflection().GetStaticField("android.os.Build$VERSION", "SDK_INT"));
        appName = getHomePackageName(ba);
        if (!messageList.IsInitialized()) {
            messageList.Initialize();
        }
        dataDirectory = File.getDirInternal();
        DateTime.SetTimeZone(0);
        int screenW = Common.PerXToCurrent(100.0f, ba);
        int screenH = Common.PerYToCurrent(100.0f, ba);
        if (portraitWidth == 0 || _screenw_h == 0 || portraitHeight == 0 || _screenh_h == 0) {
            if (screenW > screenH) {
                _screenw_h = screenW;
                _screenh_h = screenH;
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
                scaleX = (float) (((double) screenW) / 480.0d);
                scaleY = (float) (((double) screenH) / 800.0d);
                if (scaleX > scaleY) {
                    scaleMin = scaleY;
                } else {
                    scaleMin = scaleX;
                }
                cornerRadius = (int) (6.0f * scaleX);
            }
            scaleMin = (float) (((double) scaleMin) / Common.Density);
            new Accessibility.Accessibility2();
            float fontScale = Accessibility.Accessibility2.GetUserFontScale();
            if (((double) fontScale) < 0.1d) {
                fontScale = 1.0f;
            }
            scaleMin = (float) (((double) scaleMin) / ((double) fontScale));
        }
        // The radius follows the orientation in use: scaleX stays 0 until a portrait screen is seen.
        cornerRadius = (int) (6.0f * (screenW > screenH ? _rappx_h : scaleX));
        return false;
    }

    public static boolean checkConnection(BA ba) throws Exception {
        String currentIp;
        if (fileReady) {
            if (cachedMacAddress.equals("") || main._serverhost.equals("")) {
                _resolveipaddress(ba);
            } else if (main._iphostnumber == 0) {
                _resolveipaddress(ba);
            }
            if (cachedMacAddress.equals("") || main._serverhost.equals("")) {
                return false;
            }
            return true;
        }
        try {
            currentIp = MLwifi.WifiIpAddress();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            currentIp = "127.0.0.1";
        }
        if (currentIp.equals("127.0.0.1") || currentIp.equals("")) {
            enableWifi(ba, true);
        }
        // The address is resolved again when the MAC or server host is missing, or when
        // main._iphostnumber is still 0.
        if (cachedMacAddress.equals("") || main._serverhost.equals("")) {
            _resolveipaddress(ba);
        } else if (main._iphostnumber == 0) {
            _resolveipaddress(ba);
        }
        if (cachedMacAddress.equals("") || main._serverhost.equals("")) {
            return false;
        }
        return true;
    }

    public static String buildOrderPacket(BA ba) throws Exception {
        comandaform.userName = "";
        _buildcomandapayload(ba);
        buildChangedOrderString(ba);
        buildModifiedItemsString(ba);
        comandaform.listinoData = "$$$?$%B;R;$Tavolo$;$SottoTavolo$;" + BA.NumberToString(groupZero) + ";" + BA.NumberToString(labelCode) + ";$Modo$;$Azione$;$Coperti$;" + Common.NumberFormat2(coverCount, 1, 2, 2, false) + ";" + BA.NumberToString(cachedLevel) + ";$Camera$;" + BA.NumberToString(commandLimit) + ";$Azione1$;" + BA.NumberToString(comandaform.filterActive) + "; $IDPagamento$; $CodiceLotteria$;$CodiceStripe$; ; ; ; ; ; ;" + comandaform.userName + comandaform.listinoData + comandaform.tableName + "?!?";
        return "";
    }

    public static String trimOrEmpty(BA ba, String s) throws Exception {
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
            if (escaped.charAt(i) != BA.ObjectToChar("\\") || i >= escaped.length() - 1 || escaped.charAt(i + 1) != BA.ObjectToChar("u")) {
                result.Append(BA.ObjectToString(Character.valueOf(escaped.charAt(i))));
            } else {
                codepoint.Initialize();
                i += 2;
                while (i < escaped.length()) {
                    String currentChar = BA.ObjectToString(Character.valueOf(escaped.charAt(i))).toLowerCase();
                    if (codepoint.ToString().length() == 4 || (Common.Asc(BA.ObjectToChar(currentChar)) < Common.Asc(BA.ObjectToChar("0")) || Common.Asc(BA.ObjectToChar(currentChar)) > Common.Asc(BA.ObjectToChar("9"))) && (Common.Asc(BA.ObjectToChar(currentChar)) < Common.Asc(BA.ObjectToChar("a")) || Common.Asc(BA.ObjectToChar(currentChar)) > Common.Asc(BA.ObjectToChar("f")))) {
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
            String normalized = rawValue.replace(",", ".");
            if (Common.IsNumber(normalized)) {
                return Double.parseDouble(normalized);
            }
            return 0.0;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0.0;
        }
    }

public static class _tavolitype { 
		public boolean IsInitialized;
		public int Stato;
		public String Importo;
		public String Alias;
		public int Usato;
		public int Icona;
		public int Sala;
		public int Carrello;
		public int UltimoOperatore;
		public String Cliente;
		public int TavoloPadre;
		public String StatoConti;
		public String TempoApertura;
		public int Lento;
		public int Coperti;
public void Initialize() {
IsInitialized = true;
Stato = 0;
Importo = "";
Alias = "";
Usato = 0;
Icona = 0;
Sala = 0;
Carrello = 0;
UltimoOperatore = 0;
Cliente = "";
TavoloPadre = 0;
StatoConti = "";
TempoApertura = "";
Lento = 0;
Coperti = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _layouttype { 
		public boolean IsInitialized;
		public String AliasTavolo;
		public int Sala;
		public int Tavolo;
		public int Icona;
public void Initialize() {
IsInitialized = true;
AliasTavolo = "";
Sala = 0;
Tavolo = 0;
Icona = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _comandatype { 
		public boolean IsInitialized;
		public int Codice;
		public String Descrizione;
		public String DescLunga;
		public int Tipo;
		public int TipoVar;
		public double Prezzo;
		public double PrezzoOriginale;
		public double ImportoCalcolato;
		public double ImportoPerCassa;
		public int ImportoForzato;
		public double Qta;
		public double OldQta;
		public int Uscita;
		public int Stampato;
		public int Selezionato;
		public int InDivisione;
		public int IDReparto;
		public int LastTipo;
		public int ZeroConPC;
		public int ModValore;
		public int ModDescrizione;
		public int Avanzato;
		public String UID;
		public int ComboAperta;
		public int Combo;
		public int Gusto;
		public int SottoConto;
		public int ModSottoConto;
		public long Abbuonato;
		public long OldAbbuonato;
		public int DaMacro;
		public int Turno;
public void Initialize() {
IsInitialized = true;
Codice = 0;
Descrizione = "";
DescLunga = "";
Tipo = 0;
TipoVar = 0;
Prezzo = 0;
PrezzoOriginale = 0;
ImportoCalcolato = 0;
ImportoPerCassa = 0;
ImportoForzato = 0;
Qta = 0;
OldQta = 0;
Uscita = 0;
Stampato = 0;
Selezionato = 0;
InDivisione = 0;
IDReparto = 0;
LastTipo = 0;
ZeroConPC = 0;
ModValore = 0;
ModDescrizione = 0;
Avanzato = 0;
UID = "";
ComboAperta = 0;
Combo = 0;
Gusto = 0;
SottoConto = 0;
ModSottoConto = 0;
Abbuonato = 0L;
OldAbbuonato = 0L;
DaMacro = 0;
Turno = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
