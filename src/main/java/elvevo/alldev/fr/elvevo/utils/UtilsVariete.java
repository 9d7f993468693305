package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.bean.Variete;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsVariete {

    /**
     * Builds one Variete per element of "data", each needing "nom", "abbrev" and "definition". The
     * first missing key or JSON error stops parsing. The varieties read up to that point are
     * returned, possibly none, never null.
     */
    public static List<Variete> getListVarieteFromJson(Context context)     {
        List<Variete> listVariete = new ArrayList<Variete>();
        try     {
            String jsonString = LoadJsonFromAsset(context);
            JSONObject jsonObjMain = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObjMain.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Variete variete = new Variete();
                variete.setNom(jsonObj.getString("nom"));
                variete.setAbbrev(jsonObj.getString("abbrev"));
                variete.setDefinition(jsonObj.getString("definition"));
                listVariete.add(variete);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listVariete;
    }

    /**
     * Loads json/json_variete.json. Lines are appended without line breaks, which is harmless for
     * JSON. An IOException during reading leaves whatever was read before it.
     */
    private static String LoadJsonFromAsset(Context context) {
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("json/json_variete.json")));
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
