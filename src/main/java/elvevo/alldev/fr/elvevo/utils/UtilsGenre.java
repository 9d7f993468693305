/*
 * Parses the bundled asset json/json_genre.json into GenreFull objects carrying value, abbrev, the
 * imageprincipale picture and definition. Each also gets three Determination lists (species,
 * varieties and particularities) built from the "tab" arrays under its "determination" object.
 * getListGenreFromJson gets the raw text from the private loader. It adds a genre only after all
 * its sections are parsed. A JSONException is printed and returns the genres completed so far.
 */
package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.bean.Determination;
import elvevo.alldev.fr.elvevo.bean.GenreFull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsGenre {

    public static List<GenreFull> getListGenreFromJson(Context context)     {
        List<GenreFull> listGenreFull = new ArrayList<GenreFull>();
        try     {
            String jsonString = LoadJsonFromAsset(context);
            JSONObject jsonObjMain = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObjMain.getJSONArray("data");
            // Example: with two data entries where the second lacks "determination", the result
            // holds only the first genre.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObj = jsonArray.getJSONObject(i);
                GenreFull genreFull = new GenreFull();
                genreFull.setValue(jsonObj.getString("value"));
                genreFull.setAbbrev(jsonObj.getString("abbrev"));
                genreFull.setImage(jsonObj.getString("imageprincipale"));
                genreFull.setDefinition(jsonObj.getString("definition"));

                // The "determination" object and its "especes", "varietes" and "particularites"
                // objects, each with a "tab" array, are all required. If one is missing, the
                // exception ends the parse, drops this genre and the rest, and keeps the earlier
                // genres.
                JSONObject jsonObjDet = jsonObj.getJSONObject("determination");
                JSONObject jsonObjEspece = jsonObjDet.getJSONObject("especes");
                JSONArray jsonArrayEspece = jsonObjEspece.getJSONArray("tab");
                // An empty species tab skips setListEspece, so this method gives the genre no
                // species list.
                if (jsonArrayEspece != null && jsonArrayEspece.length() > 0) {
                    List<Determination> listEspeces = new ArrayList<Determination>();
                    for(int j=0; j<jsonArrayEspece.length(); j++) {
                        JSONObject jsonObjectDetEspece = jsonArrayEspece.getJSONObject(j);
                        // Each tab entry needs nom, abbrev and image. Species, varieties and
                        // particularities all share this Determination shape.
                        Determination determination = new Determination();
                        determination.setNom(jsonObjectDetEspece.getString("nom"));
                        determination.setAbbrev(jsonObjectDetEspece.getString("abbrev"));
                        determination.setImage(jsonObjectDetEspece.getString("image"));
                        listEspeces.add(determination);
                    }
                    genreFull.setListEspece(listEspeces);
                }


                JSONObject jsonObjVariete = jsonObjDet.getJSONObject("varietes");
                JSONArray jsonArrayVariete = jsonObjVariete.getJSONArray("tab");
                // Same rule as for species: an empty tab skips setListVarietes.
                if (jsonArrayVariete != null && jsonArrayVariete.length() > 0) {
                    List<Determination> listVarietes = new ArrayList<Determination>();
                    for (int j = 0; j < jsonArrayVariete.length(); j++) {
                        JSONObject jsonObjectDetVariete = jsonArrayVariete.getJSONObject(j);
                        Determination determination = new Determination();
                        determination.setNom(jsonObjectDetVariete.getString("nom"));
                        determination.setAbbrev(jsonObjectDetVariete.getString("abbrev"));
                        determination.setImage(jsonObjectDetVariete.getString("image"));
                        listVarietes.add(determination);
                    }
                    genreFull.setListVarietes(listVarietes);
                }

                JSONObject jsonObjParticularite = jsonObjDet.getJSONObject("particularites");
                JSONArray jsonArrayParticularite = jsonObjParticularite.getJSONArray("tab");
                // Same rule again: an empty tab skips setListParticularites.
                if (jsonArrayParticularite != null && jsonArrayParticularite.length() > 0) {
                    List<Determination> listParticularites = new ArrayList<Determination>();
                    for(int j=0; j<jsonArrayParticularite.length(); j++) {
                        JSONObject jsonObjectDetParticularite = jsonArrayParticularite.getJSONObject(j);
                        Determination determination = new Determination();
                        determination.setNom(jsonObjectDetParticularite.getString("nom"));
                        determination.setAbbrev(jsonObjectDetParticularite.getString("abbrev"));
                        determination.setImage(jsonObjectDetParticularite.getString("image"));
                        listParticularites.add(determination);
                    }
                    genreFull.setListParticularites(listParticularites);
                }
                // The genre is added only after all three sections parse, so the list never holds
                // a genre whose parse failed.
                listGenreFull.add(genreFull);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listGenreFull;
    }

    /**
     * Reads json/json_genre.json line by line and joins the lines with no separator. Text read
     * before an IOException is still returned.
     */
    private static String LoadJsonFromAsset(Context context) {
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("json/json_genre.json")));
            String temp;
            while ((temp = bufferedReader.readLine()) != null) sb.append(temp);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
