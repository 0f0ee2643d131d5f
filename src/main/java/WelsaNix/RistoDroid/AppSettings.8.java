package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Static state shared across the app: the order rows in commands, separator definitions, payment
 * types, per-room settings and 0/1 feature flags.
 */
public class AppSettings 
{
	private static AppSettings mostCurrent = new AppSettings();

		/**
		 * Bounds every loop over commands, so commands must hold at least this many entries.
		 */
		public static int comandaCount=0;
		public static _pagamentistru[] pagamenti=null;
		public static _separatoristru[] separators=null;
		/**
		 * Used entries come first. Every scan in this class stops at the first entry whose Codice
		 * is 0.
		 */
		public static _comandatype[] commands=null;
		public static _nomisaletype[] noSaleItems=null;

	public static int coversEnabled=0;
	public static int selectedAliasIndex=0;
	public static int eventMode=0;
		public static int groupSixtyFive=0;
		public static int disabilitaKeyguard=0;
		public static int groupSixtyOne=0;
		public static int defaultCoverCode=0;

		/**
		 * Rebuilds commands in place, grouping items under separator rows (Tipo 2) by the absolute
		 * value of Turno. In eventMode 0 an "Inizio" header comes first, followed by items with
		 * Turno -1, 0 or 1. Then each used separator follows in array order, with its items kept
		 * in their original order. Separator rows already in commands are dropped and recreated.
		 * Always returns "".
		 */
		public static String rebuildCommandList(BA processBA) throws Exception{
int index = 0;
int i = 0;
int turno = 0;
AppSettings._comandatype[] tempcom = null;
int msgidx = 0;

// Two slots more than comandaCount, all constructed up front so any slot's fields can be assigned.
// Only the first comandaCount slots are copied back at the end.
tempcom = new AppSettings._comandatype[(int) (AppSettings.comandaCount + 2)];
{
    final int step2 = 1;
    final int limit2 = (int) (tempcom.length - 1);
    index = 0;
    for (; index <= limit2; index = index + step2) {
        tempcom[index] = new AppSettings._comandatype();
    }
}

        {
            // Clears every mark so a separator is recreated only if some current item still uses
            // its Turno.
            final int step5 = 1;
            final int limit5 = (int) (AppSettings.separators.length - 1);
            for (i = 0; i <= limit5; i += step5) {
                AppSettings.separators[i].UsatoLivelli=0;//riporto ai valori default visualizzazione divisori
            }
        }

        {
            final int step8 = 1;
            final int limit8 = (int) (AppSettings.comandaCount - 1);
            for (i = 0; i <= limit8; i += step8) {
                if (AppSettings.commands[i].Codice == 0) {
                    break;
                }

                // Tipo 2 rows are separators from an earlier rebuild; they neither mark a
                // separator nor get copied.
                if (AppSettings.commands[i].Tipo != 2){
                    // In eventMode 0, Turno 0 and ±1 belong to the header and need no separator.
                    // In event mode only Turno 0 is left without one.
                    if (AppSettings.eventMode==0) {
                        if (Common.Abs(AppSettings.commands[i].Turno)>1) {//non creo divisori per le comande che non hanno divisione
                            AppSettings.separators[findSeparatorIndex(processBA, Common.Abs(AppSettings.commands[i].Turno))].UsatoLivelli =1;
                        }
                    } else {
                        if (Common.Abs(AppSettings.commands[i].Turno)>0) {//non creo divisori per le comande che non hanno divisione
                            AppSettings.separators[findSeparatorIndex(processBA, Common.Abs(AppSettings.commands[i].Turno))].UsatoLivelli =1;
                        }
                    }
                }
            }
        }

        // Stays -1 if anything below throws before the final count is stored.
        comandaform.rowCount = -1;

        msgidx = 0;

        if (AppSettings.eventMode==0) {
            tempcom[(int) (0)].Codice = comandaform.separatorCodeBase +2;
            // i still holds the index where the marking loop stopped, so the header takes that
            // entry's Combo.
            tempcom[(int) (0)].Combo = AppSettings.commands[(int) (i)].Combo;
            tempcom[(int) (0)].Qta = 1;
            // Header Turno is 1, matching the items gathered under it.
            tempcom[(int) (0)].Turno = (int) (tempcom[(int) (0)].Qta);
            tempcom[(int) (0)].DescLunga = "Inizio";
            tempcom[(int) (0)].Descrizione = tempcom[(int) (0)].DescLunga;
            tempcom[(int) (0)].OldQta = 0;
            tempcom[(int) (0)].Stampato = 0;
            tempcom[(int) (0)].Tipo = 2;
            tempcom[(int) (0)].DaMacro = 0;
            msgidx = 1;

            {
                final int step12 = 1;
                final int limit12 = (int) (AppSettings.comandaCount - 1);
                for (i = 0; i <= limit12; i += step12) {
                    if (AppSettings.commands[i].Codice == 0) {
                        break;
                    }

                    if (AppSettings.commands[i].Tipo != 2) {
                        // Picks items with Turno -1, 0 or 1. In event mode no header is written,
                        // so an item is kept only if a used separator's Turno matches its absolute
                        // Turno.
                        if (Common.Abs(AppSettings.commands[i].Turno)<=1) {
                            tempcom[msgidx].Avanzato = AppSettings.commands[i].Avanzato;
                            tempcom[msgidx].Codice = AppSettings.commands[i].Codice;
                            tempcom[msgidx].Combo = AppSettings.commands[i].Combo;
                            tempcom[msgidx].ComboAperta = AppSettings.commands[i].ComboAperta;
                            tempcom[msgidx].DescLunga = AppSettings.commands[i].DescLunga;
                            tempcom[msgidx].Descrizione = AppSettings.commands[i].Descrizione;
                            tempcom[msgidx].Gusto = AppSettings.commands[i].Gusto;
                            tempcom[msgidx].IDReparto = AppSettings.commands[i].IDReparto;
                            tempcom[msgidx].ImportoCalcolato = AppSettings.commands[i].ImportoCalcolato;
                            tempcom[msgidx].ImportoForzato = AppSettings.commands[i].ImportoForzato;
                            tempcom[msgidx].ImportoPerCassa = AppSettings.commands[i].ImportoPerCassa;
                            tempcom[msgidx].InDivisione = AppSettings.commands[i].InDivisione;
                            tempcom[msgidx].LastTipo = AppSettings.commands[i].LastTipo;
                            tempcom[msgidx].ModDescrizione = AppSettings.commands[i].ModDescrizione;
                            tempcom[msgidx].ModSottoConto = AppSettings.commands[i].ModSottoConto;
                            tempcom[msgidx].ModValore = AppSettings.commands[i].ModValore;
                            tempcom[msgidx].OldQta = AppSettings.commands[i].OldQta;
                            tempcom[msgidx].Prezzo = AppSettings.commands[i].Prezzo;
                            tempcom[msgidx].PrezzoOriginale = AppSettings.commands[i].PrezzoOriginale;
                            tempcom[msgidx].Qta = AppSettings.commands[i].Qta;
                            tempcom[msgidx].Selezionato = AppSettings.commands[i].Selezionato;
                            tempcom[msgidx].SottoConto = AppSettings.commands[i].SottoConto;
                            tempcom[msgidx].Stampato = AppSettings.commands[i].Stampato;
                            tempcom[msgidx].Tipo = AppSettings.commands[i].Tipo;
                            tempcom[msgidx].TipoVar = AppSettings.commands[i].TipoVar;
                            tempcom[msgidx].UID = AppSettings.commands[i].UID;
                            tempcom[msgidx].Uscita = AppSettings.commands[i].Uscita;
                            tempcom[msgidx].ZeroConPC = AppSettings.commands[i].ZeroConPC;
                            tempcom[msgidx].DaMacro = AppSettings.commands[i].DaMacro;
                            tempcom[msgidx].Turno = AppSettings.commands[i].Turno;
                            msgidx = (int) (msgidx +1);
                        }
                    }
                }
            }
        }

        index = (int) (0);

        // In eventMode 0 with groupSixtyFive set, separators[0] is skipped even when marked, and
        // items matching only its Turno are not copied.
        if (AppSettings.eventMode==0) {
            if (AppSettings.groupSixtyFive==1){
                index = (int) (1);
            }
        }

        {
            final int step24 = 1;
            final int limit24 = (int) (AppSettings.separators.length - 1);
            for (; index <= limit24; index += step24) {
                if (AppSettings.separators[index].UsatoLivelli==1){//creo i separatori

                    // Header and separator rows share one Codice; they are told apart by Turno and
                    // Qta.
                    tempcom[msgidx].Codice = comandaform.separatorCodeBase +2;
                    tempcom[msgidx].Combo = AppSettings.commands[(int) (i)].Combo;
                    if (AppSettings.eventMode==0 && AppSettings.groupSixtyFive==0){
                        // Separator ID 3 gives Turno 5 here, and Turno 4 in the other branch.
                        tempcom[msgidx].Qta = AppSettings.separators[index].ID+2;
                    } else{
                        tempcom[msgidx].Qta = AppSettings.separators[index].ID+1;
                    }

                    tempcom[msgidx].Turno = (int) (tempcom[msgidx].Qta);
                    // Items are matched on the absolute value, but each copied row keeps the sign
                    // of its own Turno.
                    turno = tempcom[msgidx].Turno;
                    tempcom[msgidx].DescLunga = AppSettings.separators[index].Descrizione;
                    tempcom[msgidx].Descrizione = tempcom[msgidx].DescLunga;
                    tempcom[msgidx].OldQta = 0;
                    tempcom[msgidx].Stampato = 0;
                    tempcom[msgidx].Tipo = 2;
                    tempcom[msgidx].DaMacro = 0;
                    msgidx = (int) (msgidx +1);
                    {
                        final int step31 = 1;
                        final int limit31 = (int) (AppSettings.comandaCount - 1);
                        for (i = 0; i <= limit31; i += step31) {
                            if (AppSettings.commands[i].Codice == 0) {
                                break;
                            }

                            if (AppSettings.commands[i].Tipo != 2) {
                                if (Common.Abs(AppSettings.commands[i].Turno)==turno) {
                                    tempcom[(int) (msgidx)].Avanzato = AppSettings.commands[i].Avanzato;
                                    tempcom[(int) (msgidx)].Codice = AppSettings.commands[i].Codice;
                                    tempcom[(int) (msgidx)].Combo = AppSettings.commands[i].Combo;
                                    tempcom[(int) (msgidx)].ComboAperta = AppSettings.commands[i].ComboAperta;
                                    tempcom[(int) (msgidx)].DescLunga = AppSettings.commands[i].DescLunga;
                                    tempcom[(int) (msgidx)].Descrizione = AppSettings.commands[i].Descrizione;
                                    tempcom[(int) (msgidx)].Gusto = AppSettings.commands[i].Gusto;
                                    tempcom[(int) (msgidx)].IDReparto = AppSettings.commands[i].IDReparto;
                                    tempcom[(int) (msgidx)].ImportoCalcolato = AppSettings.commands[i].ImportoCalcolato;
                                    tempcom[(int) (msgidx)].ImportoForzato = AppSettings.commands[i].ImportoForzato;
                                    tempcom[(int) (msgidx)].ImportoPerCassa = AppSettings.commands[i].ImportoPerCassa;
                                    tempcom[(int) (msgidx)].InDivisione = AppSettings.commands[i].InDivisione;
                                    tempcom[(int) (msgidx)].LastTipo = AppSettings.commands[i].LastTipo;
                                    tempcom[(int) (msgidx)].ModDescrizione = AppSettings.commands[i].ModDescrizione;
                                    tempcom[(int) (msgidx)].ModSottoConto = AppSettings.commands[i].ModSottoConto;
                                    tempcom[(int) (msgidx)].ModValore = AppSettings.commands[i].ModValore;
                                    tempcom[(int) (msgidx)].OldQta = AppSettings.commands[i].OldQta;
                                    tempcom[(int) (msgidx)].Prezzo = AppSettings.commands[i].Prezzo;
                                    tempcom[(int) (msgidx)].PrezzoOriginale = AppSettings.commands[i].PrezzoOriginale;
                                    tempcom[(int) (msgidx)].Qta = AppSettings.commands[i].Qta;
                                    tempcom[(int) (msgidx)].Selezionato = AppSettings.commands[i].Selezionato;
                                    tempcom[(int) (msgidx)].SottoConto = AppSettings.commands[i].SottoConto;
                                    tempcom[(int) (msgidx)].Stampato = AppSettings.commands[i].Stampato;
                                    tempcom[(int) (msgidx)].Tipo = AppSettings.commands[i].Tipo;
                                    tempcom[(int) (msgidx)].TipoVar = AppSettings.commands[i].TipoVar;
                                    tempcom[(int) (msgidx)].UID = AppSettings.commands[i].UID;
                                    tempcom[(int) (msgidx)].Uscita = AppSettings.commands[i].Uscita;
                                    tempcom[(int) (msgidx)].ZeroConPC = AppSettings.commands[i].ZeroConPC;
                                    tempcom[(int) (msgidx)].DaMacro = AppSettings.commands[i].DaMacro;
                                    tempcom[(int) (msgidx)].Turno = AppSettings.commands[i].Turno;
                                    msgidx = (int) (msgidx +1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Counts header and separator rows as well as items.
        comandaform.rowCount = msgidx;

        {
            final int step40 = 1;
            final int limit40 = (int) (AppSettings.comandaCount - 1);
            // Copies fields into the existing objects instead of replacing references, so anything
            // holding commands[k] sees the new values. Slots from rowCount on receive the fields
            // of freshly constructed entries.
            for (index = 0; index <= limit40; index += step40) {
                AppSettings.commands[index].Avanzato = tempcom[index].Avanzato;
                AppSettings.commands[index].Codice = tempcom[index].Codice;
                AppSettings.commands[index].Combo = tempcom[index].Combo;
                AppSettings.commands[index].ComboAperta = tempcom[index].ComboAperta;
                AppSettings.commands[index].DescLunga = tempcom[index].DescLunga;
                AppSettings.commands[index].Descrizione = tempcom[index].Descrizione;
                AppSettings.commands[index].Gusto = tempcom[index].Gusto;
                AppSettings.commands[index].IDReparto = tempcom[index].IDReparto;
                AppSettings.commands[index].ImportoCalcolato = tempcom[index].ImportoCalcolato;
                AppSettings.commands[index].ImportoForzato = tempcom[index].ImportoForzato;
                AppSettings.commands[index].ImportoPerCassa = tempcom[index].ImportoPerCassa;
                AppSettings.commands[index].InDivisione = tempcom[index].InDivisione;
                AppSettings.commands[index].LastTipo = tempcom[index].LastTipo;
                AppSettings.commands[index].ModDescrizione = tempcom[index].ModDescrizione;
                AppSettings.commands[index].ModSottoConto = tempcom[index].ModSottoConto;
                AppSettings.commands[index].ModValore = tempcom[index].ModValore;
                AppSettings.commands[index].OldQta = tempcom[index].OldQta;
                AppSettings.commands[index].Prezzo = tempcom[index].Prezzo;
                AppSettings.commands[index].PrezzoOriginale = tempcom[index].PrezzoOriginale;
                AppSettings.commands[index].Qta = tempcom[index].Qta;
                AppSettings.commands[index].Selezionato = tempcom[index].Selezionato;
                AppSettings.commands[index].SottoConto = tempcom[index].SottoConto;
                AppSettings.commands[index].Stampato = tempcom[index].Stampato;
                AppSettings.commands[index].Tipo = tempcom[index].Tipo;
                AppSettings.commands[index].TipoVar = tempcom[index].TipoVar;
                AppSettings.commands[index].UID = tempcom[index].UID;
                AppSettings.commands[index].Uscita = tempcom[index].Uscita;
                AppSettings.commands[index].ZeroConPC = tempcom[index].ZeroConPC;
                AppSettings.commands[index].DaMacro = tempcom[index].DaMacro;
                AppSettings.commands[index].Turno = tempcom[index].Turno;
            }
        }

        return "";

    }

		/**
		 * Returns the package name of the activity that resolves the HOME intent, or "" when none
		 * does. When several launchers exist and none is the default, the result can be the system
		 * chooser instead of a launcher.
		 */
		public static String getHomePackageName(BA processBA) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper home = null;
anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();
Object resInfo = null;

home = new anywheresoftware.b4a.objects.IntentWrapper();
home.Initialize("android.intent.action.MAIN","");
home.AddCategory("android.intent.category.HOME");
r.Target = r.GetContext(processBA.processBA != null ? processBA.processBA : processBA);
r.Target = r.RunMethod("getPackageManager");
// Flags 0 means no extra resolve options.
resInfo = r.RunMethod4("resolveActivity", new Object[] {home.getObject(), 0}, new String[] {"android.content.Intent", "java.lang.int"});
if ((resInfo == null))
{
    return "";
}

r.Target = resInfo;
r.Target = r.GetField("activityInfo");
r.Target = r.GetField("applicationInfo");
return BA.ObjectToString(r.GetField("packageName"));

    }

		/**
		 * Returns the POS of the first payment whose IDPagamento equals idPagamento read as a
		 * number, or 0 when none matches. A match with POS 0 looks the same as no match.
		 */
		public static int getPaymentPos(BA processBA, String idPagamento) throws Exception{
int j;

{
    final int step1 = 1;
    // Always scans 100 entries, so pagamenti must have at least 100 unless a match comes earlier.
    final int limit1 = 99;
    j = 0;
    for (; j <= limit1; j += step1) {
        // Parsed again on each pass. A non-numeric idPagamento throws NumberFormatException on the
        // first pass, and null throws NullPointerException. "1" and "1.0" both match 1.
        if ((AppSettings.pagamenti[j].IDPagamento == (double)Double.parseDouble(idPagamento))) {
            return AppSettings.pagamenti[j].POS;
        }
    }
}
return 0;
    }

		public static String applyKeyguard(BA processBA) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection r = new anywheresoftware.b4a.agraham.reflection.Reflection();

r.Target = r.GetContext(processBA.processBA == null ? processBA : processBA.processBA);
r.Target = r.RunMethod2("getSystemService", "keyguard", "java.lang.String");
// A new KeyguardLock is created on every call.
r.Target = r.RunMethod2("newKeyguardLock", "keyguard", "java.lang.String");
if (((int)(AppSettings.disabilitaKeyguard)!=0)){
    r.RunMethod("disableKeyguard");
    anywheresoftware.b4a.agraham.reflection.Reflection wr = new anywheresoftware.b4a.agraham.reflection.Reflection();
    wr.Target = wr.GetActivity(processBA.processBA != null ? processBA.processBA : processBA);
    wr.Target = wr.RunMethod("getWindow");
    // FLAG_DISMISS_KEYGUARD | FLAG_SHOW_WHEN_LOCKED
    wr.RunMethod2("addFlags", BA.NumberToString(4718592), "java.lang.int");
}else{
        r.RunMethod("reenableKeyguard");
    }
return "";
    }

		/**
		 * Returns 0 unless groupSixtyOne is 1 and a table other than index 0 is selected.
		 */
		public static int getCoverCode(BA processBA) throws Exception{
int sala = 0;

if (AppSettings.groupSixtyOne==1 && AppSettings.selectedAliasIndex>0){
    // Sala is 1-based; noSaleItems is 0-based.
    sala = main._tavoli[AppSettings.selectedAliasIndex].Sala-1;
    //se è abilitata la gestione dei coperti
    if (AppSettings.coversEnabled==1 && AppSettings.noSaleItems[sala].ChiediCoperti>-1 && (AppSettings.noSaleItems[sala].CodiceCoperto>-1 || AppSettings.noSaleItems[sala].CodiceCoperto==-999)){
        if (AppSettings.noSaleItems[sala].ChiediCoperti==1){//e' specificato un coperto fisso
            return AppSettings.noSaleItems[sala].CodiceCoperto;
        }
        // Covers are configured but not fixed, so no code is returned.
        return 0;
    }
    // The room has no cover setup, so the global default applies.
    return AppSettings.defaultCoverCode;
}

return 0;
    }

		/**
		 * Scales each channel to 60% with truncation and forces alpha to 255. For example, 200
		 * becomes 120 and 255 becomes 153.
		 */
		public static int darkenRgb(BA processBA, int col1, int col2, int col3) throws Exception{

return anywheresoftware.b4a.keywords.Common.Colors.ARGB(255, (int) (0+col1*0.6), (int) (0+col2*0.6), (int) (0+col3*0.6));
    }

		/**
		 * Keeps the alpha and scales red, green and blue to 70% with truncation. For example,
		 * 0xFF804020 gives R 128→89, G 64→44 and B 32→22.
		 */
		public static int darkenColor(BA processBA, int color) throws Exception{
int c[] = null;

			c = new int[(int) (3+1)];
// Unsigned shift keeps an opaque alpha at 255; a signed shift would give -1 for 0xFF.
c[(int) (0)] = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(color, 0xff000000),24));
c[(int) (1)] = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(color, 0xff0000),16));
c[(int) (2)] = (int) (anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(color, 0xff00),8));
c[(int) (3)] = (int) (anywheresoftware.b4a.keywords.Common.Bit.And(color, 0xff));

return anywheresoftware.b4a.keywords.Common.Colors.ARGB(c[(int) (0)], (int) (0+c[(int) (1)]*0.7), (int) (0+c[(int) (2)]*0.7), (int) (0+c[(int) (3)]*0.7));
    }
}
