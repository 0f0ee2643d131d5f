package WelsaNix.RistoDroid;

/**
 * Code module: all state is static and shared across the app.
 */
public class AppSettings {
	/**
	 * Instance used only to reach other modules' fields, such as Tavoli and isSplitBill.
	 */
	private static AppSettings mostCurrent = new AppSettings();

/**
 * Last valid index of commandTableC and commandTableD. Both reset loops include it, so each table
 * needs comandaCount+1 entries.
 */
public static int comandaCount = 0;

public static _comandatype[] commandTableC = null ;

public static _comandatype[] commandTableD = null ;

public static int commandIndex = 0;

public static int commandCount = 0;

/**
 * Rounding step in hundredths for RoundToStep. A value of 0 is treated as 1, which means plain
 * two-decimal rounding.
 */
public static int phaseOne = 0;

/**
 * RoundToStep mode: 0 or 1 cuts down to the step, and 2 rounds up to the next step.
 */
public static int phaseTwo = 0;

public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] bitmapsA = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] bitmapsB = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bitmapCurrent = null;
public static int bitmapIndex = 0;
public static boolean bitmapsReady = false;
public static int bitmapSize = 0;
public static int bitmapCapacity = 0;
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
/**
 * Always throws, because a code module has no instance object to hand out.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Clears every table, then loads MainList as records separated by ";" with fields separated by
 * ":". The fields are index, Stato, Importo, Carrello, UltimoOperatore, Cliente, StatoConti and
 * Lento. Fields 0 to 3 are required: a missing field or a bad number throws out of this method,
 * and isSplitBill is then left unset. StatoConti is not cleared by the reset loop, so tables
 * absent from MainList keep their old value.
 */
public static String _parsemainitems(anywheresoftware.b4a.BA ba,String _mainlist) throws Exception{
int _i = 0;
String[] _f1 = null;
String[] _f2 = null;
 //BA.debugLine="Sub ParseMainItems(MainList As String) As String";
 //BA.debugLine="Dim f1(),f2() As String";
_f1 = new String[(int) (0)];
java.util.Arrays.fill(_f1,"");
_f2 = new String[(int) (0)];
java.util.Arrays.fill(_f2,"");
 //BA.debugLine="Dim i As Int";
_i = 0;
 //BA.debugLine="For i= 0 To 999";
{
final int step5 = 1;
final int limit5 = (int) (999);
// Assumes Tavoli holds at least 1000 entries.
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
 //BA.debugLine="Tavoli(i).Stato = 0";
mostCurrent._main._tavoli[_i].Stato = (int) (0);
 //BA.debugLine="Tavoli(i).Importo = \"\"";
mostCurrent._main._tavoli[_i].Importo = "";
 //BA.debugLine="Tavoli(i).Carrello = 0";
mostCurrent._main._tavoli[_i].Carrello = (int) (0);
 //BA.debugLine="Tavoli(i).UltimoOperatore = 0";
mostCurrent._main._tavoli[_i].UltimoOperatore = (int) (0);
 //BA.debugLine="Tavoli(i).Cliente = \"\"";
mostCurrent._main._tavoli[_i].Cliente = "";
 //BA.debugLine="Tavoli(i).Lento = 0";
mostCurrent._main._tavoli[_i].Lento = (int) (0);
 }
};
 //BA.debugLine="f1=Regex.Split(\";\",MainList)";
_f1 = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_mainlist);
 //BA.debugLine="For i = 0 To f1.Length-1";
{
final int step18 = 1;
final int limit18 = (int) (_f1.length-1);
for (_i = (int) (0) ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = ((int)(0 + _i + step18))) {
 //BA.debugLine="f2 = Regex.Split(\":\",f1(i))";
_f2 = anywheresoftware.b4a.keywords.Common.Regex.Split(":",_f1[_i]);
 //BA.debugLine="If f2(0) <> \"\" Then";
if ((_f2[(int) (0)]).equals("") == false) { 
 //BA.debugLine="Tavoli(f2(0)).Stato = f2(1)";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Stato = (int)(Double.parseDouble(_f2[(int) (1)]));
 //BA.debugLine="If Tavoli(f2(0)).Stato <> 0 Then Tavoli(f2(0)).Im";
if (mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Stato!=0) { 
// Importo is kept only for a non-zero Stato, so a free table gets "" even if field 2 is present.
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Importo = _f2[(int) (2)];}
else {
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Importo = "";};
 //BA.debugLine="Tavoli(f2(0)).Carrello = f2(3)";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Carrello = (int)(Double.parseDouble(_f2[(int) (3)]));
 //BA.debugLine="Try";
try { //BA.debugLine="Tavoli(f2(0)).UltimoOperatore = f2(4)";
// Fields 4 to 7 are optional. A short record or an unparseable value falls back to 0 or "", and
// the error is only recorded.
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].UltimoOperatore = (int)(Double.parseDouble(_f2[(int) (4)]));
 } 
catch (Exception e35) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e35); //BA.debugLine="Tavoli(f2(0)).UltimoOperatore = 0";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].UltimoOperatore = (int) (0);
 };
 //BA.debugLine="Try";
