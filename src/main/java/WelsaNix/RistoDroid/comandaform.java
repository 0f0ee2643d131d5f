/*
 * Process-wide state for the order being entered, held in static counters, amounts, flags and
 * strings. `_process_globals` zeroes or empties them all, and `main.initializeProcessGlobals`
 * calls it at most once per process. Any module can read or write these fields directly.
 */
package WelsaNix.RistoDroid;

// Not started as a screen here: it only holds the open order's process globals.
public class comandaform {
public static double coverQuantity = 0;
public static double enteredCovers = 0;
public static double orderTotal = 0;
public static double serviceCharge = 0;
public static double itemQuantity = 0;
public static double unprintedQuantity = 0;
public static double fixedDiscounts = 0;
public static double percentDiscounts = 0;
public static double percentSurcharges = 0;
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
/**
 * Puts every field back to its declared starting value, so calling it again would also wipe an
 * order in progress. The returned empty string carries nothing.
 */
public static String  _process_globals() throws Exception{
coverQuantity = 0;
enteredCovers = 0;
orderTotal = 0;
serviceCharge = 0;
itemQuantity = 0;
unprintedQuantity = 0;
fixedDiscounts = 0;
percentDiscounts = 0;
percentSurcharges = 0;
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
