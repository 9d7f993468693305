/*
 * Quiz and browsing state held in static fields for the life of the process, so every screen reads
 * and writes the same values: question number and index, the pressed-answer flag, level, expected
 * and entered answers, score tallies, current selections and a picture.
 */
package elvevo.alldev.fr.elvevo.transverse;

import android.graphics.Bitmap;

import java.util.List;

import elvevo.alldev.fr.elvevo.bean.Espece;
import elvevo.alldev.fr.elvevo.bean.GenreFull;
import elvevo.alldev.fr.elvevo.bean.Particularite;
import elvevo.alldev.fr.elvevo.bean.Quizz;
import elvevo.alldev.fr.elvevo.bean.Variete;

public class Global {

    public static String INDICE_QUESTION;

    public static Bitmap selectedScoreBitmap;

    public static int NUMERO_QUESTION = 1;

    public static Boolean BUTON_REPONSE_APPUYEE = false;

    /**
     * These stay at 0 until assigned, a value that none of the level or answer codes in Constant
     * uses.
     */
    public static int NIVEAU_QUIZZ;
    public static int REPONSE_QUIZZ;
    public static int REPONSE_SAISIE;

    public static int NOMBRE_QUESTIONS_JUSTES = 0;
    public static int NOMBRE_QUESTIONS_FAUSSES = 0;

    public static GenreFull selectedGenre;
    public static Espece selectedEspece;
    public static Variete selectedVariete;
    public static Particularite selectedParticularite;

    public static List<Quizz> listQuizzSelected;

    public static Boolean INTERSTITIAL_LOAD = false;

}
