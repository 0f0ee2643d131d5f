/*
 * Coordinates a card payment handed to another screen through shared static flags.
 * _faipagamentostripe runs ResumableSub_FaiPagamentoStripe. That sub refuses to start while a
 * payment is pending. Otherwise it clears the flags, records the amount, opens the stripefrm
 * activity and polls until paymentCompleted turns true again, then returns paymentResult.
 * _process_globals must run first so that paymentCompleted starts true.
 */
package WelsaNix.RistoDroid;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myinputmod {
private static myinputmod mostCurrent = new myinputmod();
/**
 * True means no payment is in flight; the sub sets it false before opening the payment screen and
 * waits for other code to set it true.
 */
public static boolean paymentCompleted = false;
/**
 * Read once paymentCompleted is true again; reset to false at each start so an earlier success is
 * not returned twice.
 */
public static boolean paymentResult = false;
public static String text = "";
/**
 * Copied from the sub's argument before the payment screen opens, e.g. 12.5.
 */
public static double amount = 0;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public WelsaNix.RistoDroid.main _main = null;
public WelsaNix.RistoDroid.setup _setup = null;
public WelsaNix.RistoDroid.versione _versione = null;
public WelsaNix.RistoDroid.comandaform _comandaform = null;
public WelsaNix.RistoDroid.AppSettings _appsettings = null;
public WelsaNix.RistoDroid.modrigafrm _modrigafrm = null;
public WelsaNix.RistoDroid.toolsfrm _toolsfrm = null;
public WelsaNix.RistoDroid.divisionefrm _divisionefrm = null;
public WelsaNix.RistoDroid.menucombinatofrm _menucombinatofrm = null;
public WelsaNix.RistoDroid.inputnumerico _inputnumerico = null;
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

public static class ResumableSub_FaiPagamentoStripe extends BA.ResumableSub {
public ResumableSub_FaiPagamentoStripe(WelsaNix.RistoDroid.myinputmod parent,BA ba, double _importo) {
this.parent = parent;
this._ba = ba;
this._importo = _importo;
}
WelsaNix.RistoDroid.myinputmod parent;
BA _ba;
double _importo;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// False here means an earlier payment is unfinished, so the call goes to case 9 and yields Null
// instead of opening a second screen.
if (WelsaNix.RistoDroid.myinputmod.paymentCompleted) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
WelsaNix.RistoDroid.myinputmod.paymentCompleted = Common.False;
WelsaNix.RistoDroid.myinputmod.paymentResult = Common.False;
WelsaNix.RistoDroid.myinputmod.amount = _importo;
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, (Object)(myinputmod.mostCurrent._stripefrm.getObject()));
 if (true) break;

case 4:
// poll until the payment activity sets paymentCompleted again
this.state = 7;
if (WelsaNix.RistoDroid.myinputmod.paymentCompleted == Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 4;
// Sleep(0) yields to the message loop so the payment activity can run; state 11 sends the resumed
// call back to the check in case 4.
Common.Sleep(_ba,this,0);
this.state = 11;
return;
case 7:
this.state = 10;
Common.ReturnFromResumableSub(this, WelsaNix.RistoDroid.myinputmod.paymentResult);
return;

case 9:
this.state = 10;
Common.ReturnFromResumableSub(this, Common.Null);
return;

case 10:
this.state = -1;
if (true) break;

case 11:
this.state = 4;
 if (true) break;
            }
        }
    }
}
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _faipagamentostripe(BA ba,double _importo) throws Exception{
// The first resume runs synchronously up to the first Sleep or return; the wrapper lets callers
// wait for the final value.
ResumableSub_FaiPagamentoStripe rsub = new ResumableSub_FaiPagamentoStripe(null,ba,_importo);
rsub.resume(ba.processBA != null ? ba.processBA : ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static String  _process_globals() throws Exception{
// Starting true marks the module idle, which lets the first call pass the check in case 1.
paymentCompleted = Common.True;
paymentResult = Common.False;
text = "";
amount = 0;
return "";
}
}
