package WelsaNix.RistoDroid;

// Not started as a screen here: it only holds the open order's process globals.
public class comandaform {
public static double changeDue = 0;
public static double cashReceived = 0;
public static double discountAmount = 0;
public static double serviceCharge = 0;
public static double subtotal = 0;
public static double totalPrice = 0;
public static double grossTotal = 0;
public static double netTotal = 0;
public static double roundingAdjust = 0;
public static double totalDue = 0;
public static int lineCount = 0;
public static int newItemIndex = 0;
public static int rowCount = 0;
public static int separatorCodeBase = 0;
public static int codeBase = 0;
public static int filterActive = 0;
public static int ncol = 0;
public static int bloccafascia = 0;
public static boolean flagged = false;
public static String userName = "";
public static String listinoData = "";
public static String tableName = "";
public static String  _process_globals() throws Exception{
changeDue = 0;
cashReceived = 0;
discountAmount = 0;
serviceCharge = 0;
subtotal = 0;
totalPrice = 0;
grossTotal = 0;
netTotal = 0;
roundingAdjust = 0;
totalDue = 0;
lineCount = 0;
newItemIndex = 0;
rowCount = 0;
separatorCodeBase = 0;
codeBase = 0;
filterActive = 0;
ncol = 0;
bloccafascia = 0;
flagged = false;
userName = "";
listinoData = "";
tableName = "";
return "";
}
}
