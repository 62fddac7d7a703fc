package ir.telvovio.besharatnia;

import android.content.Context;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/** Shapes Persian and Arabic letters into their joined forms for display. */
public class PersianReshape {

	public static String fa(String text, Context context) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
