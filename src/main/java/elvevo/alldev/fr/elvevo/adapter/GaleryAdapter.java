/*
 * Fills a gallery view with one image per GenreDetail, read from the app's assets under images/
 * using the entry's file name. The constructor keeps the list, context and a fixed row height for
 * the adapter's whole life. getView inflates the detail_genre layout only when no row is handed in
 * for reuse, forces the image height to that value and caches the ImageView in a ViewHolder tag.
 * On every bind it then decodes the picture at a quarter of its size. Positions double as item
 * ids.
 */
package elvevo.alldev.fr.elvevo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.bean.GenreDetail;

/**
 * Affiche la galerie avec des images.
 *
 */
public class GaleryAdapter extends BaseAdapter {

    LayoutInflater _inflater;
    List<GenreDetail> _lstGenreDetail;
    Context _context;
    /**
     * Height in pixels given to every row's image; it is set once, when a row is first inflated,
     * and recycled rows keep it.
     */
    int _height;

    /**
     * Constructeur.
     *
     * @param lstGenreDetail Liste contenant les données du genre à afficher.
     * @param ctxt           Contexte.
     */
    public GaleryAdapter(List<GenreDetail> lstGenreDetail, Context ctxt, int height) {
        _inflater = LayoutInflater.from(ctxt);
        _lstGenreDetail = lstGenreDetail;
        _context = ctxt;
        _height = height;
    }

    @Override
    public int getCount() {
        return _lstGenreDetail.size();
    }

    @Override
    public Object getItem(int position) {
        return _lstGenreDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = _inflater.inflate(R.layout.detail_genre, null);
            holder.imageViewGenre = (ImageView) convertView.findViewById(R.id.imageViewGenre);

            // Only fresh rows get the new height, because a recycled row already carries it, so
            // the layout params change once per view.
            ViewGroup.LayoutParams params = holder.imageViewGenre.getLayoutParams();
            params.height = _height;
            holder.imageViewGenre.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            // A recycled view always carries a holder in its tag, since every inflated view gets
            // one before it is first returned.
            holder = (ViewHolder) convertView.getTag();
        }


        GenreDetail genreDetail = _lstGenreDetail.get(position);

        InputStream ims = null;
        try {
            // Récupèration de l'image dans le répertoire assets.
            ims = _context.getAssets().open("images/" + genreDetail.getFichier());

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps every fourth pixel in each direction, so a 2000x1600 asset
            // decodes to a 500x400 bitmap using a sixteenth of the memory.
            options.inSampleSize = 4;

            Bitmap myBitmap = BitmapFactory.decodeStream(ims, null, options);
            Drawable d = new BitmapDrawable(Resources.getSystem(), myBitmap);

            holder.imageViewGenre.setImageDrawable(d);

            ims.reset();
            ims.close();

        } catch (Exception e) {
            // Any failure, such as a missing asset, is only logged and the row is still returned;
            // the image is then left as the recycled view had it, or empty for a new row.
            Log.e("GaleryAdapter", e.getMessage());
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imageViewGenre;
    }
}
