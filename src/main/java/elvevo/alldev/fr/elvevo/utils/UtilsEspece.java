/*
 * Reads the bundled asset json/json_espece.json and maps every element of its "data" array to an
 * Espece with nom, abbrev and definition, in file order. The public method parses the text
 * returned by the private loader. Any JSONException is only printed, so the returned list may be
 * empty or stop at the first bad element.
 */
package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.bean.Espece;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsEspece {

    public static List<Espece> getListEspeceFromJson(Context context)     {
        List<Espece> listEspece = new ArrayList<Espece>();
        try     {
            String jsonString = LoadJsonFromAsset(context);
            JSONObject jsonObjMain = new JSONObject(jsonString);
            // getJSONArray and getString throw when a key is absent. The catch below then returns
            // the species built before that point.
            JSONArray jsonArray = jsonObjMain.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Espece espece = new Espece();
                espece.setNom(jsonObj.getString("nom"));
                espece.setAbbrev(jsonObj.getString("abbrev"));
                espece.setDefinition(jsonObj.getString("definition"));
                listEspece.add(espece);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listEspece;
    }

    /**
     * Reads json/json_espece.json line by line and concatenates the lines without separators.
     * After an IOException, whatever text was read is still returned, and the parser usually
     * rejects it.
     */
    private static String LoadJsonFromAsset(Context context) {
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("json/json_espece.json")));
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
