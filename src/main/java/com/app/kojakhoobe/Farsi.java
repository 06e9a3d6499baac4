/*
 * Converts Arabic and Persian letters to and from their Unicode presentation-form glyphs, so text
 * shows as joined script where no shaping is done. Convert picks an isolated, initial, medial or
 * final glyph from arrStruc for each letter by looking at its neighbours, then merges lam followed
 * by alef into one ligature. ConvertToRealFarsi maps glyphs back to base letters, and
 * ConvertForDrawOnBitmap shapes the text and then reverses it into visual order. The static flag
 * isFarsiConversionNeeded switches shaping off for every caller, and GetFarsiFont caches a single
 * Typeface.
 */
package com.app.kojakhoobe;

import android.content.Context;
import android.graphics.Typeface;

public final class Farsi {

	/**
	 * When false, Convert returns its input unchanged. ConvertForDrawOnBitmap then still reverses
	 * the string.
	 */
	public static boolean isFarsiConversionNeeded = true;

	/**
	 * Reverses the whole string, then reverses back each run that starts with a digit and goes on
	 * over digits and '/', so numbers stay left to right. Example: "ab12/3" becomes "3/21ba", the
	 * run "3/21" becomes "12/3", and the result is "12/3ba".
	 */
	private final static String ArabicReverse(String temp) {
		try {
			String Out = "";
			temp = MakeReverse(temp);
			char[] Ctemp = temp.toCharArray();
			for (int i = 0; i < temp.length(); i++) {
				if (Ctemp[i] >= '0' && Ctemp[i] <= '9') {
					String Num = "";
					while (i < temp.length()
							&& ((Ctemp[i] >= '0' && Ctemp[i] <= '9') || Ctemp[i] == '/')) {
						Num += Ctemp[i];
						i = i + 1;
					}
					Num = MakeReverse(Num);
					Out += Num;
				}
				// The inner loop stops on the first non-digit, so that character is appended here
				// before the for loop moves past it.
				if (i < temp.length())
					Out += Ctemp[i];
			}
			temp = Out;
		} catch (Exception ex) {
		}
		return temp;
	}

	/**
	 * Initial lam followed by final alef, as Convert produces them. After shaping, this pair is
	 * replaced by the single ligature szLa.
	 */
	private final static String szLamAndAlef = Character
			.toString((char) (0xfedf))
			+ Character.toString((char) (0xfe8e));
	/**
	 * Medial lam followed by final alef, replaced in Convert by szLaStick.
	 */
	private final static String szLamStickAndAlef = Character
			.toString((char) (0xfee0))
			+ Character.toString((char) (0xfe8e));
	private final static String szLa = Character.toString((char) (0xfefb));
	private final static String szLaStick = Character
			.toString((char) (0xfefc));

	private final static String szLamAndAlefWoosim = Character
			.toString((char) 0x00E1)
			+ Character.toString((char) 0x00BB);
	private final static String szLamStickAndAlefWoosim = Character
			.toString((char) 0x0090)
			+ Character.toString((char) 0x00BB);
	private final static String szLaWoosim = Character.toString((char) 0x00D9);
	private final static String szLaStickWoosim = Character
			.toString((char) 0x00D9);

