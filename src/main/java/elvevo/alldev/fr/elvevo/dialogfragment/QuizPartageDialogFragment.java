/*
 * Offers two ways to share the quiz score picture held in Global.selectedScoreBitmap: the Facebook
 * share dialog, or a system chooser for images. The Facebook button first checks that the Facebook
 * app is installed and builds the share content only then. If the app is missing, it shows a
 * PartageDialogFragment saying so. The second button stores the picture in the media store and
 * passes its content URI to the chooser. Both buttons close this dialog once they have acted, and
 * onResume fixes the window at 250 by 120 dp.
 */
package elvevo.alldev.fr.elvevo.dialogfragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.transverse.Global;

/**
 * Popup de partage des résultats du quiz.
 */
public class QuizPartageDialogFragment extends DialogFragment {

    private Button buttonFacebook;
    private Button buttonInstagram;

    public QuizPartageDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_partage_dialog, container, false);

        buttonFacebook = (Button) rootView.findViewById(R.id.buttonFacebook);
        buttonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false unless the package lookup below succeeds.
                Boolean isFacebookActive = false;

                // Détecter si l'application Facebook est installée sur le téléphone.
                try {
                    // getApplicationInfo throws NameNotFoundException when no app with that
                    // package name is installed, which leaves the flag false; the empty catch is
                    // the not-installed path.
                    getActivity().getPackageManager()
                            .getApplicationInfo("com.facebook.katana", 0);
                    isFacebookActive = true;
                } catch (PackageManager.NameNotFoundException e) {
                }

                if (isFacebookActive) {
                    // The bitmap is read at click time, so the picture shared is whatever was
                    // stored there last.
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(getSharedBitmap())
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();


                    // The share dialog is bound to the host activity, not to this fragment, which
                    // is dismissed right after.
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    shareDialog.show(content);
                } else {
                    // The activity's fragment manager is used because this dialog is about to be
                    // dismissed; the empty string is only the fragment tag.
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    PartageDialogFragment.newInstance(
                            "Facebook",
                            "L'application Facebook n'est pas installée!")
                            .show(fm, "");
                }

                dismiss();
            }
        });

        buttonInstagram = (Button) rootView.findViewById(R.id.buttonInstagram);
        buttonInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = "image/*";
                String mediaPath = "dayPicture.jpeg";
                createInstagramIntent(type, mediaPath);
                dismiss();
            }
        });

        return rootView;
    }

    private void createInstagramIntent(String type, String mediaPath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        // The bitmap is stored in MediaStore on every share, adding a new gallery entry each time.
        // The returned string is the content URI of that entry, or null when it could not be
        // stored (no picture, no storage): there is nothing to share then.
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), getSharedBitmap(),
                "title", null);
        if (path == null) {
            return;
        }
        Uri uri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // createChooser makes the system show the app picker every time, titled Share to.
        startActivity(Intent.createChooser(share, "Share to"));
    }

    /**
     * The picture both buttons share: the score captured by the result screen.
     */
    protected Bitmap getSharedBitmap() {
        return Global.selectedScoreBitmap;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // 250 by 120 dp, converted to pixels for the current density and applied on each resume.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                250, getResources().getDisplayMetrics());
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                120, getResources().getDisplayMetrics());
        window.setLayout((int) width, (int) height);
    }
}
