// Stand-in for the StikkyHeader library, which no registry serves: an empty list header keeps room for the header view, which moves up as the list scrolls, but never by more than its height minus the minimum height.
package it.carlom.stikkyheader.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import it.carlom.stikkyheader.core.animator.HeaderStikkyAnimator;

/**
 * Because the spacer is created before layout, when the header's height is still likely 0, its
 * height is reset on each header layout. Once the first visible item is past the spacer, the
 * header is held at its full shift. setOnScrollListener takes the list's only scroll-listener
 * slot, and a non-null animator is set up once and then given every translation.
 */
public class StikkyHeader {

    private final ListView listView;
    private final View header;
    private final int minHeight;
    private final HeaderStikkyAnimator animator;
    private final View spacer;

    StikkyHeader(ListView listView, View header, int minHeight, HeaderStikkyAnimator animator) {
        this.listView = listView;
        this.header = header;
        this.minHeight = minHeight;
        this.animator = animator;
        spacer = new View(listView.getContext());
        spacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, header.getHeight()));
        listView.addHeaderView(spacer, null, false);
        header.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewGroup.LayoutParams params = spacer.getLayoutParams();
                if (params.height != bottom - top) {
                    params.height = bottom - top;
                    spacer.setLayoutParams(params);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                moveHeader();
            }
        });
        if (animator != null) {
            animator.setupAnimator(header);
        }
    }

    private void moveHeader() {
        int scrolled = listView.getFirstVisiblePosition() == 0 ? -spacer.getTop() : Integer.MAX_VALUE;
        int translation = -Math.min(scrolled, Math.max(0, header.getHeight() - minHeight));
        header.setTranslationY(translation);
        if (animator != null) {
            animator.onScroll(translation);
        }
    }
}
