package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;

// Only records that it is set up: nothing here shares files through it.
public class fileprovider {
private boolean initialized = false;
public boolean IsInitialized() {
return initialized;
}
public String  _initialize(BA _ba) throws Exception{
initialized = true;
return "";
}
}
