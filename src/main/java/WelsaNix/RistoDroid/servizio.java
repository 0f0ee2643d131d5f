/*
 * A background Android service that keeps the app in touch with a server over UDP and can launch
 * the app after the device boots. The nested receiver forwards any broadcast to the service.
 * onCreate builds the process-wide BA once and raises service_create; onStartCommand then routes
 * each start to the service_start event. On boot, a one-shot timer may open the main screen. When
 * caller mode is on, each start schedules the next one after _delay seconds and sends a "$Manda"
 * request, and replies arrive in _udpin_packetarrived, which can open the message screen. The
 * static handlers share mostCurrent, processBA and the static globals, so they assume onCreate has
 * run.
 */
package WelsaNix.RistoDroid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class servizio extends  Service {

	
	/**
	 * Wraps the received broadcast under the "b4a_internal_intent" extra, so the start handler can
	 * recover it from the service intent. A null broadcast intent is forwarded without the extra.
	 */
	public static class servizio_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (servizio) OnReceive **");
            
			Intent in = new Intent(context, servizio.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static event handlers reach _appsettings,
     * _main and _messaggifrm through it, so they depend on a live instance.
     */
    static servizio mostCurrent;
	/**
	 * Static, so one BA serves the whole process and survives the service being destroyed and
	 * created again.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return servizio.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The null check runs the process-level setup (process globals, the sub table, helper
        // init) only once per process, even across repeated service lifecycles.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.servizio");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
		    try {
                // Invokes the main module's initializeProcessGlobals by reflection; any failure is
                // rethrown unchecked, so the service cannot come up without it.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		    	throw new RuntimeException(e);
            }
            // Fills processBA.htSubs, which handleStart later searches for service_start.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "WelsaNix.RistoDroid.servizio", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise it is
        // raised later by the queued runnable in onStartCommand, just before the first start is
        // handled.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (servizio) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper does not run the start runnable now, the queued runnable raises
    	// service_create, handles the start and then removes the wait, so create still precedes
    	// start on this path.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    		
    		public void run() {
	    		handleStart(intent);
    		
    	}})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
				processBA.setActivityPaused(false);
                BA.LogInfo("** Service (servizio) Create **");
                processBA.raiseEvent(null, "service_create");
				handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});	
    	    	
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not restart a killed service, so repeated runs depend on the
		// StartServiceAt call in _service_start.
		return Service.START_NOT_STICKY;
    }
    
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		
	}
    /**
     * Nothing is raised if no service_start sub was registered; a sub that takes a parameter gets
     * the intent wrapped by handleStartIntent.
     */
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (servizio) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (servizio) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Module references are null here; the code below always reaches them through mostCurrent.
 */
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
public WelsaNix.RistoDroid.myinputmod _myinputmod = null;
public WelsaNix.RistoDroid.dummy _dummy = null;
public WelsaNix.RistoDroid.elencotavolifrm _elencotavolifrm = null;
public WelsaNix.RistoDroid.httputils2service _httputils2service = null;
public WelsaNix.RistoDroid.inputalfabetico _inputalfabetico = null;
public WelsaNix.RistoDroid.kioskservice _kioskservice = null;
public WelsaNix.RistoDroid.messaggifrm _messaggifrm = null;
public WelsaNix.RistoDroid.operatorifrm _operatorifrm = null;
public WelsaNix.RistoDroid.ricercafrm _ricercafrm = null;
public WelsaNix.RistoDroid.stripefrm _stripefrm = null;
/**
 * Reset by _process_globals. PE events update the battery values. _timerload drives autostart,
 * _defautoexec is the autostart flag read from Settings.dat, and _delay is the reschedule gap in
 * seconds.
 */
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
public static int _batterylevel = 0;
public static boolean _batterycharging = false;
public static anywheresoftware.b4a.objects.Timer _timerload = null;
public static int _defautoexec = 0;
public static anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _udpsocket = null;
public static int _porta_in = 0;
public static int _porta_out = 0;
public static double _delay = 0;
/**
 * Returns "" when nothing resolves the HOME intent or when the resolved package is "android";
 * otherwise returns the package name.
 */
public static String  getLauncherPackage() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _homeintent = null;
String _result = "";
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
Object _resolveinfo = null;
String _packagename = "";
_homeintent = new anywheresoftware.b4a.objects.IntentWrapper();
_homeintent.Initialize("android.intent.action.MAIN","");
_homeintent.AddCategory("android.intent.category.HOME");
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflection.Target = _reflection.GetContext(processBA);
_reflection.Target = _reflection.RunMethod("getPackageManager");
// resolves the activity that handles the HOME intent
_resolveinfo = _reflection.RunMethod4("resolveActivity",new Object[]{_homeintent.getObject(),(Object)(0)},new String[]{"android.content.Intent","java.lang.int"});
if (_resolveinfo==null) { 
return "";};
_reflection.Target = _resolveinfo;
// Walks ResolveInfo.activityInfo.applicationInfo to reach packageName.
_reflection.Target = _reflection.GetField("activityInfo");
_reflection.Target = _reflection.GetField("applicationInfo");
_packagename = BA.ObjectToString(_reflection.GetField("packageName"));
if ((_packagename).equals("android") == false) { 
_result = _packagename;};
return _result;
}
/**
 * Stores the raw level; scale is ignored, so no percentage is computed.
 */
public static String  _pe_batterychanged(int _level,int _scale,boolean _charging,anywheresoftware.b4a.objects.IntentWrapper _batteryintent) throws Exception{
_batterycharging = _charging;
_batterylevel = _level;
return "";
}
public static String  _pe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _screenoffintent) throws Exception{
// screenOff is set true only here; screen-on and user-present both clear it.
mostCurrent._appsettings.screenOff = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _pe_screenon(anywheresoftware.b4a.objects.IntentWrapper _screenonintent) throws Exception{
mostCurrent._appsettings.screenOff = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _pe_userpresent(anywheresoftware.b4a.objects.IntentWrapper _userpresentintent) throws Exception{
mostCurrent._appsettings.screenOff = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _process_globals() throws Exception{
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_batterylevel = 0;
_batterycharging = false;
_timerload = new anywheresoftware.b4a.objects.Timer();
_defautoexec = 0;
_udpsocket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_porta_in = 54332;
_porta_out = 54333;
// Seconds: _service_start multiplies by 1000, so 5 gives a 5000 ms reschedule.
_delay = 5;
return "";
}
public static String  _readautoexecution() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _valori = null;
String _ras = "";
String[] _actValues = null;
// Defaults to 1, so a missing file, missing key or read error leaves autostart enabled.
_defautoexec = 1;
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.dat")) { 
_valori = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_ras = "";
_actValues = new String[0];
java.util.Arrays.fill(_actValues,"");
_valori.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings.dat").getObject());
while (_valori.Ready()) {
_ras = mostCurrent._appsettings.trimString(processBA,_valori.ReadLine());
// settings lines are "key;value"
if (_ras.indexOf(";")>-1) { 
// Lower-casing makes key and value case-insensitive. "EsecuzioneAuto;0" splits to
// ["esecuzioneauto","0"], so the flag becomes 0; a value like "si" gives 1; "2.7" parses and
// truncates to 2. A later matching line overwrites an earlier one.
_actValues = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_ras.toLowerCase());
if (_actValues.length>1) { 
switch (BA.switchObjectToInt(_actValues[0],"esecuzioneauto")) {
case 0: {
if (anywheresoftware.b4a.keywords.Common.IsNumber(_actValues[1])) { 
_defautoexec = (int) (Double.parseDouble(_actValues[1]));}
else { 
_defautoexec = 1;};
 break; }
}
;
 };
};
 };
_valori.Close();
 };
 } 
       catch (Exception e) {
			// The error is logged and swallowed, so _defautoexec keeps whatever value it had
			// reached.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("338797339",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
public static String  _service_create() throws Exception{
// The "PE" prefix routes phone events to the _pe_* subs; the partial wake lock keeps the CPU
// running while the service polls.
_pe.Initialize(processBA,"PE");
mostCurrent._appsettings.phoneWakeState.PartialLock(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
_udpsocket.Close();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
double _sec = 0;
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _msg = null;
// Autostart happens only for a BOOT_COMPLETED start and only when the HOME launcher package name
// does not contain "RistoDroid"; the timer then fires once after 1000 ms.
if ((_startingintent.getAction()).equals("") == false && _startingintent.getAction().indexOf("BOOT_COMPLETED")>-1 && (getLauncherPackage()).contains("RistoDroid")==anywheresoftware.b4a.keywords.Common.False) { 
_readautoexecution();
if (_defautoexec==1) { 
_timerload.Initialize(processBA,"TimerLoad",(long) (1000));
_timerload.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
try { 
if (mostCurrent._appsettings.useCaller==1) { 
// DateTime.Now is in milliseconds; with _delay 5 the next start is scheduled 5000 ms ahead, and 10
// after a "$ChiSei;" or "$NOP;" reply.
_sec = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+_delay*1000;
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",(long) (_sec),anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._appsettings.lastMessageType==0 && (mostCurrent._appsettings.loginState==1 || mostCurrent._appsettings.loginState==11)) { 
// Needs a positive serverIp, a non-empty host prefix and a cached MAC address; otherwise
// checkConnection runs instead of sending.
if (mostCurrent._appsettings.serverIp>0 && (main._serverhost).equals("")==anywheresoftware.b4a.keywords.Common.False && (mostCurrent._appsettings.cachedMacAddress).equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (_udpsocket.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// Bound once, on local port _porta_out with a 4096-byte buffer; replies arrive as
// UDPIN_PacketArrived events.
_udpsocket.Initialize(processBA,"UDPIN",_porta_out,4096);};
_msg = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_msg.Initialize(("$Manda:"+mostCurrent._appsettings.cachedMacAddress+":"+main._serverhost+"."+BA.NumberToString(main._iphostnumber)).getBytes("UTF8"),main._serverhost+"."+BA.NumberToString(mostCurrent._appsettings.serverIp),_porta_in);
_udpsocket.Send(_msg);
 }else {
mostCurrent._appsettings.checkConnection(processBA);
 };
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("338338594",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
 };
return "";
}
public static String  _timerload_tick() throws Exception{
// Disabled first, so the timer acts only once; loginState is set to 1 before main opens.
_timerload.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._appsettings.loginState = 1;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _udpin_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
String _msg = "";
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _hi = null;
// Packets are ignored unless caller mode is on.
if (mostCurrent._appsettings.useCaller!=1) { 
return "";};
_msg = anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),_packet.getOffset(),_packet.getLength(),"UTF8");
// Checks run in order: any packet containing "$PING" gets only a "$CIAO" reply, even if it also
// holds ";". "$ChiSei;" and "$NOP;" only lengthen the reschedule. Any other text containing ";"
// goes to parseMessages.
if (_msg.indexOf("$PING")>-1) { 
_hi = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_hi.Initialize(("$CIAO:"+mostCurrent._appsettings.cachedMacAddress+":"+main._serverhost+"."+BA.NumberToString(main._iphostnumber)).getBytes("UTF8"),main._serverhost+"."+BA.NumberToString(mostCurrent._appsettings.serverIp),_porta_in);
_udpsocket.Send(_hi);
 }else if(_msg.indexOf("$ChiSei;")>=0 || _msg.indexOf("$NOP;")>=0) { 
_delay = 10;
 }else if(_msg.indexOf(";")>-1) {
// When at least one message is accepted, the delay returns to 5 s, an "$OK" acknowledgement is
// sent and muting is cleared.
if (mostCurrent._appsettings.parseMessages(processBA,_msg)>0) { 
_delay = 5;
_hi = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_hi.Initialize(("$OK:"+mostCurrent._appsettings.cachedMacAddress+":"+main._serverhost+"."+BA.NumberToString(main._iphostnumber)).getBytes("UTF8"),main._serverhost+"."+BA.NumberToString(mostCurrent._appsettings.serverIp),_porta_in);
_udpsocket.Send(_hi);
mostCurrent._appsettings.silentMode = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._messaggifrm._muted = anywheresoftware.b4a.keywords.Common.False;
// From state 1, main is started first if paused, then the message screen opens in state 11. From
// state 11, a pending layout and vibration are flagged before reopening it. Other states open no
// screen.
if (mostCurrent._appsettings.loginState==1) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));};
mostCurrent._appsettings.loginState = 11;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._messaggifrm.getObject()));
 }else if(mostCurrent._appsettings.loginState==11) { 
mostCurrent._messaggifrm._layoutpending = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._messaggifrm._vibratimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._appsettings.loginState = 11;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._messaggifrm.getObject()));
 };
// Release then KeepAlive renews the keep-alive lock on each accepted batch.
mostCurrent._appsettings.phoneWakeState.ReleaseKeepAlive();
mostCurrent._appsettings.phoneWakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
}
