/*
 * Loads the bundled asset json/json_annexe.json and turns each entry of its top-level "data" array
 * into an Annexe holding nom, abbrev and definition. getListAnnexeFromJson gets the raw text from
 * the private loader, parses it with org.json and returns the list. A JSONException is printed,
 * not thrown, so callers get the entries added before the error, possibly none.
 */
package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.bean.Annexe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsAnnexe {

    public static List<Annexe> getListAnnexeFromJson(Context context)     {
        List<Annexe> listAnnexe = new ArrayList<Annexe>();
        try     {
            String jsonString = LoadJsonFromAsset(context);
            // A missing "data" array here, or a missing key in any entry inside the loop, throws
            // and ends the parse with the entries read so far.
            JSONObject jsonObjMain = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObjMain.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Annexe annexe = new Annexe();
                annexe.setNom(jsonObj.getString("nom"));
                annexe.setAbbrev(jsonObj.getString("abbrev"));
                annexe.setDefinition(jsonObj.getString("definition"));
                listAnnexe.add(annexe);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listAnnexe;
    }

    /**
     * Joins the lines with no separator, which JSON tolerates. If a read fails partway, the text
     * read so far is returned and then usually fails to parse.
     */
    private static String LoadJsonFromAsset(Context context) {
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("json/json_annexe.json")));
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
