package com.mivorio.dev449458.app410617;

import android.view.View;
import android.view.animation.Animation;

/**
 * Posted with a delay to start the animation on the view.
 */
final class StartAnimationTask implements Runnable {
    /**
     * The view is held until the task runs, even if it leaves its parent meanwhile.
     */
    final View view;
    final Animation animation;

    StartAnimationTask(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void run() {
        // Runs on the thread of the handler it was posted to.
        view.startAnimation(animation);
    }
}
