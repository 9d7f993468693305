/*
 * Builds a Galery from the bundled asset json/json_gallerie.json, whose "data" array holds objects
 * mapping a genre name to an array of pictures, each with nom_affiche and fichier.
 * getGaleryFromJson reads the text through the private loader and makes one Genre with its
 * GenreDetail list per data element. It then stores the list on the Galery. Parse errors are
 * printed and leave the Galery without data.
 */
package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elvevo.alldev.fr.elvevo.bean.Galery;
import elvevo.alldev.fr.elvevo.bean.Genre;
import elvevo.alldev.fr.elvevo.bean.GenreDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsGalery {




    public static Galery getGaleryFromJson(Context context) {
        Galery galery = new Galery();
        try {
            String jsonString = LoadJsonFromAsset(context);
            JSONObject jsonObjMain = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObjMain.getJSONArray("data");

            List<Genre> genres = new ArrayList<Genre>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Genre genre = new Genre();
                // Each key sets this Genre's name and details again. With several keys the last
                // one iterated wins, and with no keys an empty Genre is still added.
                Iterator<String> keys = jsonObj.keys();
                while(keys.hasNext()) {
                    String name = keys.next();
                    genre.setName(name);
                    JSONArray jsonArrayDetail = jsonObj.getJSONArray(name);
                    List<GenreDetail> details = new ArrayList<GenreDetail>();
                    for(int j=0; j<jsonArrayDetail.length(); j++) {
                        JSONObject jsonObjDetail = jsonArrayDetail.getJSONObject(j);
                        GenreDetail genreDetail = new GenreDetail();
                        genreDetail.setNomAffiche(jsonObjDetail.getString("nom_affiche"));
                        genreDetail.setFichier(jsonObjDetail.getString("fichier"));
                        details.add(genreDetail);
                    }
                    genre.setDetail(details);
                }
                genres.add(genre);
            }
            // This is reached only when every element parsed. After a JSONException, the returned
            // Galery has no list set by this method.
            galery.setData(genres);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return galery;
    }

    /**
     * Concatenates the asset's lines without separators and returns the text read before any read
     * error.
     */
    private static String LoadJsonFromAsset(Context context) {
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("json/json_gallerie.json")));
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
