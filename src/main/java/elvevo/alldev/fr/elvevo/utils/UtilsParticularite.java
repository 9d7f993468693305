/*
 * Loads the bundled asset json/json_particularite.json and converts each item of its top-level
 * "data" array into a Particularite with nom, abbrev and definition. The public method parses the
 * text from the private loader and returns the list in file order. A JSONException is printed
 * rather than thrown, so a malformed file gives an empty or truncated list instead of an error.
 */
package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.bean.Particularite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsParticularite {

    public static List<Particularite> getListParticulariteFromJson(Context context)     {
        List<Particularite> listParticularite = new ArrayList<Particularite>();
        try     {
            String jsonString = LoadJsonFromAsset(context);
            JSONObject jsonObjMain = new JSONObject(jsonString);
            // A missing "data" key, or a missing nom, abbrev or definition in any item, throws
            // here or in the loop. The items already added are kept.
            JSONArray jsonArray = jsonObjMain.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Particularite particularite = new Particularite();
                particularite.setNom(jsonObj.getString("nom"));
                particularite.setAbbrev(jsonObj.getString("abbrev"));
                particularite.setDefinition(jsonObj.getString("definition"));
                listParticularite.add(particularite);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listParticularite;
    }

    /**
     * Joins the asset's lines without separators. On a read error it still returns the text
     * gathered so far, which then usually fails to parse.
     */
    private static String LoadJsonFromAsset(Context context) {
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("json/json_particularite.json")));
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
