package com.pridezo.ui.home.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * The RecycleBin facilitates reuse of views across layouts. It keeps scrap views, grouped by view type and keyed by
 * position, that could be used by the adapter as convert views to avoid allocating views unnecessarily.
 */
public class RecycleBin {
    /**
     * Views to be moved into the scrap pools by {@link #scrapActiveViews()}; their view types are kept in
     * transientPositions at the same index.
     */
    private View[] transientViews = new View[0];

    /**
     * Unsorted views that can be used by the adapter as a convert view.
     */
    private SparseArray<View> defaultScraps;

    /**
     * Index i holds the scrap pool for view type i; when there is exactly one type, index 0 is the
     * same object as defaultScraps.
     */
    private SparseArray<View>[] typedScraps;
    private int viewTypeCount;

    /**
     * Parallel to transientViews: the entry at each index is that view's type, and it is reset to
     * -1 once the view has been scrapped.
     */
    private int[] transientPositions = new int[0];

    public void setViewTypeCount(int viewTypeCount) {
        // Must be called before any other method, because the pools stay null until it runs.
        // Calling it again replaces all pools and drops every scrap view.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultScraps = scrapViews[0];
        typedScraps = scrapViews;
    }

    protected boolean shouldRecycleViewType(int viewType) {
        // Negative view types are never put into a pool.
        return viewType >= 0;
    }

    /**
     * Return a view that can be used to display the specified position in the data set.
     *
     * @param position The position to display
     * @param viewType The view type whose scrap pool is used when there are several types
     * @return A view from the scrap pool, or null if none is available
     */
    View getScrapView(int position, int viewType) {
        // With a single type the viewType argument is ignored. With several types, an out-of-range
        // type returns null instead of throwing.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(defaultScraps, position);
        } else if (viewType >= 0 && viewType < typedScraps.length) {
            return retrieveFromScrap(typedScraps[viewType], position);
        }
        return null;
    }

    /**
     * Add a scrap view to the pool of its view type.
     *
     * @param scrap    View to add
     * @param position Position the view was displaying
     * @param viewType View type of the scrap view
     */
    @SuppressLint("NewApi")
    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            defaultScraps.put(position, scrap);
        } else {
            // With several types, viewType must be in range 0 to viewTypeCount-1 or the array
            // access throws. A view already stored at this position in the pool is replaced.
            typedScraps[viewType].put(position, scrap);
        }
        // Clearing the accessibility delegate keeps a scrapped view from still carrying the
        // delegate it had while on screen.
        if (Build.VERSION.SDK_INT >= 14) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * Move all views in transientViews whose view type may be recycled into the scrap pools, then prune the pools.
     */
    @SuppressLint("NewApi")
    void scrapActiveViews() {
        final View[] activeViews = transientViews;
        final int[] activePositions = transientPositions;
        // With more than one type each view goes to its own type's pool; with one type all views
        // go to defaultScraps.
        final boolean hasIdStability = viewTypeCount > 1;

        SparseArray<View> scrapViews = defaultScraps;

        final int count = activeViews.length;
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int viewType = activePositions[i];

                activeViews[i] = null;
                activePositions[i] = -1;

                if (shouldRecycleViewType(viewType)) {
                    if (hasIdStability) {
                        scrapViews = typedScraps[viewType];
                    }
                    // Views are keyed by their index in transientViews. Because scrapViews is not
                    // reset on each pass, it stays pointed at the last typed pool chosen.
                    scrapViews.put(i, victim);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        // Called after every move so that no pool ends up holding more views than transientViews
        // has slots.
        pruneScrapViews();
    }

    /**
     * Makes sure that the size of each scrap pool does not exceed the size of transientViews.
     */
    private void pruneScrapViews() {
        // The cap equals the length of transientViews; while that array is empty, every pool is
        // emptied.
        final int maxViews = transientViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = typedScraps;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrap = scrapViews[i];
            final int size = scrap.size();
            final int extras = size - maxViews;
            // Removes entries from the highest position keys down. For example, 7 scraps with a
            // cap of 4 drop the three largest keys.
            for (int j = size - 1, k = 0; k < extras; ++k, --j) {
                scrap.remove(scrap.keyAt(j));
            }
        }
    }

    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            // With no exact match, the entry with the largest key is handed out; null is returned
            // only when the pool is empty.
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

}
