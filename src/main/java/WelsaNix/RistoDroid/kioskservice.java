/*
 * Each start brings back the screen named by `AppSettings.loginState`, if it is 10 or 11, and then
 * stops the service. `onCreate` builds the static `processBA` only the first time, running
 * `main`'s process globals by reflection. It raises `service_create` there, or defers it to
 * `onStartCommand`. `handleStart` then raises `service_start`, passing the intent only when that
 * sub takes a parameter. `onDestroy` clears `processBA.service` and `mostCurrent` again.
 */
package WelsaNix.RistoDroid;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Scheduled about 100 ms ahead by the table picker (state 10) and the message board (state 11)
 * when they pause in kiosk mode: it brings the screen of the state still set back to the front.
 */
public class kioskservice extends  Service {

    static kioskservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return kioskservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // `processBA` is static, so later instances in the same process skip this block and only
        // get a fresh `ServiceHelper`.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.kioskservice");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
		    try {
                // The globals are set up before any event sub can run; a failed reflective call is
                // wrapped and thrown, so creation fails.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		    	throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "WelsaNix.RistoDroid.kioskservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, `service_create` is not raised here; the waiting runnable in
        // `onStartCommand` raises it before the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (kioskservice) Create ***");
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
    	// If the starter helper does not take the start, the queued runnable raises
    	// `service_create` and then the start, keeping create before start on that path.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
    		
    		public void run() {
	    		handleStart(intent);
    		
    	}})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
				processBA.setActivityPaused(false);
                BA.LogInfo("** Service (kioskservice) Create **");
                processBA.raiseEvent(null, "service_create");
				handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});	
    	    	
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate this service after killing it unless a new start intent
		// arrives.
		return Service.START_NOT_STICKY;
    }
    
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		
	}
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (kioskservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent wrapper is built only for a `service_start` sub that declares a
    		// parameter; this one has none, so the no-argument branch runs.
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
        BA.LogInfo("** Service (kioskservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_start() throws Exception{
// A screen closed through its own buttons has left state 1 by now (the board sets it, main's
// resume does after the picker), so only a screen left some other way (Home, recents) comes back.
if (AppSettings.loginState==10) {
Common.StartActivity(processBA,(Object)(elencotavolifrm.getObject()));
 }else if(AppSettings.loginState==11) {
Common.StartActivity(processBA,(Object)(messaggifrm.getObject()));
 };
// Stopped after every start, so each scheduled start reopens at most one screen.
Common.StopService(processBA,"");
return "";
}
}
