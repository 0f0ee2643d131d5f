package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import com.airlinemates.mlwifi.MLwifi;

/**
 * Holds the app's shared settings and record types. Every field is static, so all code in the
 * process reads and writes one copy. This class does no locking, so callers on other threads must
 * coordinate access themselves.
 */
public class AppSettings
{
	private static AppSettings mostCurrent = new AppSettings();
	/**
	 * Text fields start as "" rather than null, so concatenating or comparing them before settings
	 * load does not throw. Array and object fields start null and throw on first use if read
	 * before they are assigned.
	 */
	public static String defaultText = "";
	public static fileprovider fileProvider = null;
	public static int fileCounter = 0;
	public static boolean fileReady = false;
	public static boolean fileBusy = false;
	public static String defaultHost = "";
	public static int currentTableId = 0;
	/**
	 * Null until allocated. Indexing it before then throws NullPointerException, not an
	 * out-of-range error.
	 */
	public static int[] pageIds = null;
	public static int[] pageSizes = null;
	public static MLwifi wifiClient = null;
	public static String customMacAddress = "";
	public static int printColor = 0;
	public static int maxItems = 0;
	public static String wifiBuffer = "";
	public static int comandaCount = 0;
	public static int columnCount = 0;
	public static int itemLimit = 0;
	public static AppSettings._uscitetype[] exitItems = null;
	public static List articleList = null;
	public static AppSettings._operatoristru[] operatorRecords = null;
	public static AppSettings._pagamentistru[] pagamenti = null;
	/**
	 * Stored apart from the array. Nothing here ties it to pagamenti.length, so loops should not
	 * assume the two agree.
	 */
	public static int pagamentiCount = 0;
	public static List orderList = null;
	public static List printList = null;
	public static int printIndex = 0;
	public static int maxMacros = 0;
	public static AppSettings._macrotype[] macroItems = null;
	public static AppSettings._elencocopertitype[] coverItems = null;
	public static String currentDate = "";
	public static int currentTime = 0;
	public static boolean isLoggedIn = false;
	public static int lineCount = 0;
	public static int kiosk = 0;
	public static String[] headerLines = null;
	public static String[] footerLines = null;
	public static int fontSize = 0;
	public static int menuSize = 0;
	public static boolean autoCut = false;
	public static int orderTotalRows = 0;
	public static boolean doubleWidth = false;
	public static int separatorIndex = 0;
	public static AppSettings._separatoristru[] separators = null;
	/**
	 * Kept separately from separators, like pagamentiCount; the array length alone does not give
	 * the number of used entries.
	 */
	public static int separatorCount = 0;
	public static int repartCapacity = 0;
	public static AppSettings._gruppirepartitype[] groupRecords = null;
	public static AppSettings._repartitype[] departments = null;
	public static AppSettings._repartitype[] activeSections = null;
	public static AppSettings._repartitype[] departmentTableC = null;
	public static AppSettings._articolitype[] articles = null;
	public static AppSettings._variantitype[] variantItems = null;
	/**
	 * Three-level array, null until every level is allocated. A partly built grid can still hold
	 * null rows at the inner levels.
	 */
	public static int[][][] gridCells = null;
	public static AppSettings._comandatype[] commands = null;
	public static AppSettings._comandatype[] commandTableB = null;
	public static AppSettings._comandatype[] commandTableC = null;
	public static AppSettings._comandatype[] commandTableD = null;
	public static int commandIndex = 0;
	public static int commandCount = 0;
	public static AppSettings._comandatype[] commandTableE = null;
	public static int commandSlot = 0;
	public static int commandLimit = 0;
	public static boolean gruppiFileFound = false;
	public static AppSettings._nomisaletype[] noSaleItems = null;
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
	public static int phaseOne = 0;
	public static int departmentType = 0;
	public static int offlineOpenWarning = 0;
	public static int autoUpdateState = 0;
	public static int stateSlot04 = 0;
	public static int stateSlot05 = 0;
	public static int itemFontSize = 0;
	public static int autoExecution = 0;
	public static int stateSlot16 = 0;
	public static int phaseTwo = 0;
	public static int phaseThree = 0;
	public static int stateSlot11 = 0;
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
	public static double groupFiftyFour = 0.0;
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
	public static int stateSlot64 = 0;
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
	public static int groupEighty = 0;
	public static int groupEightyOne = 0;
	public static int eventMode = 0;
	public static int defaultCoverCode = 0;
	public static int stateSlot88 = 0;
	public static int groupEightyFive = 0;
	public static int stateSlot82 = 0;
	public static int navigationCodes = 0;
	public static int listStretch = 0;
	public static int moveWithList = 0;
	public static int stateSlot86 = 0;
	public static int stateSlot87 = 0;
	public static String statusText = "";
	/**
	 * Scale factors start at 0.0F. Any size multiplied by them before they are set comes out as 0,
	 * and dividing by them gives Infinity or NaN rather than an exception.
	 */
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
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesF = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesA = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesB = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesC = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesD = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesE = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesN = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesG = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesH = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesI = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesJ = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesK = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesL = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesM = null;
	public static CanvasWrapper.BitmapWrapper[] bitmapFramesO = null;
	/**
	 * Record type. A new instance has IsInitialized false and null strings until Initialize runs,
	 * so check IsInitialized before trusting the fields.
	 */
	public static class _operatoristru
	{
		public boolean IsInitialized;
		public String Nome;
		/**
		 * An int cannot keep leading zeros: "0123" and "123" end up as the same value 123.
		 */
		public int Password;
		public int Chiusure;
		public int Sconti;
		public int Storni;
		public int Prezzi;
		public int Preconto;
		/**
		 * Resets every field to zero or "" and sets IsInitialized. Calling it on a record already
		 * in use wipes its data.
		 */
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
		/**
		 * Delegates to the B4A runtime formatter, so logged records list their field values.
		 */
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
		/**
		 * Same reset pattern: the description becomes "" and the numeric fields become 0.
		 */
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
		/**
		 * Clears the ID as well, so a reinitialized separator no longer matches its earlier ID.
		 */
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
		/**
		 * Quantity and price both reset to 0, so a record initialized but never filled adds
		 * nothing to a total.
		 */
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
		/**
		 * Both IDs become 0 here. A lookup that treats 0 as a valid department or group would
		 * match these empty records.
		 */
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
		/**
		 * All four price adjustments reset to 0, and both text fields become "" rather than null.
		 */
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
		/**
		 * Resets the exit number to 0 and the description to "".
		 */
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
		/**
		 * Quantity, price and price limit become 0 and Comando becomes 0, so an initialized but
		 * unfilled macro carries zero values in every numeric field.
		 */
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
}