	/**
	 * Letters treated as joining to the letter after them. Convert tests the previous character
	 * against this set. The bound 28 must match the array length.
	 */
	private final static boolean isFromTheSet1(char c) {
		char[] theSet1 = { '\u062c', '\u062d', '\u062e', '\u0647', '\u0639',
				'\u063a', '\u0641', '\u0642', '\u062b', '\u0635', '\u0636',
				'\u0637', '\u0643', '\u0645', '\u0646', '\u062a', '\u0644',
				'\u0628', '\u064a', '\u0633', '\u0634', '\u0638', '\u067e',
				'\u0686', '\u06a9', '\u06af', '\u06cc', '\u0626' };
		for (int i = 0; i < 28; i++) {
			if (c == theSet1[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Letters that join only to the letter before them. They count when testing the next character
	 * but not the previous one, so a letter after one of these takes a form not joined on that
	 * side. The bound 14 must match the array length.
	 */
	private final static boolean isFromTheSet2(char c) {
		char[] theSet2 = { '\u0627', '\u0623', '\u0625', '\u0622', '\u062f',
				'\u0630', '\u0631', '\u0632', '\u0648', '\u0624', '\u0629',
				'\u0649', '\u0698', '\u06c0' };
		for (int i = 0; i < 14; i++) {
			if (c == theSet2[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the reverse one char at a time by string concatenation, so the cost grows with the
	 * square of the length.
	 */
	private static final String MakeReverse(String temp) {
		String tempResult = "";
		char[] Ctemp = temp.toCharArray();
		for (int i = temp.length() - 1; i >= 0; i--) {
			tempResult += Ctemp[i];
		}
		return tempResult;
	}

	/**
	 * For each char, the first arrStruc entry that has it as any of its four glyphs gives the base
	 * letter. All other chars, including base letters, are copied unchanged. Because the entry for
	 * U+064A comes first, the shared initial and medial glyphs 0xFEF3 and 0xFEF4 map back to
	 * U+064A, even when they came from U+06CC.
	 */
	public final static String ConvertToRealFarsi(String in) {
		StringBuilder strBuilder = new StringBuilder("");
		char[] chIn = in.toCharArray();

		for (int i = 0; i < in.length(); i++) {

			boolean found = false;
			for (int j = 0; j < arrStruc.length; j++) {
				if (chIn[i] == arrStruc[j].midGlyph
						|| chIn[i] == arrStruc[j].iniGlyph
						|| chIn[i] == arrStruc[j].endGlyph
						|| chIn[i] == arrStruc[j].isoGlyph) {
					strBuilder.append(arrStruc[j].character);
					found = true;
					break;
				}
			}
			if (!found) {
				strBuilder.append(chIn[i]);
			}
		}
		String strOut = strBuilder.toString();
		// The ligatures are not in arrStruc, so they are expanded back to lam plus alef here.
		strOut = strOut.replace(szLa, "\u0644\u0627");
		strOut = strOut.replace(szLaStick, "\u0644\u0627");
		return strOut;
	}

	public final static String ConvertForDrawOnBitmap(String in) {
		return ArabicReverse(Convert(in));
	}

	/**
	 * Only U+0621 to U+064A and seven Persian letters are shaped. Example "بد" (beh, dal): beh has
	 * no previous char and dal is in set 2, so beh takes the initial glyph 0xFE91. Dal is last and
	 * follows beh, which is in set 1, so it takes the final glyph 0xFEAA.
	 */
	public final static String Convert(String in) {
		if (!isFarsiConversionNeeded) {
			return in;
		}
		try {
			int i, j;
			boolean start = false, finish = false;
			String Out = in;
			char[] chOut = Out.toCharArray();
			char[] chIn = in.toCharArray();
			for (i = 0; i < in.length(); i++) {
				if ((chIn[i] >= '\u0621' && chIn[i] <= '\u064a')
						|| (chIn[i] == '\u067e') || (chIn[i] == '\u0686')
						|| (chIn[i] == '\u0698') || (chIn[i] == '\u06a9')
						|| (chIn[i] == '\u06af') || (chIn[i] == '\u06cc')
						|| (chIn[i] == '\u06c0')) {
					// This is a linear search. If the letter is missing, j ends at
					// N_DISTINCT_CHARACTERS and the char is copied as is.
					for (j = 0; j < N_DISTINCT_CHARACTERS; j++) {
						if (arrStruc[j].character == chIn[i])
							break;
					}
					// The last char never counts as joined to a following letter.
					if (i == in.length() - 1) {
						finish = false;
					} else {
						if (isFromTheSet1(chIn[i + 1])
								|| isFromTheSet2(chIn[i + 1]))
							finish = true;
						else
							finish = false;
					}
					// start is true only when the previous char is in set 1. A non-letter, a space
					// or a set 2 letter before this one leaves the current letter unjoined on that
					// side.
					start = (i == 0) ? false : isFromTheSet1(chIn[i - 1]);
					if (j < N_DISTINCT_CHARACTERS) {
						if (start && finish) {
							chOut[i] = arrStruc[j].midGlyph;
						}
						if (start && !finish) {
							chOut[i] = arrStruc[j].endGlyph;
						}
						if (!start && finish) {
							chOut[i] = arrStruc[j].iniGlyph;
						}
						if (!start && !finish) {
							chOut[i] = arrStruc[j].isoGlyph;
						}
					} else
						chOut[i] = chIn[i];
				} else
					chOut[i] = chIn[i];
			}

			Out = "";
			for (j = 0; j < chOut.length; j++) {
				{
					Out = Out + chOut[j];
				}
			}
			ArabicReverse(Out);
			// Zero-width non-joiner is in neither set, so its neighbours were already shaped as
			// unjoined. It is replaced by a space only after shaping.
			Out = Out.replace('\u200c', ' ');
			// Ligature replacement must follow shaping, because it matches the shaped lam and alef
			// glyphs, not the base letters.
			Out = Out.replace(szLamAndAlef, szLa);
			Out = Out.replace(szLamStickAndAlef, szLaStick);

			return Out;
		} catch (Exception ex) {
			return "";
		}

	}

	/**
	 * Loaded at most once from the assets of whichever Context calls GetFarsiFont first, then
	 * shared by all later callers.
	 */
	private static Typeface typeface;

	public final static Typeface GetFarsiFont(Context act) {
		if (typeface == null)
			typeface = Typeface.createFromAsset(act.getAssets(), "TAHOMA.TTF");
		return typeface;
	}

	/**
	 * Must equal arrStruc.length (43 entries), because Convert searches only this many entries.
	 */
	private static final int N_DISTINCT_CHARACTERS = 43;

	/**
	 * One row of the glyph table. Constructor arguments come in the order base, final, initial,
	 * medial, isolated.
	 */
	private static final class struc {
		public char character, // character
				endGlyph, // final glyph
				iniGlyph, // initial glyph
				midGlyph, // middle glyph
				isoGlyph; // isolated glyph

		public struc(char Character, char EndGlyph, char IniGlyph,
				char MidGlyph, char IsoGlyph) {
			character = Character;
			endGlyph = EndGlyph;
			iniGlyph = IniGlyph;
			midGlyph = MidGlyph;
			isoGlyph = IsoGlyph;
		}
	}

	/**
	 * Search is first match, so order matters where rows share a glyph. Letters that join only to
	 * the previous letter repeat their isolated glyph as initial and their final glyph as medial.
	 */
	static struc[] arrStruc = {
			// Character End Ini Mid Iso
			// thal
			new struc('\u0630', (char) 0xfeac, (char) 0xfeab, (char) 0xfeac,
					(char) 0xfeab),
			// dal
			new struc('\u062f', (char) 0xfeaa, (char) 0xfea9, (char) 0xfeaa,
					(char) 0xfea9),
			// jeem
			new struc('\u062c', (char) 0xfe9e, (char) 0xfe9f, (char) 0xfea0,
					(char) 0xfe9d),
			// hah
			new struc('\u062d', (char) 0xfea2, (char) 0xfea3, (char) 0xfea4,
					(char) 0xfea1),
			// khah
			new struc('\u062e', (char) 0xfea6, (char) 0xfea7, (char) 0xfea8,
					(char) 0xfea5),
			// heh
			new struc('\u0647', (char) 0xfeea, (char) 0xfeeb, (char) 0xfeec,
					(char) 0xfee9),
			// ain
			new struc('\u0639', (char) 0xfeca, (char) 0xfecb, (char) 0xfecc,
					(char) 0xfec9),
			// ghain
			new struc('\u063a', (char) 0xfece, (char) 0xfecf, (char) 0xfed0,
					(char) 0xfecd),
			// feh
			new struc('\u0641', (char) 0xfed2, (char) 0xfed3, (char) 0xfed4,
					(char) 0xfed1),
			// qaf
			new struc('\u0642', (char) 0xfed6, (char) 0xfed7, (char) 0xfed8,
					(char) 0xfed5),
			// theh
			new struc('\u062b', (char) 0xfe9a, (char) 0xfe9b, (char) 0xfe9c,
					(char) 0xfe99),
			// sad
			new struc('\u0635', (char) 0xfeba, (char) 0xfebb, (char) 0xfebc,
					(char) 0xfeb9),
			// dad
			new struc('\u0636', (char) 0xfebe, (char) 0xfebf, (char) 0xfec0,
					(char) 0xfebd),
			// tah
			new struc('\u0637', (char) 0xfec2, (char) 0xfec3, (char) 0xfec4,
					(char) 0xfec1),
			// arabic kaf
			new struc('\u0643', (char) 0xfeda, (char) 0xfedb, (char) 0xfedc,
					(char) 0xfed9),
			// meem
			new struc('\u0645', (char) 0xfee2, (char) 0xfee3, (char) 0xfee4,
					(char) 0xfee1),
			// noon
			new struc('\u0646', (char) 0xfee6, (char) 0xfee7, (char) 0xfee8,
					(char) 0xfee5),
			// teh
			new struc('\u062a', (char) 0xfe96, (char) 0xfe97, (char) 0xfe98,
					(char) 0xfe95),
			// alef
			new struc('\u0627', (char) 0xfe8e, (char) 0xfe8d, (char) 0xfe8e,
					(char) 0xfe8d),
			// lam
			new struc('\u0644', (char) 0xfede, (char) 0xfedf, (char) 0xfee0,
					(char) 0xfedd),
			// beh
			new struc('\u0628', (char) 0xfe90, (char) 0xfe91, (char) 0xfe92,
					(char) 0xfe8f),
			// arabic yeh
			new struc('\u064a', (char) 0xfef2, (char) 0xfef3, (char) 0xfef4,
					(char) 0xfef1),
			// seen
			new struc('\u0633', (char) 0xfeb2, (char) 0xfeb3, (char) 0xfeb4,
					(char) 0xfeb1),
			// sheen
			new struc('\u0634', (char) 0xfeb6, (char) 0xfeb7, (char) 0xfeb8,
					(char) 0xfeb5),
			// zah
			new struc('\u0638', (char) 0xfec6, (char) 0xfec7, (char) 0xfec8,
					(char) 0xfec5),
			// zain
			new struc('\u0632', (char) 0xfeb0, (char) 0xfeaf, (char) 0xfeb0,
					(char) 0xfeaf),
			// waw
			new struc('\u0648', (char) 0xfeee, (char) 0xfeed, (char) 0xfeee,
					(char) 0xfeed),
			// teh marbuta
			new struc('\u0629', (char) 0xfe94, (char) 0xfe93, (char) 0xfe93,
					(char) 0xfe93),
			// alef maksura
			new struc('\u0649', (char) 0xfef0, (char) 0xfeef, (char) 0xfef0,
					(char) 0xfeef),
			// reh
			new struc('\u0631', (char) 0xfeae, (char) 0xfead, (char) 0xfeae,
					(char) 0xfead),
			// waw with hamza above
			new struc('\u0624', (char) 0xfe86, (char) 0xfe85, (char) 0xfe86,
					(char) 0xfe85),
			// hamza
			new struc('\u0621', (char) 0xfe80, (char) 0xfe80, (char) 0xfe80,
					(char) 0xfe80),
			// yeh with hamza above
			new struc('\u0626', (char) 0xfe8a, (char) 0xfe8b, (char) 0xfe8c,
					(char) 0xfe89),
			// alef with hamza above
			new struc('\u0623', (char) 0xfe84, (char) 0xfe83, (char) 0xfe84,
					(char) 0xfe83),
			// alef with madda above
			new struc('\u0622', (char) 0xfe82, (char) 0xfe81, (char) 0xfe82,
					(char) 0xfe81),
			// alef with hamza below
			new struc('\u0625', (char) 0xfe88, (char) 0xfe87, (char) 0xfe88,
					(char) 0xfe87),
			// persian chars
			new struc('\u067e', (char) 0xfb57, (char) 0xfb58, (char) 0xfb59,
					(char) 0xfb56), // peh
			new struc('\u0686', (char) 0xfb7b, (char) 0xfb7c, (char) 0xfb7d,
					(char) 0xfb7a), // tcheh
			new struc('\u0698', (char) 0xfb8b, (char) 0xfb8a, (char) 0xfb8b,
					(char) 0xfb8a), // jeh
			new struc('\u06a9', (char) 0xfb8f, (char) 0xfb90, (char) 0xfb91,
					(char) 0xfb8e), // keheh
			new struc('\u06af', (char) 0xfb93, (char) 0xfb94, (char) 0xfb95,
					(char) 0xfb92), // gaf
			new struc('\u06cc', (char) 0xfbfd, (char) 0xfef3, (char) 0xfef4,
					(char) 0xfbfc), // farsi yeh
			new struc('\u06c0', (char) 0xfba5, (char) 0xfba4, (char) 0xfba5,
					(char) 0xfba4) // heh with yeh above
	};
}
