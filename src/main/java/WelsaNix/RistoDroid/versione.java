/*
 * Holds a version string that is produced once, when process globals are initialized, by passing a
 * byte array and a numeric argument to main.decryptString.
 */
package WelsaNix.RistoDroid;

public class versione {
private static versione mostCurrent = new versione();
/**
 * Stays empty until _process_globals runs, so any read made before that sees an empty string.
 */
public static String versionText = "";
/**
 * Code modules have no instance object, so this call always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public WelsaNix.RistoDroid.main _main = null;
public WelsaNix.RistoDroid.setup _setup = null;
public WelsaNix.RistoDroid.comandaform _comandaform = null;
public WelsaNix.RistoDroid.AppSettings _appsettings = null;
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
public static String  _process_globals() throws Exception{
// The text comes only from main.decryptString; this method itself always returns an empty string,
// so callers must read versionText.
versionText = main.decryptString(new byte[]{},487265);
return "";
}
}
