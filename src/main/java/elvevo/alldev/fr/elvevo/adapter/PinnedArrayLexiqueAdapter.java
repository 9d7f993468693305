/*
 * Groups glossary entries into sections keyed by the uppercased first letter of their labels, for
 * a list with pinned headers and a fast-scroll index. The constructor builds ALPHABET once from
 * the list. Every section count, item lookup and section position is then worked out again by
 * scanning the list. Item lookup assumes that entries sharing a first letter sit together, in the
 * same order as ALPHABET. Each row and header view is inflated or reused, then gets its text in
 * the bundled NeoSansPro font.
 */
package elvevo.alldev.fr.elvevo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import elvevo.alldev.fr.elvevo.R;
import elvevo.alldev.fr.elvevo.bean.ItemLexique;
import elvevo.alldev.fr.elvevo.pinnedlib.SectionedBaseAdapter;

/**
 * Adapter des définitions du lexique.
 *
 */
public class PinnedArrayLexiqueAdapter extends SectionedBaseAdapter implements SectionIndexer {

    /**
     * Distinct uppercased first letters, in order of first appearance; its length is the section
     * count, and it reflects the list as it was at construction.
     */
    private char[] ALPHABET;

    private List<ItemLexique> mItems;

    private Context mContext;

    /**
     * Constructeur.
     *
     * @param items Liste des définitions du lexique.
     */
    public PinnedArrayLexiqueAdapter(List<ItemLexique> items, Context context) {
        mItems = items;
        mContext = context;
        computeAlphabet();
    }

    private void computeAlphabet() {

        List<Character> listChar = new ArrayList<Character>();

        for (int i = 0; i < mItems.size(); i++) {
            // Every label needs at least one character, since charAt(0) is read with no check; for
            // example, the labels arbre, Abri and bois give A then B.
            char firstLetter = mItems.get(i).getLabel().toUpperCase().charAt(0);

            // The contains check on a list is linear, so building the alphabet costs time
            // quadratic in the number of entries.
            if (!listChar.contains(firstLetter)) {
                listChar.add(firstLetter);
            }
        }

        ALPHABET = new char[listChar.size()];
        int i = 0;
        for (Character character : listChar) {
            ALPHABET[i] = character;
            i++;
        }

    }

    @Override
    public Object getItem(int section, int position) {

        // Turns a (section, position) pair into a flat list index by adding the sizes of all
        // earlier sections: with arbre, Abri and bois, section 1 position 0 gives 2 + 0 = 2, which
        // is bois.
        int count = 0;
        for (int temp = 0; temp != section; temp++) {
            count += getCountForSection(temp);
        }
        int positionInitial = position + count;


        return mItems.get(positionInitial);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return ALPHABET.length;
    }

    @Override
    public int getCountForSection(int section) {
        // Counts by prefix match over the whole list, not by contiguous run, so each call scans
        // every entry.
        String prefix = Character.toString(ALPHABET[section]).toUpperCase();

        int count = 0;
        for (ItemLexique item : mItems) {
            if (item != null && item.getLabel() != null
                    && item.getLabel().toUpperCase().startsWith(prefix)) {
                count++;
            }
        }

        return count;
    }

    @Override
    public Object[] getSections() {
        String[] chars = new String[ALPHABET.length];
        for (int i = 0; i < ALPHABET.length; i++)
            chars[i] = String.valueOf(ALPHABET[i]);
        return chars;
    }

    @Override
    public int getPositionForSection(int i) {
        // Each earlier section adds one slot for its header plus its items, giving the flat
        // position of section i's header: with two A entries, section 1 maps to 1 + 2 = 3.
        int count = 0;
        for (int pos = 0; pos < i; pos++) {
            count++;
            count += getCountForSection(pos);
        }
        // Clamped so that an index past the end stays within the adapter's count.
        if (count > getCount())
            count = getCount();
        return count;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.list_item_lexique, null);

        } else {
            layout = (LinearLayout) convertView;
        }

        ItemLexique item = (ItemLexique) getItem(section, position);
        // Only the first character is uppercased and the rest keeps its case, so arbre is shown as
        // Arbre.
        String label = item.getLabel().substring(0, 1).toUpperCase() + item.getLabel().substring(1);
        TextView textViewLabel = (TextView) layout.findViewById(R.id.textItem);
        textViewLabel.setText(label);

        // The font asset is loaded again on every bind.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewLabel.setTypeface(tf, Typeface.NORMAL);

        return layout;

    }

    private String getSectionName(int section) {
        return Character.toString(ALPHABET[section]).toUpperCase();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);


        } else {
            layout = (LinearLayout) convertView;
        }

        TextView textViewLabel = (TextView) layout.findViewById(R.id.textItem);
        // The header shows the section letter, uppercased again the same way as in
        // getCountForSection.
        textViewLabel.setText(getSectionName(section));

        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/NeoSansPro-Regular.otf");
        textViewLabel.setTypeface(tf, Typeface.NORMAL);

        return layout;
    }

}
