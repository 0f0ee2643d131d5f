package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;

import com.airlinemates.mlwifi.MLwifi;

import java.util.Arrays;

public class AppSettings {
private static AppSettings mostCurrent = new AppSettings();
public static boolean _fileready = false;
public static String _defaulthost = "";
public static String _custommacaddress = "";
public static String _cachedmacaddress = "";
public  static String dataDirectory="";

/**
 * Sets the cached address from mac.dat when it holds a valid 12-character value. Otherwise it
 * picks a custom, Wi-Fi or generated address, rewrites mac.dat and caches it; an empty result is
 * cached but not written.
 */
public static String _loadmacaddress(BA ba
            ) throws Exception{
String _macaddress = "";
File.TextReaderWrapper _reader = null;
String _rawline = "";
String _normalized = "";
File.TextWriterWrapper _writer = null;
if (Common.File.Exists(dataDirectory,"mac.dat")) { 
_reader = new File.TextReaderWrapper();
_reader.Initialize(Common.File.OpenInput(dataDirectory,"mac.dat").getObject());
_rawline = _reader.ReadLine();
_reader.Close();
_normalized = _normalizemacaddress(ba,_rawline);
// The all-placeholder address is treated as no stored value, so a new one is chosen.
if ((_normalized).equals("020000000000")) { 
_normalized = "";
 };
// A stored address of the expected length is reused without rewriting the file
if ((_normalized).equals("") == false && _normalized.length()==12) { 
_cachedmacaddress = _normalized;
return "";
 };
// A custom address overrides the Wi-Fi one. A failed or placeholder Wi-Fi read falls back to a
// generated address.
if (Common.Not(_fileready)) { 
try {
if ((_custommacaddress).equals("")) { 
_macaddress = MLwifi.WifiMACAddress().replace(":","").toUpperCase();
if ((_macaddress).equals("020000000000") || (_macaddress).equals("")) { 
_macaddress = _generatemacaddress(ba);
 };
 }else {
_macaddress = _custommacaddress;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_macaddress = _generatemacaddress(ba);
 };
 }else {
// When _fileready is set, the address is always generated.
_macaddress = _generatemacaddress(ba);
 };
 }else {
if (Common.Not(_fileready)) { 
try {
if ((_custommacaddress).equals("")) { 
_macaddress = MLwifi.WifiMACAddress().replace(":","").toUpperCase();
if ((_macaddress).equals("020000000000") || (_macaddress).equals("")) { 
_macaddress = _generatemacaddress(ba);
 };
 }else {
_macaddress = _custommacaddress;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_macaddress = _generatemacaddress(ba);
 };
 }else {
_macaddress = _generatemacaddress(ba);
 };
 };
if (Common.File.Exists(dataDirectory,"mac.dat")) { 
try {
Common.File.Delete(dataDirectory,"mac.dat");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
 };
if ((_macaddress).equals("") == false) { 
_writer = new File.TextWriterWrapper();
_writer.Initialize(Common.File.OpenOutput(dataDirectory,"mac.dat",Common.False).getObject());
_writer.WriteLine(_macaddress);
_writer.Close();
 };
_cachedmacaddress = _macaddress;
return "";
}
public static String  _generatemacaddress(BA ba) throws Exception{
long _ts = 0L;
String _hexchars = "";
String _mixed = "";
// Fixed hex characters followed by timestamp digits, cut to a 12-character address.
_ts = _gettimestampwithoffset(ba);
_hexchars = "1234567890AB";
_mixed = _hexchars+BA.NumberToString(_ts);
return _formatmacaddress(ba,_mixed,(int) (12));
}
public static String  _resolveipaddress(BA ba) throws Exception{
String _serverip = "";
String[] _parts = null;
int _i = 0;
boolean _ipisvalid = false;
SocketWrapper.ServerSocketWrapper _ss = null;
if (_fileready) { 
mostCurrent._main._iphostnumber /*int*/  = (int) (254);
mostCurrent._main._serverhost /*String*/  = _defaulthost;
// A failed load leaves the cache empty, so the next call tries again.
if ((_cachedmacaddress).equals("")) { 
try {
_loadmacaddress(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_cachedmacaddress = "";
 };
 };
 }else {
try {
if ((_cachedmacaddress).equals("")) { 
try {
_loadmacaddress(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_cachedmacaddress = "";
 };
 };
// Existing host values are kept; lookup runs only when the host is empty or the number is zero.
if ((mostCurrent._main._serverhost /*String*/ ).equals("") || mostCurrent._main._iphostnumber /*int*/ ==0) { 
try {
mostCurrent._main._serverhost /*String*/  = MLwifi.WifiIpAddress();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);};
// Without a Wi-Fi address, ask a server socket for the local IP
if ((mostCurrent._main._serverhost /*String*/ ).equals("") || mostCurrent._main._serverhost /*String*/ ==null) { 
_ss = new SocketWrapper.ServerSocketWrapper();
// Port 0 lets the system choose any free port; the socket serves only to read the local IP.
_ss.Initialize(ba.processBA == null ? ba : ba.processBA,(int) (0),"");
try {
mostCurrent._main._serverhost /*String*/  = _ss.GetMyIP();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("317891359",BA.ObjectToString(Common.LastException(ba)),0);
 };
 };
if ((mostCurrent._main._serverhost /*String*/ ).equals("") || mostCurrent._main._serverhost /*String*/ ==null) { 
// Loopback is a placeholder here; the next check rejects it and enables Wi-Fi.
mostCurrent._main._serverhost /*String*/  = "127.0.0.1";
 };
 };
if ((mostCurrent._main._serverhost /*String*/ ).equals("127.0.0.1") || (mostCurrent._main._serverhost /*String*/ ).equals("") || mostCurrent._main._serverhost /*String*/ .indexOf(".")<=-1) { 
mostCurrent._main._serverhost /*String*/  = "";
mostCurrent._main._iphostnumber /*int*/  = (int) (0);
_enablewifi(ba,Common.True);
return "";
 };
_parts = new String[(int) (0)];
Arrays.fill(_parts,"");
// Regex.Split takes a pattern in which "." would match any character, so dots become ";" first.
_serverip = mostCurrent._main._serverhost /*String*/ .replace(".",";");
_parts = Common.Regex.Split(";",_serverip);
// Exactly four octets are required; "192.168.1" gives three and is rejected.
if (_parts.length!=4) { 
mostCurrent._main._serverhost /*String*/  = "";
mostCurrent._main._iphostnumber /*int*/  = (int) (0);
_enablewifi(ba,Common.True);
return "";
 };
_i = 0;
_ipisvalid = Common.True;
{
final int step = 1;
final int limit = (int) (3);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
// Each octet must be numeric and within 0..255.
if (Common.Not(Common.IsNumber(_parts[_i])) || (_trimstring(ba,_parts[_i])).equals("") || _parsenumber(ba,_parts[_i])<0.0 || _parsenumber(ba,_parts[_i])>255.0) { 
_ipisvalid = Common.False;
break;
 };
 }
};
if (Common.Not(_ipisvalid)) { 
mostCurrent._main._serverhost /*String*/  = "";
mostCurrent._main._iphostnumber /*int*/  = (int) (0);
_enablewifi(ba,Common.True);
return "";
 };
// The last octet becomes the host number, the first three the network prefix
try {
mostCurrent._main._iphostnumber /*int*/  = (int) (_parsenumber(ba,_parts[(int) (3)]));
mostCurrent._main._serverhost /*String*/  = BA.NumberToString(_parsenumber(ba,_parts[(int) (0)]))+"."+BA.NumberToString(_parsenumber(ba,_parts[(int) (1)]))+"."+BA.NumberToString(_parsenumber(ba,_parts[(int) (2)]));
return "";
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
mostCurrent._main._serverhost /*String*/  = "";
mostCurrent._main._iphostnumber /*int*/  = (int) (0);
_enablewifi(ba,Common.True);
return "";
 }
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
mostCurrent._main._serverhost /*String*/  = "";
mostCurrent._main._iphostnumber /*int*/  = (int) (0);
_enablewifi(ba,Common.True);
 };
 };
return "";
}
}
