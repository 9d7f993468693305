package elvevo.alldev.fr.elvevo.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.bean.Quizz;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsQuiz {

    /**
     * Builds one Quizz per element of "data" whose "niveau" is the level asked for, each needing
     * "index", "question", "image", "rep1" to "rep4" and "rep". The first missing key or JSON
     * error stops parsing and the questions read up to that point are returned, never null.
     */
    public static List<Quizz> getQuizzFromJson(Context context, int niveau)     {
        List<Quizz> listQuizz = new ArrayList<Quizz>();
        try     {
            String jsonString = LoadJsonFromAsset(context);
            JSONObject jsonObjMain = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObjMain.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if (jsonObj.getInt("niveau") != niveau) {
                    continue;
                }
                Quizz quizz = new Quizz();
                quizz.setIndex(jsonObj.getInt("index"));
                quizz.setQuestion(jsonObj.getString("question"));
                quizz.setImage(jsonObj.getString("image"));
                quizz.setRep1(jsonObj.getString("rep1"));
                quizz.setRep2(jsonObj.getString("rep2"));
                quizz.setRep3(jsonObj.getString("rep3"));
                quizz.setRep4(jsonObj.getString("rep4"));
                quizz.setRep(jsonObj.getInt("rep"));
                listQuizz.add(quizz);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listQuizz;
    }

    /**
     * Loads json/json_quiz.json. Lines are appended without line breaks, which is harmless for
     * JSON. An IOException during reading leaves whatever was read before it.
     */
    private static String LoadJsonFromAsset(Context context) {
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("json/json_quiz.json")));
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
