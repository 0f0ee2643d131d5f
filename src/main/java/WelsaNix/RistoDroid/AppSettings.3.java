package WelsaNix.RistoDroid;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Shared static state. Order rows end at the first row whose Codice is 0, Reparti is indexed by
 * IDReparto and Articoli by Codice.
 */
public class AppSettings {
	private static AppSettings mostCurrent = new AppSettings();
	public static String[] FooterLines = null;
	public static _articolitype[] Articoli = null;
	public static String DescLunga6 = "", DescLunga7 = "";
	public static int ComandaCount = 0, CalcMode = 0;
	public static _comandatype[] Comanda = null;
	public static _elencocopertitype[] ElencoCoperti = null;
	public static _repartitype[] Reparti = null;
	public static int GruppoServizio = 0;
	public static int IgnoraConvenzioni = 0, GruppoPCT1 = 0, GruppoPCT2 = 0,
			PCT1Max = 0;
	public static double PCT1SommaSconti = 0, PCT1Dovuto = 0;

	public static double LimiteSconto = 0;
	public static int PosizioneCoperto = 0;

	// Recalculates the amount of every order line and the totals kept on comandaform.
	public static boolean RiassociaComanda(BA ba) throws Exception {

		// Every total is reset because the loops below only add to it.
		comandaform.changeDue = 0;
		comandaform.discountAmount = 0;

		// Either seed changeDue and discountAmount from cashReceived, or add up the cover list
		// until its first zero Codice.
		if (GruppoPCT2 == 0 || PCT1Max > 0) {
			comandaform.changeDue = comandaform.cashReceived;
			comandaform.discountAmount = Double.parseDouble(Common.NumberFormat2(comandaform.cashReceived
					* PCT1Dovuto, 0, 2, 2, false));
		} else {
			for (int i = 0; i <= ElencoCoperti.length - 1; i++) {
				if (ElencoCoperti[i].Codice == 0)
					break;
				if (ElencoCoperti[i].Qta > 0) {
					comandaform.changeDue += ElencoCoperti[i].Qta;
					comandaform.discountAmount += Double.parseDouble(Common
							.NumberFormat2(ElencoCoperti[i].Qta
									* ElencoCoperti[i].Prezzo, 0, 2, 2,
									false));
				}
			}
		}

		comandaform.serviceCharge = 0;
		comandaform.subtotal = 0;
		comandaform.totalPrice = 0;
		comandaform.grossTotal = 0;
		comandaform.netTotal = 0;
		comandaform.roundingAdjust = 0;

		int applyPastaFresca = 0;
		if (CalcMode == 1) {
			for (int z = 0; z <= ComandaCount; z++) {
				if (Comanda[z].Codice == 0)
					break;
				if (Comanda[z].Tipo == 4)
					applyPastaFresca = 1;
				else
					Comanda[z].ZeroConPC = 0;
			}
			if (applyPastaFresca > 0)
				for (int z = 0; z <= ComandaCount; z++) {
					if (Comanda[z].Codice == 0)
						break;
					if ((Comanda[z].Tipo != 4) && (Comanda[z].Tipo != 5)
							&& (Comanda[z].Tipo != 7)
							&& (Comanda[z].ImportoForzato == 0))
						if ((Reparti[Comanda[z].IDReparto].NoConvenzioni == 0)
								|| ((Comanda[z].Tipo == 3) && (IgnoraConvenzioni == 1)))
							if ((Comanda[z].Tipo == 8) || (Comanda[z].Tipo == 9)) {
								// A Tipo 8 or 9 row keeps its quantity only right after a Tipo 4
								// or 44 row. Otherwise its negative quantity triggers the
								// refreshCommands call below.
								if (z > 0) {
									if ((Comanda[z - 1].Tipo != 4)
											&& (Comanda[z - 1].Tipo != 44))
										Comanda[z].Qta = -1;
								} else
									Comanda[z].Qta = -1;
							} else {
								Comanda[z].ImportoPerCassa = 0;
								Comanda[z].ImportoCalcolato = 0;
								Comanda[z].ImportoForzato = 0;
								Comanda[z].ZeroConPC = 1;
							}
				}
			// A single refreshCommands call covers every negative quantity.
			for (int z = 0; z <= ComandaCount; z++) {
				if (Comanda[z].Codice == 0)
					break;
				if (Comanda[z].Qta < 0) {
					refreshCommands(ba, false);
					break;
				}
			}
		}

		// The first row with Codice 15010 and Tipo 11 gives the percentage in its Qta, and its
		// index is kept in PosizioneCoperto.
		double TotPctMancia = 0;
		for (int q = 0; q <= ComandaCount - 1; q++) {
			if (Comanda[q].Codice == 15010)
				if (Comanda[q].Tipo == 11) {
					TotPctMancia = Comanda[q].Qta;
					PosizioneCoperto = q;
					break;
				}
			if (Comanda[q].Codice == 0)
				break;
		}

		double TotaleSenzaSconti = 0;
		double TotaleSenzaServizio = 0;
		double TotaleSenzaMaggiorazioni = 0;
		int memoArt = 0;
		int memoTipoPCT = 0;
		for (int z = 0; z <= ComandaCount - 1; z++) {
			// In CalcMode 0 ZeroConPC is cleared on every row, so only the Tipo 4 walk-back can
			// set it during this call.
			if (CalcMode == 0)
				Comanda[z].ZeroConPC = 0;
			if (Comanda[z].Codice == 0) {
				comandaform.lineCount = z;
				break;
			} else
				switch (BA.switchObjectToInt(Comanda[z].Tipo, 0, 10, 18, 20,
						90, 4, 2, 3, 5, 7, 8, 9, 44)) {
				// Case numbers are positions in the list given to switchObjectToInt, not Tipo
				// values. Cases 0-4 are Tipo 0, 10, 18, 20 and 90; 5 is Tipo 4; 6 is Tipo 2; 7 is
				// Tipo 3; 8 is Tipo 5; 9 is Tipo 7; 10 is Tipo 8; 11 is Tipo 9; 12 is Tipo 44. Any
				// other Tipo, such as 11 or variant rows from 99 up, maps to -1 and is skipped.
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					memoTipoPCT = Comanda[z].Tipo;
					double Qta = Comanda[z].Qta;
					comandaform.subtotal = comandaform.subtotal + Qta;
					if (Comanda[z].Stampato == 0)
						comandaform.totalPrice = comandaform.totalPrice + Qta;
					if ((Comanda[z].ImportoForzato == 0)
							&& ((Comanda[z].ZeroConPC == 0) || (CalcMode == 0))) {
						Comanda[z].ImportoCalcolato = Double.parseDouble(Common
								.NumberFormat2(Qta * Comanda[z].Prezzo, 1, 2, 2,
										false));
						Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;

						if (GruppoPCT1 == 1) {
							int MaxRighe = ComandaCount - 1;
							int RigheCorrente = 0;
							double TotSommaIngredienti = 0, TotSommaSconti = 0;
							// This must run before the variant loop below, because that loop
							// prices variants from the Prezzo values reset and reduced here. Only
							// plain variants (Gusto and ModValore both 0) are counted: positive
							// prices go to ingredients and negative ones to discounts.
							for (int i = z + 1; i <= MaxRighe; i++) {
								RigheCorrente = i;
								if ((Comanda[i].Codice == 0)
										|| (Comanda[i].Tipo < 99)
										|| (Comanda[i].Tipo >= 999))
									break;
								if ((Comanda[i].Gusto == 0)
										&& (Comanda[i].ModValore == 0)) {
									Comanda[i].Prezzo = Comanda[i].PrezzoOriginale;
									if (Comanda[i].Prezzo > 0.005)
										TotSommaIngredienti += Comanda[i].Prezzo;
									else if (Comanda[i].Prezzo < 0.005)
										TotSommaSconti += Common
												.Abs(Comanda[i].Prezzo);
								}
							}
							double DaScalare = TotSommaSconti
									- TotSommaIngredienti;
							if (Common.Abs(DaScalare) > 0.005) {
								double valoreMinimo = 0;

								// With no PCT1SommaSconti, or with ingredients outweighing
								// discounts, the excess over LimiteSconto is taken off positive
								// variant prices. For example, ingredients 1.50, discounts 0.80
								// and limit 0.50 give 0.70 - 0.50 = 0.20, so a last ingredient at
								// 0.50 becomes 0.30. Otherwise the excess over PCT1SommaSconti
								// shrinks negative prices toward zero.
								boolean If5 = false;
								if (!(PCT1SommaSconti > 0.005)
										|| !(DaScalare > 0))
									if (LimiteSconto > 0.005) {
										If5 = false;
										DaScalare = Common.Abs(DaScalare)
												- LimiteSconto;
									} else {
										If5 = true;
										DaScalare = 0;
									}
								else {
									DaScalare = DaScalare - PCT1SommaSconti;
									If5 = true;
								}
								if (DaScalare > 0) {
									// The walk runs backward from the row before the one that
									// ended the scan, and stops at the first non-variant row. For
									// example, a remainder of 0.40 turns -0.30 into 0 (0.10 left),
									// then -0.50 into -0.40.
									for (int i = RigheCorrente - 1; i >= 0; i--) {
										if (DaScalare == 0)
											break;
										else if (Comanda[i].Codice == 0)
											break;
										else if ((Comanda[i].Tipo < 99)
												|| (Comanda[i].Tipo >= 999))
											break;
										else if (If5) {
											if ((Comanda[i].Prezzo < 0.005)
													&& (Comanda[i].Gusto == 0)
													&& (Comanda[i].ModValore == 0)) {
												valoreMinimo = Comanda[i].Prezzo;
												if (Common.Abs(valoreMinimo) >= DaScalare) {
													valoreMinimo = -DaScalare;
													DaScalare = 0;
												} else
													DaScalare += valoreMinimo;
												Comanda[i].Prezzo = Comanda[i].Prezzo
														- valoreMinimo;
											}
										} else {
											if ((Comanda[i].Prezzo > 0.005)
													&& (Comanda[i].Gusto == 0)
													&& (Comanda[i].ModValore == 0)) {
												valoreMinimo = Comanda[i].Prezzo;
												if (valoreMinimo > DaScalare) {
													Comanda[i].Prezzo = Comanda[i].Prezzo
															- DaScalare;
													DaScalare = 0;
												} else {
													Comanda[i].Prezzo = Comanda[i].Prezzo
															- valoreMinimo;
													DaScalare -= valoreMinimo;
												}
											}
										}
									}
								}
							}
						}

						int MaxRighe = ComandaCount - 1;
						boolean If3 = false;
						for (int i = z + 1; i <= MaxRighe; i++) {
							if (Comanda[i].Codice == 0)
								break;
							else if (Comanda[i].Tipo >= 99) {
								// A variant takes the quantity of its article unless TipoVar is
								// -2. TipoVar 2, 3 and values above 7 are only flagged here and
								// priced in the second pass.
								if (Comanda[i].TipoVar != -2)
									Comanda[i].Qta = Qta;
								if ((Comanda[i].TipoVar != 2)
										&& (Comanda[i].TipoVar != 3) && (Comanda[i].TipoVar < 5)) {
									Comanda[i].ImportoCalcolato = Double
											.parseDouble(Common.NumberFormat2(Qta
													* Comanda[i].Prezzo, 0, 2, 2,
													false));
									Comanda[z].ImportoPerCassa += Comanda[i].ImportoCalcolato;
								} else if (Comanda[i].TipoVar == 5) {
									if (Comanda[z].Codice < 10000)
										if ((Comanda[i].Prezzo >= 0)
												&& (Comanda[i].Prezzo <= 3)) {
											double NewPrc = 0;
											String NewPrcDesc = "";
											// the variant's price holds the index of the price list to apply
											switch (BA.switchObjectToInt(
													Common.NumberFormat2(
															Comanda[i].Prezzo,
															1, 0, 0, false),
													BA.NumberToString(0),
													BA.NumberToString(1),
													BA.NumberToString(2),
													BA.NumberToString(3),
													BA.NumberToString(4),
													BA.NumberToString(5),
													BA.NumberToString(6),
													BA.NumberToString(7),
													BA.NumberToString(8),
													BA.NumberToString(9))) {
											case 0:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo1;
												NewPrcDesc = FooterLines[1];
												break;
											case 1:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo2;
												NewPrcDesc = FooterLines[2];
												break;
											case 2:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo3;
												NewPrcDesc = FooterLines[3];
												break;
											case 3:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo4;
												NewPrcDesc = FooterLines[4];
												break;
											case 4:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo5;
												NewPrcDesc = FooterLines[5];
												break;
											case 5:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo6;
												NewPrcDesc = FooterLines[6];
												break;
											case 6:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo7;
												NewPrcDesc = FooterLines[7];
												break;
											case 7:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo8;
												NewPrcDesc = FooterLines[8];
												break;
											case 8:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo9;
												NewPrcDesc = FooterLines[9];
												break;
											case 9:
												NewPrc = Articoli[Comanda[z].Codice].Prezzo10;
												NewPrcDesc = FooterLines[10];
												break;
											}

											// A price list with no price keeps the current price
											// and the plain article descriptions.
											if (NewPrc < 0.005) {
												NewPrc = Comanda[z].Prezzo;
												NewPrcDesc = "";
											}
											Comanda[z].Prezzo = NewPrc;
											Comanda[z].ImportoCalcolato = Comanda[z].Qta
													* Comanda[z].Prezzo;
											Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
											if (NewPrcDesc.equals("")) {
												Comanda[z].DescLunga = Articoli[Comanda[z].Codice].DescLunga;
												Comanda[z].Descrizione = Articoli[Comanda[z].Codice].Descrizione;
											} else {
												Comanda[z].DescLunga = truncate(
														ba,
														NewPrcDesc
																+ " "
																+ Articoli[Comanda[z].Codice].DescLunga,
														32);
												Comanda[z].Descrizione = truncate(
														ba,
														NewPrcDesc
																+ " "
																+ Articoli[Comanda[z].Codice].Descrizione,
														16);
											}
											Comanda[i].ImportoCalcolato = 0;
										}
								} else if (Comanda[i].TipoVar == 6) {
									Comanda[z].DescLunga = truncate(ba,
											DescLunga6
													+ " "
													+ Articoli[Comanda[z].Codice].DescLunga,
											32);
									Comanda[z].Descrizione = truncate(ba,
											DescLunga6
													+ " "
													+ Articoli[Comanda[z].Codice].Descrizione,
											16);
									// Percentage cut on the original price, for example 10.00 with
									// variant 20 gives 8.00 before roundToStep. The variant row
									// itself carries no amount.
									Comanda[z].Prezzo = Double
											.parseDouble(Common
													.NumberFormat2(
															roundToStep(
																	ba,
																	(float) (Comanda[z].PrezzoOriginale
																			* (100 - Comanda[i].PrezzoOriginale) / 100)),
															1, 2, 2, false));
									Comanda[z].ImportoCalcolato = Comanda[z].Qta
											* Comanda[z].Prezzo;
									Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
									Comanda[i].ImportoCalcolato = 0;
								} else if (Comanda[i].TipoVar == 7) {
									Comanda[z].DescLunga = truncate(ba,
											DescLunga7
													+ " "
													+ Articoli[Comanda[z].Codice].DescLunga,
											32);
									Comanda[z].Descrizione = truncate(ba,
											DescLunga7
													+ " "
													+ Articoli[Comanda[z].Codice].Descrizione,
											16);
									Comanda[z].Prezzo = Double
											.parseDouble(Common
													.NumberFormat2(
															roundToStep(
																	ba,
																	(float) (Comanda[z].PrezzoOriginale
																			* (Comanda[i].PrezzoOriginale + 100) / 100)),
															1, 2, 2, false));
									Comanda[z].ImportoCalcolato = Comanda[z].Qta
											* Comanda[z].Prezzo;
									Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
									Comanda[i].ImportoCalcolato = 0;
								} else {
									Comanda[i].ImportoCalcolato = 0;
									If3 = true;
								}
							} else
								break;
						}

						// Percentages apply to the article's running ImportoPerCassa, so they
						// compound in row order. For example, 10.00 with +10% then -10% gives
						// 11.00, then 9.90 before rounding.
						if (If3) {
							int iRigaCorrente = z, riga = 0;
							for (riga = iRigaCorrente + 1; riga <= ComandaCount
									- 1; riga++) {
								if (Comanda[riga].Codice == 0)
									break;
								else if (Comanda[riga].Tipo < 99)
									break;
								switch (Comanda[riga].TipoVar) {
								case 0:
									break;
								case 2:
									Comanda[riga].ImportoCalcolato = Double
											.parseDouble(Common
													.NumberFormat2(
															roundToStep(
																	ba,
																	(float) (Comanda[iRigaCorrente].ImportoPerCassa
																			* Comanda[riga].PrezzoOriginale / 100)),
															1, 2, 2, false));
									Comanda[iRigaCorrente].ImportoPerCassa += Comanda[riga].ImportoCalcolato;
									break;
								case 3:
									Comanda[riga].ImportoCalcolato = Double
											.parseDouble(Common
													.NumberFormat2(
															-roundToStep(
																	ba,
																	(float) (Comanda[iRigaCorrente].ImportoPerCassa
																			* Comanda[riga].PrezzoOriginale / 100)),
															1, 2, 2, false));
									Comanda[iRigaCorrente].ImportoPerCassa += Comanda[riga].ImportoCalcolato;
									break;
								default:
									Comanda[iRigaCorrente].ImportoPerCassa += Comanda[riga].ImportoCalcolato;
									break;
								}
							}
						}
					} else {
						// With a forced amount, the variants follow the quantity but add nothing,
						// so the forced amount stands alone.
						Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;

						for (int i = z + 1; i <= ComandaCount - 1; i++) {
							if (Comanda[i].Codice == 0)
								break;
							else if (Comanda[i].Tipo >= 99) {
								Comanda[i].Qta = Qta;
								Comanda[i].ImportoCalcolato = 0;
							} else
								break;
						}
					}
					// Department exclusions collect amounts that later percentage and subtotal
					// rows take out of their base.
					if (Reparti[Comanda[z].IDReparto].NoSconto == 1)
						TotaleSenzaSconti += Comanda[z].ImportoPerCassa;
					if (Reparti[Comanda[z].IDReparto].NoServizio == 1)
						TotaleSenzaServizio += Comanda[z].ImportoPerCassa;
					if (Reparti[Comanda[z].IDReparto].NoMaggiorazioni == 1)
						TotaleSenzaMaggiorazioni += Comanda[z].ImportoPerCassa;
					// Percentage rows without a preceding Tipo 44 row use this last article row as
					// their base.
					memoArt = z;
					comandaform.discountAmount += Comanda[z].ImportoPerCassa;
					break;
				case 5:
					Qta = Comanda[z].Qta;
					comandaform.subtotal = comandaform.subtotal + Qta;
					if (Comanda[z].Stampato == 0)
						comandaform.totalPrice = comandaform.totalPrice + Qta;
					if (Comanda[z].ImportoForzato == 0) {
						Comanda[z].ImportoCalcolato = Double.parseDouble(Common
								.NumberFormat2(Qta * Comanda[z].Prezzo, 1, 2,
										2, false));
						Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;

						int MaxRighe = ComandaCount - 1;
						for (int i = z + 1; i <= MaxRighe; i++) {
							if (Comanda[i].Codice == 0)
								break;
							else if (Comanda[i].Tipo >= 99) {
								Comanda[i].Qta = Qta;
								Comanda[i].ImportoCalcolato = Double
										.parseDouble(Common.NumberFormat2(Qta
												* Comanda[i].Prezzo, 1, 2, 2,
												false));
								Comanda[z].ImportoPerCassa += Comanda[i].ImportoCalcolato;
							} else
								break;
						}
					} else {
						Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;

						int MaxRighe = ComandaCount - 1;
						for (int i = z + 1; i <= MaxRighe; i++) {
							if (Comanda[i].Codice == 0)
								break;
							else if ((Comanda[i].Tipo >= 99)
									|| (Comanda[i].Tipo == 8)
									|| (Comanda[i].Tipo == 9)) {
								if ((Comanda[i].Tipo == 8)
										|| (Comanda[i].Tipo == 9))
									Comanda[i].Qta = -1;
								else {
									Comanda[i].Qta = Qta;
									Comanda[i].ImportoCalcolato = 0;
								}
							} else
								break;
						}
					}

					comandaform.discountAmount += Comanda[z].ImportoPerCassa;
					if (Reparti[Comanda[z].IDReparto].NoSconto != 0)
						TotaleSenzaSconti += Comanda[z].ImportoPerCassa;
					if (Reparti[Comanda[z].IDReparto].NoServizio != 0)
						TotaleSenzaServizio += Comanda[z].ImportoPerCassa;
					if (Reparti[Comanda[z].IDReparto].NoMaggiorazioni != 0)
						TotaleSenzaMaggiorazioni += Comanda[z].ImportoPerCassa;

					// In CalcMode 0 a Tipo 4 row zeroes the eligible rows back to the previous
					// Tipo 4 or 44 row and takes them out of every total. Percentage rows there
					// get a negative quantity unless they followed a Tipo 44 row.
					if (CalcMode == 0) {
						for (int i = z - 1; i >= 0; i--) {
							if (Comanda[i].Tipo == 4)
								break;
							if ((CalcMode == 0) && (Comanda[i].Tipo == 44))
								break;
							if ((Comanda[i].Tipo != 44) && (Comanda[i].Tipo != 2)
									&& (Comanda[i].Tipo != 5)
									&& ((Comanda[i].Tipo != 3) || ((IgnoraConvenzioni == 1) && (Comanda[i].Tipo == 3)))) {
								if (((Comanda[i].ImportoForzato == 0) || (CalcMode == 0)) && (Reparti[Comanda[i].IDReparto].NoConvenzioni == 0)
										|| (Comanda[i].Tipo == 3))
									if ((Comanda[i].Tipo == 7)
											|| (Comanda[i].Tipo == 8)
											|| (Comanda[i].Tipo == 9)) {
										if (Comanda[i].LastTipo != 44)
											Comanda[i].Qta = -1;
									} else {
										if (Reparti[Comanda[i].IDReparto].NoSconto == 1)
											TotaleSenzaSconti -= Comanda[i].ImportoPerCassa;
										if (Reparti[Comanda[i].IDReparto].NoServizio == 1)
											TotaleSenzaServizio -= Comanda[i].ImportoPerCassa;
										if (Reparti[Comanda[i].IDReparto].NoMaggiorazioni == 1)
											TotaleSenzaMaggiorazioni -= Comanda[i].ImportoPerCassa;
										if (Comanda[i].Tipo != 99)
											comandaform.discountAmount -= Comanda[i].ImportoPerCassa;
										Comanda[i].ImportoPerCassa = 0;
										Comanda[i].ImportoCalcolato = 0;
										Comanda[i].ImportoForzato = 0;
										Comanda[i].ZeroConPC = 1;
									}
							}
						}
						for (int q = 0; q <= ComandaCount - 1; q++) {
							if (Comanda[q].Codice == 0)
								break;
							if (Comanda[q].Qta < 0) {
								refreshCommands(ba, false);
								// Returning false here leaves totalDue unchanged for this call.
								return false;
							}
						}
					}
					memoTipoPCT = Comanda[z].Tipo;
					memoArt = z;
					break;
				case 6:
					Comanda[z].ImportoCalcolato = 0;
					memoArt = -1;
					break;
				case 7:
					memoTipoPCT = Comanda[z].Tipo;
					// Tipo 3 quantities add to changeDue.
					comandaform.changeDue = comandaform.changeDue + Comanda[z].Qta;
					if (Comanda[z].ImportoForzato == 0)
						Comanda[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(Comanda[z].Qta
										* Comanda[z].Prezzo, 1, 2, 2, false));
					Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
					comandaform.discountAmount += Comanda[z].ImportoPerCassa;
					if (Reparti[Comanda[z].IDReparto].NoSconto != 0)
						TotaleSenzaSconti += Comanda[z].ImportoPerCassa;
					if (Reparti[Comanda[z].IDReparto].NoServizio != 0)
						TotaleSenzaServizio += Comanda[z].ImportoPerCassa;
					if (Reparti[Comanda[z].IDReparto].NoMaggiorazioni != 0)
						TotaleSenzaMaggiorazioni += Comanda[z].ImportoPerCassa;
					memoArt = -1;
					break;
				case 8:
					memoTipoPCT = Comanda[z].Tipo;
					if (Comanda[z].ImportoForzato == 0)
						Comanda[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(Comanda[z].Qta
										* Comanda[z].Prezzo, 1, 2, 2, false));
					Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
					// Tipo 5 amounts go only to serviceCharge, which totalDue later subtracts.
					comandaform.serviceCharge += Comanda[z].ImportoCalcolato;
					memoArt = -1;
					break;
				case 9:
					// Tipo 7 uses its Prezzo as the amount, regardless of quantity.
					Comanda[z].ImportoCalcolato = Comanda[z].Prezzo;
					Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
					Comanda[z].LastTipo = memoTipoPCT;
					comandaform.discountAmount -= Comanda[z].ImportoCalcolato;
					comandaform.grossTotal += Comanda[z].ImportoCalcolato;
					memoArt = -1;
					break;
				case 10:
					// After a Tipo 44 row the base is the subtotal minus TotaleSenzaSconti. For
					// example, (50.00 - 10.00) * 10 / 100 = 4.00, which is subtracted.
					if (Comanda[z - 1].Tipo == 44)
						Comanda[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(
										(Comanda[z - 1].ImportoCalcolato - TotaleSenzaSconti)
												* Comanda[z].Qta / 100, 1, 2, 2, false));
					else if (memoArt > -1)
						Comanda[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(
										Comanda[memoArt].ImportoPerCassa
												* Comanda[z].Qta / 100, 1, 2, 2, false));
					if (GruppoServizio == 1)
						Comanda[z].ImportoCalcolato = roundToStep(ba,
								(float) Comanda[z].ImportoCalcolato);

					comandaform.discountAmount -= Comanda[z].ImportoCalcolato;
					comandaform.netTotal += Comanda[z].ImportoCalcolato;
					Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
					// LastTipo records the type of the last priced row before this one, which the
					// Tipo 4 walk-back checks.
					Comanda[z].LastTipo = memoTipoPCT;
					break;
				case 11:
					if (z > 0) {
						if (Comanda[z - 1].Tipo == 44)
							Comanda[z].ImportoCalcolato = Double
									.parseDouble(Common.NumberFormat2(
											(Comanda[z - 1].ImportoPerCassa - TotaleSenzaMaggiorazioni)
													* Comanda[z].Qta / 100, 1, 2, 2, false));
						else if (memoArt > -1)
							Comanda[z].ImportoCalcolato = Double
									.parseDouble(Common.NumberFormat2(
											Comanda[memoArt].ImportoPerCassa
													* Comanda[z].Qta / 100, 1, 2, 2, false));
					} else if (memoArt > -1)
						Comanda[z].ImportoCalcolato = Double
								.parseDouble(Common.NumberFormat2(
										Comanda[memoArt].ImportoPerCassa
												* Comanda[z].Qta / 100, 1, 2, 2, false));
					if (GruppoServizio == 1)
						Comanda[z].ImportoCalcolato = roundToStep(ba,
								(float) Comanda[z].ImportoCalcolato);

					Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
					comandaform.discountAmount += Comanda[z].ImportoCalcolato;
					comandaform.roundingAdjust += Comanda[z].ImportoCalcolato;
					Comanda[z].LastTipo = memoTipoPCT;
					break;
				case 12:
					memoTipoPCT = Comanda[z].Tipo;
					// Each Tipo 44 row receives the running total of the rows before it.
					if ((CalcMode == 1) && (applyPastaFresca > 0)) {
						double TotaleFinale = 0;
						for (int i = 0; i <= z; i++) {
							if (Comanda[i].Codice == 0)
								break;
							// Positions again: case 0 is Tipo 44, and cases 1-3 are Tipo 9999, 7
							// and 8, which subtract their absolute amount.
							switch (BA.switchObjectToInt(Comanda[i].Tipo, 44, 9999, 7, 8)) {
							case 0:
								Comanda[i].ImportoCalcolato = TotaleFinale;
								Comanda[i].ImportoPerCassa = TotaleFinale;
								break;
							case 1:
							case 2:
							case 3:
								TotaleFinale -= Common
										.Abs(Comanda[i].ImportoPerCassa);
								break;
							default:
								TotaleFinale += Comanda[i].ImportoPerCassa;
								break;
							}
						}
					} else {
						// Otherwise the subtotal row shows discountAmount as accumulated up to
						// this row.
						Comanda[z].ImportoCalcolato = comandaform.discountAmount;
						Comanda[z].ImportoPerCassa = Comanda[z].ImportoCalcolato;
					}
					memoArt = -1;
					break;
				}
		}
		double TotaleComanda = comandaform.discountAmount;
		comandaform.totalDue = TotaleComanda - comandaform.serviceCharge;
		double TotPctOspiti = 0;

		// The base adds back the absolute values of netTotal, serviceCharge and grossTotal, so
		// discounts and charges do not lower it. For example, 40 - 5 + 2 = 37 at 10% gives 3.70
		// before roundToStep.
		if ((TotPctMancia > 0.005) && (PosizioneCoperto > -1)) {

			double BaseCalcolo = 0;
			BaseCalcolo = comandaform.totalDue - TotaleSenzaServizio
					+ Common.Abs(comandaform.netTotal) + Common.Abs(comandaform.serviceCharge)
					+ Common.Abs(comandaform.grossTotal);

			TotPctOspiti = Double.parseDouble(Common
					.NumberFormat2(roundToStep(ba,
							(float) (BaseCalcolo * TotPctMancia / 100)),
							1, 2, 2, false));
			Comanda[PosizioneCoperto].ImportoCalcolato = TotPctOspiti;
			Comanda[PosizioneCoperto].ImportoPerCassa = Comanda[PosizioneCoperto].ImportoCalcolato;
		}
		// Tipo 11 rows match no case above, so their amount enters totalDue only here.
		comandaform.totalDue = comandaform.discountAmount - comandaform.serviceCharge + TotPctOspiti;
		return true;
	}

}
