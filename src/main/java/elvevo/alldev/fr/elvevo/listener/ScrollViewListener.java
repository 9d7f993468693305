/*
 * Receives the new and previous scroll offsets from a CustomScrollView as it scrolls.
 */
package elvevo.alldev.fr.elvevo.listener;

import elvevo.alldev.fr.elvevo.custom.CustomScrollView;

public interface ScrollViewListener {
    void onScrollChanged(CustomScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
