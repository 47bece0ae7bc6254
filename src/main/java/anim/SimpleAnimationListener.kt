package anim

import android.view.animation.Animation

/**
 * An Animation.AnimationListener whose callbacks do nothing, so callers override only the ones
 * they need.
 */
abstract class SimpleAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
