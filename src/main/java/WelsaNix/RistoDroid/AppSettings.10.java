package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;

public class AppSettings {
	private static AppSettings mostCurrent = new AppSettings();

public static int ncol = 0;
public static _separatoristru[] sts = null;
public static int lss = 0;
public static _articolitype[] ats = null;
public static int[][][] fasce = null;
public static _nomisaletype[] ntss = null;
public static int codbussola = 0;
public static int selcol = 0;
public static int oldea = 0;
public static int ea = 0;
public static int coper = 0;
public static int sto = 0;
public static int comanda = 0;
public static int prestozen = 0;
public static int mannulla = 0;
public static int rdb = 0;
public static String currentdir = "";
//---------------------------------------------------------------------------------
//Funzione che restituisce il prezzo del prodotto in base alla fascia e alla tabella
//---------------------------------------------------------------------------------
public static double  _getprezzo(BA ba, int i) throws Exception {

	int x = 0;
	
	// A band chosen on the order wins only when it lies between 1 and ncol.
	if (comandaform.ncol>0 & comandaform.ncol<=ncol) {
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
			x = DateTime.GetDayOfWeek(_getnow(ba))-2;
			x = x < 0 ? 6 : x;
			// The band table is indexed by price list, weekday 0 to 6 and hour 0 to 23.
			ea = AppSettings.fasce[selcol][x][DateTime.GetHour(_getnow(ba))];
	    }
	}
	//recupera il prezzo
	double _prezzo = 0.0;
	// Bands 2 to 10 pick their own price; any other value, 0 included, uses Prezzo1.
	switch (ea) {
		case 2:
        	_prezzo = ats[i].Prezzo2;
        	break;
		case 3:
        	_prezzo = ats[i].Prezzo3;
        	break;
		case 4:
        	_prezzo = ats[i].Prezzo4;
        	break;
		case 5:
        	_prezzo = ats[i].Prezzo5;
        	break;
		case 6:
        	_prezzo = ats[i].Prezzo6;
        	break;
		case 7:
        	_prezzo = ats[i].Prezzo7;
        	break;
		case 8:
        	_prezzo = ats[i].Prezzo8;
        	break;
		case 9:
        	_prezzo = ats[i].Prezzo9;
        	break;
		case 10:
        	_prezzo = ats[i].Prezzo10;
        	break;
		default:
        	_prezzo = ats[i].Prezzo1;
        	break;
	 }

	//se il prezzo è 0 allora prende il prezzo di default
	if (ats[i].Tipo != 3 & ats[0].Tipo != 18) {
		// A zero price falls back to Prezzo1 only when the item's Tipo is not 3 and the first
		// article's Tipo is not 18.
		if (_prezzo==0) {
			_prezzo = ats[i].Prezzo1;
	    }
	}
  return _prezzo;
}

//------------------------------
//Funzione che aumenta il codice della bussola di stampa
//------------------------------
public static String  _aggiornacoda(BA ba) throws Exception {
	codbussola = 0;
	if (File.Exists(currentdir,"progcom.dat")) {
		File.TextReaderWrapper tr = new File.TextReaderWrapper();
		
		tr.Initialize(File.OpenInput(currentdir,"progcom.dat").getObject());
		
		codbussola = (int) parseNumber(ba, tr.ReadLine());
		tr.Close();
	}
	// The counter stays between 1 and 255: 255 wraps to 1, and a missing file starts it at 1.
	if (++codbussola>255)
		codbussola = 1;
	File.TextWriterWrapper tw = new File.TextWriterWrapper();
	// False overwrites the file, so it holds only the latest value.
	tw.Initialize(File.OpenOutput(currentdir,"progcom.dat",false).getObject());
	tw.WriteLine(BA.NumberToString(codbussola));
	tw.Close();
	
	return "";
}

//----------------------------------------------------
//Funzione che restituisce il numero di coperti per il tavolo
//----------------------------------------------------
public static int  _getcoperti(BA ba) throws Exception {
	if (mannulla == 1) {
		if (AppSettings.sto>0) {
			// Table rooms are numbered from 1, while ntss starts at 0.
			int sala = main.tavoli[AppSettings.sto].Sala - 1;
			if (AppSettings.ntss[sala].ChiediCoperti>-1 & AppSettings.ntss[sala].CodiceCoperto>-1)
				return AppSettings.ntss[sala].ChiediCoperti;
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
 int[] clrs = new int[] {anywheresoftware.b4a.keywords.Common.Colors.RGB(r,g,b),_coloregradiente(ba, r,g,b)};
 f.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),clrs);
 f.setCornerRadius(rdb);
 // The pressed state uses the same colours in reverse, so the gradient flips while the button is
 // held.
 p.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"BOTTOM_TOP"),clrs);
 p.setCornerRadius(rdb);
 sld.Initialize();
 sld.AddState(android.R.attr.state_pressed, p.getObject());
 // The catch-all state goes last because the first matching state is the one drawn.
 sld.AddCatchAllState(f.getObject());
 return sld;
}

//------------------------------
//Funzione che restituisce l'indice del separatore
//------------------------------
public static int  _separatore_indice(BA ba, int c) throws Exception {
int i;
	if (comanda==0 & prestozen==0) {
		// With both flags off the match is on ID c-2; for example, c=5 looks for ID 3.
		c--;
    }
	// The loop includes lss, so sts needs lss+1 entries. A miss returns 0, the same as a match at
	// index 0.
	for (i = 0; i<= lss; i++) {
		if (sts[i].ID==c-1) {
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
     // Parsing as double keeps long digit runs from overflowing, so they are rejected as over 255.
     if ((double)(Double.parseDouble(matcher1.Group(i)))>255 | (double)(Double.parseDouble(matcher1.Group(i)))<0)
         return false;
 }
 return true;
}

//------------------------------
//Funzione che tronca la stringa
//------------------------------
public static String  _left(BA ba, String v, int size) throws Exception {
	return ((v).length()>size) ? (v).substring((int) (0),(int) (size)) : (v);
}
}
