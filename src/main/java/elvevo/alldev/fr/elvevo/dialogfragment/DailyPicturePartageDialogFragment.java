package elvevo.alldev.fr.elvevo.dialogfragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Popup de partage de l'image du jour : les mêmes boutons que le partage du quiz, avec l'image
 * enregistrée dans dayPicture.jpeg.
 */
public class DailyPicturePartageDialogFragment extends QuizPartageDialogFragment {

    public DailyPicturePartageDialogFragment() {
    }

    @Override
    protected Bitmap getSharedBitmap() {
        try {
            InputStream ims = getActivity().openFileInput("dayPicture.jpeg");
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
