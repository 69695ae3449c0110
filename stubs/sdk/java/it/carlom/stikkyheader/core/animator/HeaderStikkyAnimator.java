// Stand-in for the StikkyHeader library, which no registry serves: animates the header's views as it moves; subclasses say which views.
package it.carlom.stikkyheader.core.animator;

import android.view.View;

public class HeaderStikkyAnimator {

    private View header;
    private AnimatorBuilder animatorBuilder;

    /** The header this animator works on, set before getAnimatorBuilder() is asked. */
    public View getHeader() {
        return header;
    }

    /** The views to animate; none by default. */
    public AnimatorBuilder getAnimatorBuilder() {
        return null;
    }

    public void setupAnimator(View header) {
        this.header = header;
        this.animatorBuilder = getAnimatorBuilder();
    }

    /** headerTranslation is the header's vertical offset: 0 or negative. */
    public void onScroll(int headerTranslation) {
        if (animatorBuilder != null) {
            animatorBuilder.animate(headerTranslation);
        }
    }
}
