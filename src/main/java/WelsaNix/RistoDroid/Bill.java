/*
 * Loads the article catalogue and a numeric key from text files under dataDirectory into static
 * tables reached through Bill, and builds the filtered command list that is shown to the user.
 * loadArticles resets articles, coverItems and articleSearchList. It fills them from
 * semicolon-separated lines of menu/articoli.rq and then calls loadListini. It also reads
 * departments for each article's colours and search visibility, so that table must be filled
 * before it runs. buildVisibleOrders reads commands up to comandaCount and rewrites
 * visibleCommands and commandCount. Every method returns an empty string.
 */
package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Bill extends AppSettings {

    /**
     * Rebuilds the catalogue from scratch on every call. Any code absent from the file ends with
     * empty descriptions and zero numbers. A missing file leaves the tables empty, and loadListini
     * still runs.
     */
    public static String loadArticles(BA ba) throws Exception {
             
             
         
        int nArt = 0;
        // i is reused, first as a loop index for the resets and later as the count of cover
        // articles collected while reading.
        int i = 0;

	// Initialize runs only the first time, and Clear empties the list so a reload does not
	// duplicate search entries.
	if (!(articleSearchList.IsInitialized())) {
        	articleSearchList.Initialize();
        }
		articleSearchList.Clear();



        // 10001 slots let any accepted code from 1 to 9999 index the array directly, and the fresh
        // objects replace everything the previous load stored.
        Bill.articles = new Bill._articolitype[10001];
        
        int limit1 = Bill.articles.length ;
        for(int index1=0; index1< limit1;index1++ ){
            Bill.articles[index1] = new Bill._articolitype();
        }
        
         
        // Clears the first 100 cover slots, matching the limit of 100 cover codes collected
        // further down.
        for(i = 0 ;i <= 99 ;i++){ 
		    Bill.coverItems[i].Qta = 0;
            Bill.coverItems[i].Codice = 0;
            Bill.coverItems[i].Prezzo = 0;
        }
        // Slot 10000 is not reset here and is never filled, since accepted codes stop at 9999.
        for(i = 0 ;i <= 9999 ;i++){ 
		    Bill.articles[i].Descrizione= "";
            Bill.articles[i].DescLunga = "";
            Bill.articles[i].LinguaOrientale = "";
            Bill.articles[i].nGruppoVAR=0;
        }
        if (anywheresoftware.b4a.keywords.Common.File.Exists(dataDirectory,"menu/articoli.rq")){
        
            File.TextReaderWrapper tr = new File.TextReaderWrapper();
		String[] row;
            tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(dataDirectory,"menu/articoli.rq").getObject());

            String sLine;
            i = 0;
        
            try {
            while(tr.Ready()) {
                sLine = trimString(ba,tr.ReadLine());
                // Lines without a semicolon, including blank ones, are skipped.
                if (sLine.indexOf(";")>-1) {
                	row = anywheresoftware.b4a.keywords.Common.Regex.Split(";", sLine);
				
                    if (anywheresoftware.b4a.keywords.Common.IsNumber(row[0])) {
                        // The code must be numeric and lie in the range 0 (exclusive) to 9999.
                        // "12.7" passes and is truncated to slot 12. "0.5" also passes, but it
                        // truncates to slot 0.
                        if ((Double.parseDouble(row[0]) > 0) && (Double.parseDouble(row[0]) <= 9999)) {

                    nArt = (int)(Double.parseDouble(row[0]));
                             
			// Columns 1 to 11 are required. A missing or non-numeric one throws out of the method,
			// the finally closes the reader, and loadListini is not reached.
			Bill.articles[nArt].Descrizione = row[1];
				
			Bill.articles[nArt].DescLunga = row[2];
				
			Bill.articles[nArt].Tipo = (int)(Double.parseDouble(row[3]));
			// Type 3 articles are collected as cover codes in file order. After 100 of them, any
			// further type 3 articles are still loaded but not added to coverItems.
			if (Bill.articles[nArt].Tipo==3) {
				if (i<=99){
					Bill.coverItems[i].Codice = (int)(Double.parseDouble(row[0]));
					i=i+1;
				}
			}
			// Commas are turned into dots so that "3,50" parses as 3.5.
			Bill.articles[nArt].Prezzo1 = Double.parseDouble(row[4].replace(",", "."));
			Bill.articles[nArt].Prezzo2 = Double.parseDouble(row[5].replace(",", "."));
			Bill.articles[nArt].Prezzo3 = Double.parseDouble(row[6].replace(",", "."));
			Bill.articles[nArt].Prezzo4 = Double.parseDouble(row[7].replace(",", "."));
				
			
			Bill.articles[nArt].Uscita = (int)(Double.parseDouble(row[8]));
			Bill.articles[nArt].Reparto = (int)(Double.parseDouble(row[9]));
			Bill.articles[nArt].Mediata = (int)(Double.parseDouble(row[10]));
			Bill.articles[nArt].Moltiplica = Double.parseDouble(row[11].replace(",", "."));
							
							
			// Column 12 is never read. Column 13 is optional, and when it is absent or fails the
			// description stays empty and the error is only logged.
			Bill.articles[nArt].LinguaOrientale="";
			try {
			Bill.articles[nArt].LinguaOrientale =(row[13].trim()) ;
				}catch(Exception e){
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.LogImpl("316580657",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
			};
							//Usiamo i nuovi colori per articolo
								
			Bill.articles[nArt].ColorePersonalizzato=0;
			// The three colour columns parse in order. If column 14 succeeds but a later one
			// fails, the values set before the failure are kept.
			try {
							 
			Bill.articles[nArt].ColorePersonalizzato = (int)(Double.parseDouble(row[14].trim()));
			Bill.articles[nArt].BackColor = (long)(Double.parseDouble(row[15].trim()));
			Bill.articles[nArt].ForeColor = (long)(Double.parseDouble(row[16].trim()));
				}catch(Exception e){
					(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.LogImpl("316580666",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
			};
				
							//Senza colore personalizzato si usano i colori del reparto
							
			if (Bill.articles[nArt].ColorePersonalizzato==0){
				// With no custom colour flag, including when columns 14 to 16 are missing, the
				// article takes its department's colours, so Reparto must index an existing
				// department.
				Bill.articles[nArt].BackColor = Bill.departments[Bill.articles[nArt].Reparto].BackColor;
				Bill.articles[nArt].ForeColor = Bill.departments[Bill.articles[nArt].Reparto].ForeColor;
			}
			// A missing or unparsable column 17 sets MaxGusti to 0 without logging, unlike the
			// colour block.
			try {
							//Protezione contro valori non esistenti
							
			Bill.articles[nArt].MaxGusti =(parseNumber(ba,row[17])) ;
			}catch(Exception e){
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Bill.articles[nArt].MaxGusti =0;
			};
				
			
				
			try {
							
			// Column 18 follows the same rule: on any failure the variant group becomes 0.
			Bill.articles[nArt].nGruppoVAR =(int)(parseNumber(ba,row[18])) ;
			}catch(Exception e){
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Bill.articles[nArt].nGruppoVAR =0;
			};
							
			// Prices 5 to 10 are optional and assigned one by one. On a failure, the earlier ones
			// keep their parsed values and the rest keep their defaults.
			try {
			Bill.articles[nArt].Prezzo5 =Double.parseDouble(row[19].replace(",", ".")) ;
			Bill.articles[nArt].Prezzo6 =Double.parseDouble(row[20].replace(",", ".")) ;
			Bill.articles[nArt].Prezzo7 =Double.parseDouble(row[21].replace(",", ".")) ;
			Bill.articles[nArt].Prezzo8 =Double.parseDouble(row[22].replace(",", ".")) ;
			Bill.articles[nArt].Prezzo9 =Double.parseDouble(row[23].replace(",", ".")) ;
			Bill.articles[nArt].Prezzo10 =Double.parseDouble(row[24].replace(",", ".")) ;
			}catch(Exception e){
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
    	      anywheresoftware.b4a.keywords.Common.LogImpl("316580690", BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)), 0); ;
			};
							//Inserisco l'articolo nella ricerca se il reparto è attivo
				
			if (Bill.departments[Bill.articles[(int)(Double.parseDouble(row[0]))].Reparto].Attivo==1) {
				Bill._cercastru x = new Bill._cercastru();
				// The code is stored as the raw text of column 0, so "12.7" is kept as "12.7" even
				// though the article lives in slot 12.
				x.Codice = row[0];
				// '#' characters are removed before cleanText, for both the short and the long
				// description.
				x.DescrizioneB=cleanText(ba,Bill.articles[(int)(Double.parseDouble(row[0]))].Descrizione.replace("#", ""));
				x.DescrizioneL=cleanText(ba,Bill.articles[(int)(Double.parseDouble(row[0]))].DescLunga.replace("#", ""));
				Bill.articleSearchList.Add(x);
			}
                        };
                    }
                }
            }
            } finally {
            // Closing in finally releases the file even when a required column throws.
            tr.Close();
            }
        }

        // Price lists are loaded only after the articles, and only when reading ended without an
        // exception.
        loadListini(ba);

        return "";
    }
    public static String loadAndroidData(BA ba) throws Exception {
        {
            if (anywheresoftware.b4a.keywords.Common.File.Exists(dataDirectory, "menu/datiandroid.chk")) {
                File.TextReaderWrapper tr = new File.TextReaderWrapper();
                tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(dataDirectory,"menu/datiandroid.chk").getObject());

				// Only the first line is read, and an empty file passes "" to parseNumber. The
				// result is truncated to a long.
				Bill.androidDataKey=(long)(parseNumber(ba,(tr.Ready())?tr.ReadLine():""));
				tr.Close();
            }
 
            return "";
        }
    }
    /**
     * Copies into visibleCommands only the command rows whose type is shown, packing them from index
     * 0.
     */
    public static String buildVisibleOrders(BA ba) throws Exception {
             
        int i2 = 0;
        // The loop bound is inclusive, so indexes 0 through comandaCount are scanned unless a zero
        // code stops it first.
        int limit13 = Bill.comandaCount;
         
        int start13 = 0;
        int step13 = 1;
        for (int i = start13;(step13 > 0 && i <= limit13) || (step13 < 0 && i >= limit13);i = ((int)(0 + i + step13))){ 
            // The first row with code 0 ends the list, and nothing after it is examined.
            if (Bill.commands[i].Codice==0){
                break;
            }
            // switchObjectToInt returns the position of Tipo in this list. Types 0, 1, 3, 4, 5,
            // 10, 15, 18, 24, 90, 94, 95, 98 and 99 map to cases 0 to 13, and types 7, 8 and 9 map
            // to 14 to 16. Any other type matches no case and is dropped.
            switch (BA.switchObjectToInt(Bill.commands[i].Tipo, 0, 1, 3, 4, 5, 10, 15, 18, 24, 90, 94, 95, 98, 99,
            	7, 8, 9)) {
                /*Tipi copiati sempre nella tabella*/
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: 
                case 5: 
                case 6: 
                case 7: 
                case 8: 
                case 9: 
                case 10: 
                case 11: 
                case 12: 
                case 13: 
                    {
                         
                         
                    // Fields are copied one by one into the existing visibleCommands entry rather
                    // than replacing the entry itself.
                    Bill.visibleCommands[i2].Avanzato = Bill.commands[i].Avanzato ;
                         
                    Bill.visibleCommands[i2].Codice = Bill.commands[i].Codice;
                    Bill.visibleCommands[i2].Combo = Bill.commands[i].Combo;
                    Bill.visibleCommands[i2].ComboAperta = Bill.commands[i].ComboAperta ;
				  
                    Bill.visibleCommands[i2].DescLunga = Bill.commands[i].DescLunga ;
                    Bill.visibleCommands[i2].Descrizione = Bill.commands[i].Descrizione ;
                    Bill.visibleCommands[i2].Gusto = Bill.commands[i].Gusto ;
                    Bill.visibleCommands[i2].IDReparto = Bill.commands[i].IDReparto ;
                    Bill.visibleCommands[i2].ImportoCalcolato = Bill.commands[i].ImportoCalcolato ;
                   
                    Bill.visibleCommands[i2].ImportoForzato = Bill.commands[i].ImportoForzato ;
                    Bill.visibleCommands[i2].ImportoPerCassa = Bill.commands[i].ImportoPerCassa ;
                    Bill.visibleCommands[i2].InDivisione = Bill.commands[i].InDivisione ;
                    Bill.visibleCommands[i2].LastTipo = Bill.commands[i].LastTipo ;
                    Bill.visibleCommands[i2].ModDescrizione = Bill.commands[i].ModDescrizione ;
                   
                    Bill.visibleCommands[i2].ModSottoConto = Bill.commands[i].ModSottoConto ;
                    Bill.visibleCommands[i2].ModValore = Bill.commands[i].ModValore ;
                    Bill.visibleCommands[i2].OldQta = Bill.commands[i].OldQta ;
                    Bill.visibleCommands[i2].Prezzo = Bill.commands[i].Prezzo ;
                    
                    Bill.visibleCommands[i2].PrezzoOriginale = Bill.commands[i].PrezzoOriginale ;
                    Bill.visibleCommands[i2].Qta = Bill.commands[i].Qta ;
                    Bill.visibleCommands[i2].Selezionato = Bill.commands[i].Selezionato ;
                    Bill.visibleCommands[i2].SottoConto = Bill.commands[i].SottoConto ;
                    Bill.visibleCommands[i2].Stampato = Bill.commands[i].Stampato ;
                    Bill.visibleCommands[i2].Tipo = Bill.commands[i].Tipo ;
                    Bill.visibleCommands[i2].TipoVar = Bill.commands[i].TipoVar ;
                    Bill.visibleCommands[i2].UID = Bill.commands[i].UID ;
                    Bill.visibleCommands[i2].Uscita = Bill.commands[i].Uscita ;
                    Bill.visibleCommands[i2].ZeroConPC = Bill.commands[i].ZeroConPC ;
						  
                    Bill.visibleCommands[i2].Turno = Bill.commands[i].Turno ;
				
				  
				  
                    // i2 advances only for copied rows, which keeps the visible list packed
                    // without gaps.
                    i2=i2+1;
                    break; 
                    }
                /*Copiati solo se la riga precedente non è di tipo 44*/
                case 14: 
                case 15: 
                case 16: 

                    // At index 0 there is no previous row, so a leading type 7, 8 or 9 is never
                    // copied.
                    if (i>0) {
	    			    	
				        // For example, types 1, 7, 44, 8 give two visible rows. Type 1 is copied,
				        // 7 follows a 1 and is copied, 44 is not listed, and 8 follows the 44 and
				        // is dropped, so commandCount becomes 2.
				        if (Bill.commands[(int)(i-1)].Tipo!=44) {
				         
				         
				              
                            Bill.visibleCommands[i2].Avanzato = Bill.commands[i].Avanzato ;
                         
                            Bill.visibleCommands[i2].Codice = Bill.commands[i].Codice;
                            Bill.visibleCommands[i2].Combo = Bill.commands[i].Combo;
                            Bill.visibleCommands[i2].ComboAperta = Bill.commands[i].ComboAperta ;
						  
                            Bill.visibleCommands[i2].DescLunga = Bill.commands[i].DescLunga ;
                            Bill.visibleCommands[i2].Descrizione = Bill.commands[i].Descrizione ;
                            Bill.visibleCommands[i2].Gusto = Bill.commands[i].Gusto ;
                            Bill.visibleCommands[i2].IDReparto = Bill.commands[i].IDReparto ;
                            Bill.visibleCommands[i2].ImportoCalcolato = Bill.commands[i].ImportoCalcolato ;
                       		
                            Bill.visibleCommands[i2].ImportoForzato = Bill.commands[i].ImportoForzato ;
                            Bill.visibleCommands[i2].ImportoPerCassa = Bill.commands[i].ImportoPerCassa ;
                            Bill.visibleCommands[i2].InDivisione = Bill.commands[i].InDivisione ;
                            Bill.visibleCommands[i2].LastTipo = Bill.commands[i].LastTipo ;
                            Bill.visibleCommands[i2].ModDescrizione = Bill.commands[i].ModDescrizione ;
                       
                            Bill.visibleCommands[i2].ModSottoConto = Bill.commands[i].ModSottoConto ;
                            Bill.visibleCommands[i2].ModValore = Bill.commands[i].ModValore ;
                            Bill.visibleCommands[i2].OldQta = Bill.commands[i].OldQta ;
                            Bill.visibleCommands[i2].Prezzo = Bill.commands[i].Prezzo ;
                        
                            Bill.visibleCommands[i2].PrezzoOriginale = Bill.commands[i].PrezzoOriginale ;
                            Bill.visibleCommands[i2].Qta = Bill.commands[i].Qta ;
                            Bill.visibleCommands[i2].Selezionato = Bill.commands[i].Selezionato ;
                            Bill.visibleCommands[i2].SottoConto = Bill.commands[i].SottoConto ;
                            Bill.visibleCommands[i2].Stampato = Bill.commands[i].Stampato ;
                            Bill.visibleCommands[i2].Tipo = Bill.commands[i].Tipo ;
                            Bill.visibleCommands[i2].TipoVar = Bill.commands[i].TipoVar ;
                            Bill.visibleCommands[i2].UID = Bill.commands[i].UID ;
                            Bill.visibleCommands[i2].Uscita = Bill.commands[i].Uscita ;
                            Bill.visibleCommands[i2].ZeroConPC = Bill.commands[i].ZeroConPC ;

						  
				                Bill.visibleCommands[i2].Turno = Bill.commands[i].Turno ;
				              
				              
					            i2=i2+1;
					        }
                     }
                    break; 
            }
			 
        };
        // visibleCommands rows at and beyond this count keep whatever an earlier call left there.
        // Readers must stop at commandCount.
        Bill.commandCount=i2;

        return "";
    }

}
