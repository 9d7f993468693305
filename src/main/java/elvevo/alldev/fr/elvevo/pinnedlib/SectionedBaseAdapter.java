package elvevo.alldev.fr.elvevo.pinnedlib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a list cut into sections: each section's header row comes first, then its items, so
 * getCount() counts both. Subclasses give the sections, their items and the two kinds of rows.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    /**
     * The section that the row at this flat position belongs to.
     */
    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    /**
     * The place of this row among its section's items; -1 for the section's header row.
     */
    public int getPositionInSectionForPosition(int position) {
        return locate(position)[1];
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    /**
     * The section of the row at this flat position and its place among that section's items
     * (-1 for the header), found in one walk over the sections. Past the end: the last section
     * and -1.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (position < end) {
                return new int[]{section, position - start - 1};
            }
            start = end;
        }
        return new int[]{getSectionCount() - 1, -1};
    }

    @Override
    public Object getItem(int position) {
        int[] row = locate(position);
        return row[1] == -1 ? null : getItem(row[0], row[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] row = locate(position);
        return row[1] == -1 ? -1 : getItemId(row[0], row[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] row = locate(position);
        if (row[1] == -1) {
            return getSectionHeaderView(row[0], convertView, parent);
        }
        return getItemView(row[0], row[1], convertView, parent);
    }
}
