/*
 * Base for panels that inflate their own layout, add it to a parent view group and may slide it
 * away later. show calls createView, which inflates only when the subclass reports isAvailable and
 * then hands the new view to onInflated. show then adds the view to the parent. For UP or DOWN,
 * and only if AutoHide is enabled for the activity, it also schedules a slide-out animation. show
 * returns true only when a view was inflated and added.
 */
package com.mivorio.dev449458.app410617;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Base class for a panel that is added to an Activity's layout and may slide out of view after a delay.
 */
public abstract class AnimatedPanel {
    PanelView view;

    boolean shown = false;

    /**
     * Checked by createView before inflating; false makes show add nothing and return false.
     */
    protected abstract boolean isAvailable();

    protected abstract int getLayoutId();
    protected abstract boolean onInflated(View view);

    public boolean show(Activity act, ViewGroup parent, SlideDirection direction) {
        if (act == null || parent == null) {
            return false;
        }

        View contentView = createView(act.getLayoutInflater());
        if (contentView != null) {
            parent.addView(contentView);

            switch (direction) {
                case UP:
                    if (AutoHide.isEnabled(act)) {
                        // A Handler created here posts to the looper of the thread calling show,
                        // so the delayed task runs on that thread.
                        Handler closeHandler = new Handler();
                        // Slides the view up by its own full height: the end Y delta is -1 times
                        // its height, and X stays fixed.
                        TranslateAnimation tanim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
                        tanim.setDuration(500);
                        tanim.setInterpolator(new AccelerateInterpolator(1f));
                        tanim.setAnimationListener(new ViewAnimationListener(contentView));
                        // The slide-out starts 20000 ms after show, then runs for 500 ms, speeding
                        // up toward the end.
                        closeHandler.postDelayed(new StartAnimationTask(contentView, tanim), 20000);
                    }

                    break;
                case DOWN:
                    if (AutoHide.isEnabled(act)) {
                        Handler closeHandler = new Handler();
                        // Same as UP, but the end Y delta is +1 times the view's height, so the
                        // view slides down.
                        TranslateAnimation tanim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
                        tanim.setDuration(500);
                        tanim.setInterpolator(new AccelerateInterpolator(1f));
                        tanim.setAnimationListener(new ViewAnimationListener(contentView));
                        closeHandler.postDelayed(new StartAnimationTask(contentView, tanim), 20000);
                    }

                    break;
            }

            return true;
        }

        return false;
    }

    protected void onStart(Activity activity) {
    }

    protected void onStop(Activity activity) {
    }

    protected void onAttach(Activity activity) {
    }

    public View createView(LayoutInflater inflater) {
        View view = null;

        int id = getLayoutId();
        // Returns null without inflating when the panel is unavailable or the inflater is null;
        // show treats null as failure.
        if (isAvailable() && inflater != null) {
            // Inflated without a root, so when show adds the view it gets the parent's default
            // layout parameters.
            view = inflater.inflate(id, null);

            if (view != null) {
                onInflated(view);
            }
        }

        return view;
    }
}
