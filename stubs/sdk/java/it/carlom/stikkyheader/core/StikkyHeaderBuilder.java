// Stand-in for the StikkyHeader library, which no registry serves: sets up a header that scrolls away with a list down to a minimum height.
package it.carlom.stikkyheader.core;

import android.widget.ListView;

import it.carlom.stikkyheader.core.animator.HeaderStikkyAnimator;

public class StikkyHeaderBuilder {

    private final ListView listView;
    private android.view.View header;
    private int minHeightDimen;
    private HeaderStikkyAnimator animator;

    private StikkyHeaderBuilder(ListView listView) {
        this.listView = listView;
    }

    public static StikkyHeaderBuilder stickTo(ListView listView) {
        return new StikkyHeaderBuilder(listView);
    }

    /** The header view, laid over the top of the list. */
    public StikkyHeaderBuilder setHeader(android.view.View header) {
        this.header = header;
        return this;
    }

    /** The height, as a dimension resource, that stays visible when the list is scrolled up. */
    public StikkyHeaderBuilder minHeightHeaderDim(int dimenRes) {
        this.minHeightDimen = dimenRes;
        return this;
    }

    public StikkyHeaderBuilder animator(HeaderStikkyAnimator animator) {
        this.animator = animator;
        return this;
    }

    public StikkyHeader build() {
        int minHeight = minHeightDimen != 0 ? listView.getResources().getDimensionPixelSize(minHeightDimen) : 0;
        return new StikkyHeader(listView, header, minHeight, animator);
    }
}
