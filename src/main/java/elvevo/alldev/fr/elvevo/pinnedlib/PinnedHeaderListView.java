/*
 * Draws a header from the SectionedBaseAdapter for the section of the first visible row, pinned at
 * the top and drawn after the list's own children. When the row after that one is the next
 * section's header and comes within the pinned header's height of the top, the pinned header moves
 * up by the overlap. It also turns flat click positions into a section index plus a place within
 * that section.
 */
package elvevo.alldev.fr.elvevo.pinnedlib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView of a SectionedBaseAdapter that keeps the current section's header at its top while the
 * list scrolls, the next header pushing it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter mAdapter;
    private View mCurrentHeader;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // An adapter that is not a SectionedBaseAdapter fails this cast. The cached header view is
        // dropped so that a view from the previous adapter is not reused.
        mAdapter = (SectionedBaseAdapter) adapter;
        mCurrentHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        if (mAdapter == null || getChildCount() == 0 || first >= mAdapter.getCount()) {
            return;
        }
        // The previous pinned view is passed back as convertView, so the adapter can reuse it
        // instead of inflating a new view on every frame.
        mCurrentHeader = mAdapter.getSectionHeaderView(mAdapter.getSectionForPosition(first), mCurrentHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mCurrentHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mCurrentHeader.getMeasuredHeight();
        mCurrentHeader.layout(0, 0, width, height);

        int offset = 0;
        if (getChildCount() > 1 && first + 1 < mAdapter.getCount() && mAdapter.isSectionHeader(first + 1)) {
            // For example, a 48-pixel header and a next header whose top is at 30 pixels give an
            // offset of -18, which pushes the pinned header up; once that top is at 48 or lower on
            // screen, the offset stays 0.
            offset = Math.min(0, getChildAt(1).getTop() - height);
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        mCurrentHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Reports a tap on an item with its section and its place in that section, and a tap on a
     * header with its section.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
                // Rows added with addHeaderView come before the adapter's rows, so their count is
                // subtracted to get the adapter position.
                int position = rawPosition - getHeaderViewsCount();
                int section = mAdapter.getSectionForPosition(position);
                if (mAdapter.isSectionHeader(position)) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, mAdapter.getPositionInSectionForPosition(position), id);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }
}
