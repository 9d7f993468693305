/*
 * Shared fixed values: quiz level codes 1 to 3, answer codes 1 to 4, a question total of 5,
 * Boolean aliases for true and false, two preference key names and the address fetched for the
 * daily picture.
 */
package elvevo.alldev.fr.elvevo.transverse;

public class Constant {

    public static int NIVEAU_DEBUTANT = 1;
    public static int NIVEAU_INTERMEDIAIRE = 2;
    public static int NIVEAU_EXPERT = 3;

    public static int REPONSE1 = 1;
    public static int REPONSE2 = 2;
    public static int REPONSE3 = 3;
    public static int REPONSE4 = 4;

    public static int NOMBRE_TOTAL_QUESTIONS = 5;

    public static Boolean YES = true;
    public static Boolean NO = false;

    public static String PREFERENCE_RATE_COUNTER = "preference_rate_counter";
    public static String PREFERENCE_RATE_HIDE = "preference_rate_hide";

    /**
     * Address of the picture of the day's metadata text, read by DailyPictureTask.
     */
    public static String DAILY_PICTURE_URL = "https://www.meteo.fr/meteonet/temps/ImageJour/last.txt";
}
