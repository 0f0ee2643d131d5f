package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;

import java.util.Arrays;

public class AppSettings {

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

	public static double discountCredit;
	public static double discountLimit;

	public static int groupZero;
	public static int groupFifty;
	public static int groupFiftyOne;
	public static int groupFiftyTwo;
	public static int groupFiftyThree;
	public static int groupFiftyFour;
	public static int groupFiftyFive;
	public static int groupFiftySix;
	public static int groupFiftySeven;
	public static int groupFiftyEight;
	public static int groupFiftyNine;
	public static int groupSixty;

	public static int groupSixtyOne;
	public static int groupSixtyTwo;
	public static int groupSixtyThree;
	public static int groupSixtyFour;
	public static int groupSixtyFive;
	public static int groupSixtySix;
	public static int groupSixtySeven;
	public static int groupEightyFive;

	public static int stateSlot96;
	public static int phaseFive;
	public static int phaseSix;
	public static int phaseSeven;
	public static int phaseEight;
	public static int phaseNine;

	public static int ignoreConvenzioni;
	public static int coversEnabled;
	public static int baseIndex;
	public static int lastBaseIndex;
	public static int phaseOne;

	// settings value at index 0 minus the current time
	public static long deadlineMillis;
	public static long bitmapSize;

	public static String descPrefixSix = "";
	public static String descPrefixSeven = "";
	public static String currentDate = "";

	
	/**
	 * Overwrites the shared settings from one semicolon-separated string and saves them only if a
	 * tracked value changed. Fields are read by fixed position, so a sender must keep every
	 * position, even unused ones. It always returns an empty string.
	 */
	public static String parseSettings(BA ba, String s) throws Exception{

		int salva, quando, serve, prevBaseIndex, prevSettingTwo, prevSettingFour, prevGroupSixtyFive, prevSettingSix, prevSettingSeven;
		
		salva=0;
				
		// a leading "(%(%" marks the extended form
		if (s.indexOf("(%(%") == 0){
			stateSlot82=1;
			settingOne = phaseOne;
		}
		else{
			stateSlot82=0;
			settingOne = 0;
		}
		// This removes every "(%" in the string, not just the prefix, so it must run after the
		// prefix check. A field whose text contains "(%" loses it too.
		s = s.replace("(%", "");
		
		String[] data = new String[0];
		Arrays.fill(data, "");
		
		String[] sett;
		double tend;
		
		// These snapshots must be taken before any field is parsed, because the change check after
		// parsing compares against them.
		quando = phaseEight;
		prevBaseIndex = baseIndex;
		serve = settingThree;
		prevSettingTwo = settingTwo;
		prevSettingFour = settingFour;
		prevGroupSixtyFive = groupSixtyFive;
		prevSettingSix = settingSix;
		prevSettingSeven = settingSeven;
		
		sett = Regex.Split(";", s);
		// A fractional value is accepted. For example, "1500.9" with now at 1000 gives 500,
		// because the cast to long truncates.
		tend= Double.parseDouble(sett[0]);
		deadlineMillis = (long)(tend - DateTime.getNow());

		// Fields 0 to 15 have no fallback. A missing or non-numeric one throws out of the method,
		// leaving the earlier fields already overwritten and nothing saved.
		baseIndex = (int)Double.parseDouble(sett[1]);
		ignoreConvenzioni = (int)Double.parseDouble(sett[2]);
		coversEnabled = (int)Double.parseDouble(sett[3]);

		// The int cast truncates toward zero, so "3.7" becomes 3 and "-2.5" becomes -2.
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
		
		// From here on, each field falls back to a default when it is missing or unparsable. A
		// running out of positions is caught the same way, so a shorter string still parses. Most
		// defaults are 0, but several are 1.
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
		
		// An empty text gets the same default as a failed read.
		if (descPrefixSix.equals(""))
			descPrefixSix = "1/2";
		if (descPrefixSeven.equals(""))
			descPrefixSeven = "+++";
		
		try {
			currentDate = readString(ba, sett[45]);
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); 
			currentDate = "Servizio";
		}
		
		if (currentDate.equals(""))
			currentDate = "Servizio";
		
		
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
		
		// Position 49 is never read, but it still has to be present so that later fields keep
		// their positions.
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
		
		
		// Positions 54 and 55 are not read.
		try {
			settingTwentyOne = (int)parseNumber(ba, sett[56]) ;
		} catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1); settingTwentyOne = 0;
		}
		
		// save when any of the tracked settings changed
		if (settingFour != prevSettingFour || phaseEight != quando || prevGroupSixtyFive != groupSixtyFive || 
			prevSettingTwo != settingTwo || serve != settingThree || prevSettingSix != settingSix || prevSettingSeven != settingSeven) {
			salva=1;
		}

		// A changed index is copied even when it is 0 or negative.
		if (baseIndex != prevBaseIndex) {
			lastBaseIndex = baseIndex;
			salva=1;
		}
		
		
		
		// An unchanged positive index is copied again, so lastBaseIndex only keeps an older value
		// while baseIndex is unchanged and not above 0.
		if (baseIndex > 0 ){
			lastBaseIndex = baseIndex;
		}
		
		// This overrides the value parsed from position 10. It runs after the change check, so
		// forcing it never triggers a save by itself.
		if (phaseEight == 0) {
			groupSixty=1;
		}
		
		// The save runs once, after every field and override is in place, so the stored state
		// matches what is now held here.
		if (salva==1) 
			saveSettings(ba);


		return "";
		
}
}