try { //BA.debugLine="Tavoli(f2(0)).Cliente = f2(5)";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Cliente = _f2[(int) (5)];
 } 
catch (Exception e44) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e44); //BA.debugLine="Tavoli(f2(0)).Cliente = \"\"";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Cliente = "";
 };
 //BA.debugLine="Try";
try { //BA.debugLine="Tavoli(f2(0)).StatoConti = f2(6).Trim";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].StatoConti = _f2[(int) (6)].trim();
 } 
catch (Exception e53) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e53); //BA.debugLine="Tavoli(f2(0)).StatoConti = \"\"";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].StatoConti = "";
 };
 //BA.debugLine="Try";
try { //BA.debugLine="Tavoli(f2(0)).Lento = ParseNumber(f2(7))";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Lento = (int) (_parsenumber(ba,_f2[(int) (7)]));
 } 
catch (Exception e62) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e62); //BA.debugLine="Tavoli(f2(0)).Lento = 0";
mostCurrent._main._tavoli[(int)(Double.parseDouble(_f2[(int) (0)]))].Lento = (int) (0);
 };
 };
 }
};
 //BA.debugLine="isSplitBill = True";
mostCurrent._main._issplitbill = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLine="Return \"\"";
return "";
}
/**
 * Rounds to a step given in hundredths by phaseOne, with phaseTwo choosing the direction. For
 * example, with 12.34 and step 5, modes 0 and 1 give 12.30 and mode 2 gives 12.35. Any other
 * phaseTwo value skips stepping and only cuts the value to whole hundredths.
 */
public static float  _roundtostep(anywheresoftware.b4a.BA ba,float _orgval) throws Exception{
double _result = 0;
long _warkval = 0L;
long _stepped = 0L;
int _stepnow = 0;
 //BA.debugLine="Sub RoundToStep(OrgVal As Float) As Float";
 // a step of 0 counts as a step of 1 (plain two-decimal rounding)
_stepnow = phaseOne;
if (_stepnow==0) { 
_stepnow = (int) (1);};
switch (_stepnow) {
case 1: {
// Grouping is off so that Double.parseDouble can read the formatted text back.
_result = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_orgval,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
 break; }
default: {
 // work in hundredths, cut down to a multiple of the step
_warkval = (long) (_orgval*100);
// The cast truncates the quotient to whole steps before multiplying back, so 1234/5 becomes 246
// and then 1230. Negative values move toward zero.
_stepped = (long) (_warkval/(double)_stepnow)*_stepnow;
switch (phaseTwo) {
case 0: 
case 1: {
_warkval = _stepped;
 break; }
case 2: {
 // round up when something was cut off
if ((_orgval*100)-_stepped>0.001) { 
_warkval = _stepped+_stepnow;}
else {
_warkval = _stepped;};
 break; }
}
;
_result = Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_warkval/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
 }
}
;
return (float) (_result);
}
/**
 * Busy-waits on the wall clock, calling DoEvents so queued UI messages still run. The calling
 * thread is held for the whole wait. A zero or negative duration returns at once.
 */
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
 * Clears commandTableD entries 0 to comandaCount inclusive, then zeroes commandCount, which pairs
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
for (_h = (int) (0) ; (step3 > 0 && _h <= limit3) || (step3 < 0 && _h >= limit3); _h = ((int)(0 + _h + step3))) {
 //BA.debugLine="AppSettings.commandTableD(h).Avanzato = 0";
commandTableD[_h].Avanzato = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).Codice = 0";
commandTableD[_h].Codice = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).Combo = 0";
commandTableD[_h].Combo = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).ComboAperta = 0";
commandTableD[_h].ComboAperta = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).DescLunga = \"\"";
commandTableD[_h].DescLunga = "";
 //BA.debugLine="AppSettings.commandTableD(h).Descrizione = \"\"";
commandTableD[_h].Descrizione = "";
 //BA.debugLine="AppSettings.commandTableD(h).Gusto = 0";
commandTableD[_h].Gusto = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).IDReparto = 0";
commandTableD[_h].IDReparto = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).ImportoCalcolato =";
commandTableD[_h].ImportoCalcolato = 0;
 //BA.debugLine="AppSettings.commandTableD(h).ImportoForzato = 0";
commandTableD[_h].ImportoForzato = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).ImportoPerCassa =";
commandTableD[_h].ImportoPerCassa = 0;
 //BA.debugLine="AppSettings.commandTableD(h).InDivisione = 0";
commandTableD[_h].InDivisione = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).LastTipo = 0";
commandTableD[_h].LastTipo = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).ModDescrizione = 0";
commandTableD[_h].ModDescrizione = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).ModSottoConto = 0";
commandTableD[_h].ModSottoConto = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).ModValore = 0";
commandTableD[_h].ModValore = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).OldQta = 0";
commandTableD[_h].OldQta = 0;
 //BA.debugLine="AppSettings.commandTableD(h).Prezzo = 0";
commandTableD[_h].Prezzo = 0;
 //BA.debugLine="AppSettings.commandTableD(h).PrezzoOriginale =";
