// Stand-in for the StikkyHeader library, which no registry serves: lists the header's views that move with parallax.
package it.carlom.stikkyheader.core.animator;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimatorBuilder {

    private final List<View> parallaxViews = new ArrayList<>();

    public static AnimatorBuilder create() {
        return new AnimatorBuilder();
    }

    /** The view moves up at half the header's speed. */
    public AnimatorBuilder applyVerticalParallax(View view) {
        parallaxViews.add(view);
        return this;
    }

    void animate(int headerTranslation) {
        for (View view : parallaxViews) {
            view.setTranslationY(-headerTranslation / 2f);
        }
    }
}
