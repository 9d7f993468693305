package elvevo.alldev.fr.elvevo.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;

import elvevo.alldev.fr.elvevo.listener.OnTaskCompleted;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads a picture into the app's private file fileName, then tells the listener whether it
 * was saved.
 */
public class PictureTask extends AsyncTask {
    Context context;
    String fileName;
    OnTaskCompleted listener;

    public PictureTask(Context context, String fileName, OnTaskCompleted listener) {
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        // Initialisation du client Http
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try {
            // Appel de l'adresse de l'image avec une méthode Get
            HttpResponse response = httpclient.execute(new HttpGet((String) params[0]));
            StatusLine statusLine = response.getStatusLine();
            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                response.getEntity().writeTo(out);
                out.close();
                return true;
            }
            response.getEntity().getContent().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any network error or non-200 status leaves the file as it was.
        return false;
    }

    @Override
    protected void onPostExecute(Object isPictureDownload) {
        super.onPostExecute(isPictureDownload);
        listener.onDownloadPictureCompleted((Boolean) isPictureDownload);
    }
}