commandTableD[_h].PrezzoOriginale = 0;
 //BA.debugLine="AppSettings.commandTableD(h).Qta = 0";
commandTableD[_h].Qta = 0;
 //BA.debugLine="AppSettings.commandTableD(h).Selezionato = 0";
commandTableD[_h].Selezionato = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).SottoConto = 0";
commandTableD[_h].SottoConto = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).Stampato = 0";
commandTableD[_h].Stampato = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).Tipo = 0";
commandTableD[_h].Tipo = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).TipoVar = 0";
commandTableD[_h].TipoVar = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).UID = \"\"";
commandTableD[_h].UID = "";
 //BA.debugLine="AppSettings.commandTableD(h).Uscita = 0";
commandTableD[_h].Uscita = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).ZeroConPC = 0";
commandTableD[_h].ZeroConPC = (int) (0);
 //BA.debugLine="AppSettings.commandTableD(h).Turno = 0";
commandTableD[_h].Turno = (int) (0);
 }
};
 //BA.debugLine="commandCount = 0";
commandCount = (int) (0);
 //BA.debugLine="Return \"\"";
return "";
}
/**
 * Same as ResetPrimaryItems but for commandTableC, and it zeroes commandIndex instead of
 * commandCount.
 */
public static String  _resetsecondaryitems(anywheresoftware.b4a.BA ba) throws Exception{
int _h = 0;
 //BA.debugLine="Sub ResetSecondaryItems";
 //BA.debugLine="Dim h As Int";
_h = 0;
 //BA.debugLine="For h = 0 To AppSettings.comandaCount";
{
final int step3 = 1;
final int limit3 = comandaCount;
for (_h = (int) (0) ; (step3 > 0 && _h <= limit3) || (step3 < 0 && _h >= limit3); _h = ((int)(0 + _h + step3))) {
 //BA.debugLine="AppSettings.commandTableC(h).Avanzato = 0";
commandTableC[_h].Avanzato = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).Codice = 0";
commandTableC[_h].Codice = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).Combo = 0";
commandTableC[_h].Combo = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).ComboAperta = 0";
commandTableC[_h].ComboAperta = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).DescLunga = \"\"";
commandTableC[_h].DescLunga = "";
 //BA.debugLine="AppSettings.commandTableC(h).Descrizione = \"\"";
commandTableC[_h].Descrizione = "";
 //BA.debugLine="AppSettings.commandTableC(h).Gusto = 0";
commandTableC[_h].Gusto = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).IDReparto = 0";
commandTableC[_h].IDReparto = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).ImportoCalcolato =";
commandTableC[_h].ImportoCalcolato = 0;
 //BA.debugLine="AppSettings.commandTableC(h).ImportoForzato = 0";
commandTableC[_h].ImportoForzato = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).ImportoPerCassa =";
commandTableC[_h].ImportoPerCassa = 0;
 //BA.debugLine="AppSettings.commandTableC(h).InDivisione = 0";
commandTableC[_h].InDivisione = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).LastTipo = 0";
commandTableC[_h].LastTipo = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).ModDescrizione = 0";
commandTableC[_h].ModDescrizione = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).ModSottoConto = 0";
commandTableC[_h].ModSottoConto = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).ModValore = 0";
commandTableC[_h].ModValore = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).OldQta = 0";
commandTableC[_h].OldQta = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Prezzo = 0";
commandTableC[_h].Prezzo = 0;
 //BA.debugLine="AppSettings.commandTableC(h).PrezzoOriginale =";
commandTableC[_h].PrezzoOriginale = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Qta = 0";
commandTableC[_h].Qta = 0;
 //BA.debugLine="AppSettings.commandTableC(h).Selezionato = 0";
commandTableC[_h].Selezionato = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).SottoConto = 0";
commandTableC[_h].SottoConto = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).Stampato = 0";
commandTableC[_h].Stampato = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).Tipo = 0";
commandTableC[_h].Tipo = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).TipoVar = 0";
commandTableC[_h].TipoVar = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).UID = \"\"";
commandTableC[_h].UID = "";
 //BA.debugLine="AppSettings.commandTableC(h).Uscita = 0";
commandTableC[_h].Uscita = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).ZeroConPC = 0";
commandTableC[_h].ZeroConPC = (int) (0);
 //BA.debugLine="AppSettings.commandTableC(h).Turno = 0";
commandTableC[_h].Turno = (int) (0);
 }
};
 //BA.debugLine="commandIndex = 0";
commandIndex = (int) (0);
 //BA.debugLine="Return \"\"";
return "";
}
/**
 * Calls RecalculateTotals again and again until it returns True, with no pause or DoEvents in
 * between. It never returns while that call keeps returning False.
 */
public static String  _waitforcompletion(anywheresoftware.b4a.BA ba) throws Exception{
 //BA.debugLine="Sub WaitForCompletion";
 //BA.debugLine="Do While RecalculateTotals = False";
while (_recalculatetotals(ba)==anywheresoftware.b4a.keywords.Common.False) {
 }
;
 //BA.debugLine="Return \"\"";
return "";
}
}
