package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;

/**
 * Holds plain record types with public fields and no checks. Any code can write any value, so
 * ranges and links between fields are kept by callers, not here.
 */
public class Bill {
public static class _variantitype { 
		public boolean IsInitialized;
		public String Descrizione;
		public double PrezzoPiu;
		public double PrezzoMeno;
		public double PrezzoCon;
		public double PrezzoSenza;
		public String DescLunga;
		public int TipoVar;
		public String LinguaOrientale;
/**
 * Call Initialize before use. Until then IsInitialized is false and the String fields are null.
 * Afterwards every String here is "" and every number is 0, and a second call resets the record to
 * that state.
 */
public void Initialize() {
IsInitialized = true;
Descrizione = "";
PrezzoPiu = 0;
PrezzoMeno = 0;
PrezzoCon = 0;
PrezzoSenza = 0;
DescLunga = "";
TipoVar = 0;
LinguaOrientale = "";
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tavolitype { 
		public boolean IsInitialized;
		public int Stato;
		/**
		 * Importo is kept as text, unlike the double amounts in the other types, and it starts as
		 * "", not "0".
		 */
		public String Importo;
		public String Alias;
		public int Usato;
		public int Icona;
		public int Sala;
		public int Carrello;
		public int UltimoOperatore;
		public String Cliente;
		public int TavoloPadre;
		public String StatoConti;
		public String TempoApertura;
		public int Lento;
		public int Coperti;
public void Initialize() {
IsInitialized = true;
Stato = 0;
Importo = "";
Alias = "";
Usato = 0;
Icona = 0;
Sala = 0;
Carrello = 0;
UltimoOperatore = 0;
Cliente = "";
TavoloPadre = 0;
StatoConti = "";
TempoApertura = "";
Lento = 0;
Coperti = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _layouttype { 
		public boolean IsInitialized;
		public String AliasTavolo;
		public int Sala;
		public int Tavolo;
		public int Icona;
public void Initialize() {
IsInitialized = true;
AliasTavolo = "";
Sala = 0;
Tavolo = 0;
Icona = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _nomisaletype { 
		public boolean IsInitialized;
		public String Nome;
		public int ChiediCoperti;
		public int CodiceCoperto;
		public int Righe;
		public int Colonne;
		public double Servizio;
public void Initialize() {
IsInitialized = true;
Nome = "";
ChiediCoperti = 0;
CodiceCoperto = 0;
Righe = 0;
Colonne = 0;
Servizio = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _repartitype { 
		public boolean IsInitialized;
		public int Attivo;
		public int BackColor;
		public int ForeColor;
		public String Descrizione;
		public int NoSconto;
		public int NoConvenzioni;
		public int id;
		public String LinguaOrientale;
		public int Espanso;
		public int NoServizio;
		public int NoAvanza;
		public int SoloLista;
		public int NoMaggiorazioni;
public void Initialize() {
IsInitialized = true;
Attivo = 0;
BackColor = 0;
ForeColor = 0;
Descrizione = "";
NoSconto = 0;
NoConvenzioni = 0;
id = 0;
LinguaOrientale = "";
Espanso = 0;
NoServizio = 0;
NoAvanza = 0;
SoloLista = 0;
NoMaggiorazioni = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _comandatype { 
		public boolean IsInitialized;
		public int Codice;
		public String Descrizione;
		public String DescLunga;
		public int Tipo;
		public int TipoVar;
		public double Prezzo;
		public double PrezzoOriginale;
		public double ImportoCalcolato;
		public double ImportoPerCassa;
		/**
		 * Flags like ImportoForzato, Stampato and Selezionato are ints, not booleans. Initialize
		 * sets them to 0, and nothing here limits them to 0 or 1.
		 */
		public int ImportoForzato;
		public double Qta;
		public double OldQta;
		public int Uscita;
		public int Stampato;
		public int Selezionato;
		public int InDivisione;
		public int IDReparto;
		public int LastTipo;
		public int ZeroConPC;
		public int ModValore;
		public int ModDescrizione;
		public int Avanzato;
		public String UID;
		public int ComboAperta;
		public int Combo;
		public int Gusto;
		public int SottoConto;
		public int ModSottoConto;
		/**
		 * Abbuonato and OldAbbuonato are long, not double like the other amounts, so they hold
		 * only whole values.
		 */
		public long Abbuonato;
		public long OldAbbuonato;
		public int DaMacro;
		public int Turno;
public void Initialize() {
IsInitialized = true;
Codice = 0;
Descrizione = "";
DescLunga = "";
Tipo = 0;
TipoVar = 0;
Prezzo = 0;
PrezzoOriginale = 0;
ImportoCalcolato = 0;
ImportoPerCassa = 0;
ImportoForzato = 0;
Qta = 0;
OldQta = 0;
Uscita = 0;
Stampato = 0;
Selezionato = 0;
InDivisione = 0;
IDReparto = 0;
LastTipo = 0;
ZeroConPC = 0;
ModValore = 0;
ModDescrizione = 0;
Avanzato = 0;
UID = "";
ComboAperta = 0;
Combo = 0;
Gusto = 0;
SottoConto = 0;
ModSottoConto = 0;
Abbuonato = 0L;
OldAbbuonato = 0L;
DaMacro = 0;
Turno = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _macrotype { 
		public boolean IsInitialized;
		public int Comando;
		public String Descrizione;
		public int Codice;
		public double Qta;
		public double Prezzo;
		public int Modificatore;
		public double PrezzoLimite;
public void Initialize() {
IsInitialized = true;
Comando = 0;
Descrizione = "";
Codice = 0;
Qta = 0;
Prezzo = 0;
Modificatore = 0;
PrezzoLimite = 0;
}
            @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
