/*
 * Fetches the daily picture's data over HTTP in the background, stores its three fields in the
 * "prefs" store, then passes them to an OnTaskCompleted listener on the main thread.
 * doInBackground leaves the body in responseString, or null on any HTTP or I/O failure, and
 * onPostExecute reads that field. The listener is called only after a 200 response whose JSON
 * parses with all three fields.
 */
package elvevo.alldev.fr.elvevo.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import elvevo.alldev.fr.elvevo.listener.OnTaskCompleted;
import elvevo.alldev.fr.elvevo.transverse.Constant;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyPictureTask  extends AsyncTask{
    Context context;

    String responseString;
    OnTaskCompleted listener;

    public DailyPictureTask(Context context,OnTaskCompleted listener){
        this.context=context;
        this.listener=listener;
    }

    @Override
    protected String doInBackground(Object[] params) {

        // Initialisation du client Http
        DefaultHttpClient httpclient = new DefaultHttpClient();
        responseString=null;
        try {
            // Appel de la webservice avec une méthode Get
            HttpResponse response = httpclient.execute(new HttpGet(Constant.DAILY_PICTURE_URL));

            StatusLine statusLine = response.getStatusLine();
            // Only status 200 counts. Any other status closes the body and throws, and the catch
            // below turns that into a null result.
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                // Recuperation du json en sortie
                responseString = out.toString();

                out.close();

            } else{
                //Closes the connection.
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        // This value also arrives as the parameter of onPostExecute, which ignores it and reads
        // the field.
        return responseString;

    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Aucune reponse : echec de l'appel reseau
        if (responseString == null) {
            return;
        }
        try {
            // Expects an object whose "result" member holds the string fields imageHD, vignette
            // and commentaire. A missing field throws JSONException, and the listener is not
            // called.
            JSONObject jObject = new JSONObject(responseString);
            JSONObject result=jObject.getJSONObject("result");

            String imageHD = result.getString("imageHD");
            String vignette = result.getString("vignette");
            String commentaire=result.getString("commentaire");

            // Committed before notifying the listener, so the fragment can read commentaire from
            // the same store.
            SharedPreferences settings = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor= settings.edit();
            editor.putString("imageHD",imageHD);
            editor.putString("vignette",vignette);
            editor.putString("commentaire",commentaire);
            editor.commit();


            listener.onTaskCompleted(imageHD,vignette,commentaire);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
