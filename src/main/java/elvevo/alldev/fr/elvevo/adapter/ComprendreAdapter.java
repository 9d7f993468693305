/*
 * Serves a ViewPager one page per asset file name in the given list. Each page is a new ImageView
 * that shows the image decoded from the assets "images/" folder; it is added to the container on
 * creation and removed again on destruction. The object returned for a page is the view itself,
 * which is why isViewFromObject compares by identity.
 */
package elvevo.alldev.fr.elvevo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.List;

/**
 * Pages du carrousel "Comprendre" : une image du répertoire assets "images/" par page.
 */
public class ComprendreAdapter extends PagerAdapter {

    private Context _context;
    private List<String> _lstImage;

    public ComprendreAdapter(Context ctxt, List<String> lstImage) {
        _context = ctxt;
        _lstImage = lstImage;
    }

    @Override
    public int getCount() {
        return _lstImage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(_context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // If opening or decoding fails, the error is logged and the page is still added, only
        // without an image.
        try {
            // Récupèration de l'image dans le répertoire assets.
            InputStream ims = _context.getAssets().open("images/" + _lstImage.get(position));
            Bitmap myBitmap = BitmapFactory.decodeStream(ims);
            imageView.setImageDrawable(new BitmapDrawable(Resources.getSystem(), myBitmap));
            ims.close();
        } catch (Exception e) {
            Log.e("ComprendreAdapter", e.getMessage());
        }
        // The page view is added to the container here, and destroyItem removes that same view
        // when the pager drops the page.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
