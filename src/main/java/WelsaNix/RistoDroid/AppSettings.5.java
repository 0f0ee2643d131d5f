package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class AppSettings {
	public static boolean fileReady = false;
	public static boolean fileBusy = false;
	public static String defaultHost = "";
	public static int kiosk = 0;
	public static int markerFileCode = 0;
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
	public static int settingsState = 0;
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
	public static int disableModifiers = 0;
	public static int keepFileVariants = 0;
	public static int activeKeepFileVariants = 0;
	public static int showModifiers = 0;
	public static int forceOrientation = 0;
	public static int requestedOrientation = 0;
	public static int useSubTables = 0;
	public static int operatorWithPassword = 0;
	public static int useMultipleCovers = 0;
	public static int confirmCloseDocument = 0;
	public static int stripePos = 0;
	public static int scrollButtons = 0;
	public static int editPriceWhenZero = 0;
	public static int editPriceIncreaseOnly = 0;
	public static int disabilitaKeyguard = 0;
	public static int navigationCodes = 0;
	public static int listStretch = 0;
	public static int moveWithList = 0;
	public static int useCodes = 0;
	public static String dataDirectory = "";
	public static String appName = "";

	// Resets the settings to their defaults, then overrides them with the "key;value" lines of Settings.dat
	public static String loadSettings(BA ba) throws Exception{
		// Nothing assigns this again, so the method always returns an empty string.
		String toRet = "";
		// the mere presence of this marker file sets a fixed code
		if (File.Exists(dataDirectory,"XXX.dat")) {
			// The code is not reset when the marker file is absent, so it keeps its previous
			// value.
			markerFileCode = 13572468;
		}
		// Every value below is a default that a matching Settings.dat line can override. A missing
		// or unreadable file leaves these defaults in place.
		autoUpdateState = 1;
		settingsState = 0;
		fileReady = false;
		// fileReady is cleared and then copies fileBusy. It is checked again only at the end,
		// after the file and the appName rules have run.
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
				while (textReader.Ready()) 
				{
					String line;
					line=trimString(ba, textReader.ReadLine());
					if (line.indexOf(";")>-1) 
					{
						// The whole line is lowercased, so values such as the ordermanip host are
						// stored in lowercase too. A value that itself contains ';' keeps only the
						// part before it.
						st = Regex.Split(";", line.toLowerCase());
						// 0/ "key" - 1/ "value"
						if (st.length>1) {
							// Keys are matched in lowercase. An unknown key gives -1, matches no
							// case and is ignored.
							switch (BA.switchObjectToInt(st[0],"usacaller","volume","serverip","ordermanip","tiporeparti","avvisaaperturaoffline","aggiornastatoauto","testwifi","mappatavoli","tipofontarticoli","sizefontarticoli","operatoresetup","disabilitakeyguard","accesso","usadesclunga","bottoniscorrimento","contieneinizia","kiosk","esecuzioneauto","allungalista","usacodici","codicinavigazione","spostaconlista","reparti3righe","usacambiotavolo","tavolobig","mostraprezzi","usalinguaorientale","variantipagprecedente","nonusaremodificatori","rispettavariantifile","mostramodificatori","usasoloverticale","forzaorientamento","btnlista","usasottotavoli","operatoreconpwd","usacopertimultipli","modificaprezzoconprezzozero","modificaprezzosoloinaumento","tastieraconalias","usaturni","usaparcheggio","operatoreogniapertura","confermachiusuradocumento","usalotteria","usapagamento","stripepos")) {
								case 0:
									// A fractional value is truncated, so "1.9" gives 1. A
									// non-numeric value throws, and the catch below then ends the
									// reading: lines already read keep their values, and later
									// lines are ignored.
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
									// tipofontarticoli is stored one higher than sizefontarticoli;
									// for example tipofontarticoli;1 gives 2. Both keys write
									// itemFontSize, so the later line in the file wins.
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
									// usasoloverticale and forzaorientamento both write
									// forceOrientation, so the later line in the file wins.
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
				textReader.Close();
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("318546871",Common.LastException(ba).getMessage(),0);
		}

		// Whatever Settings.dat says, these two values are forced here. The fileReady check below
		// can still change them again.
		if (appName.contains("RistoDroid")) {
			kiosk = 0;
			autoExecution = 1;
		}

		// The copy is taken after parsing, so it reflects the file value.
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
		// This runs after the appName override, so when fileBusy was set on entry, kiosk and
		// autoExecution end up 0 even for RistoDroid builds.
		if (fileReady) {
			autoExecution = 0;
			kiosk = 0;
			
		}

		// This runs after the file is read, so a disabilitakeyguard line in Settings.dat never has
		// effect; the value is always 0 on return.
		disabilitaKeyguard = 0;
		return toRet;
	}
}
