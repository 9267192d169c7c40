/*
 * Builds view animations with a duration and listener, starts each on the given view when one is
 * passed, and returns it either way so it can be started later or combined through Set. The
 * translate path uses the Translate subclass to carry the view and caller listener, and its own
 * end handler moves the view by changing layout margins so the move outlasts the animation. The
 * Animator overloads drive a ValueAnimator through a series of Anim points that AnimEvaluator
 * interpolates each frame.
 */
package com.cybeRel;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Locale;

public class lxAnimation {
    /**
     * sdx and sdy are start and end opacity (1 opaque, 0 transparent); fill-after is not set, so
     * the view shows its own alpha again once the animation ends.
     */
    public static Animation Alpha(final float sdx, final float sdy, final long durationMillis, View v, Animation.AnimationListener Cbk) {
        AlphaAnimation animation = new AlphaAnimation(sdx, sdy);
        animation.setDuration(durationMillis);
        animation.setAnimationListener(Cbk);
        if (v != null) v.startAnimation(animation);
        return animation;
    }

    /**
     * px and py are an absolute pivot in pixels inside the view; fill-after holds the final angle,
     * and the accelerate interpolator starts slowly and speeds up.
     */
    public static Animation Rotate(final float st, final float ed, final float px, final float py, final long durationMillis, View v, Animation.AnimationListener Cbk) {
        RotateAnimation animation = new RotateAnimation(st, ed, px, py);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(Cbk);
        if (v != null) v.startAnimation(animation);
        return animation;
    }

    /**
     * Deltas are in pixels, relative to where the view is laid out when the animation starts.
     */
    public static Animation Translate(float sdx, final float edx, final float sdy, final float edy,
                                      final long durationMillis, View v, Object Obj, Animation.AnimationListener Cbk) {
        Translate animation = new Translate(sdx, edx, sdy, edy);
        animation.Cbk = Cbk;
        animation.mView = v;
        animation.Obj = Obj;
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        // The listener reads its state from the Translate instance it receives rather than from
        // captured variables, and forwards each event to the caller's Cbk when one was set.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Translate a = (Translate) animation;
                if (a.Cbk != null) a.Cbk.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Translate a = (Translate) animation;
                if (a.Cbk != null) a.Cbk.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Translate a = (Translate) animation;
                if (a.mView != null) {
                    // Clearing the animation drops the fill-after transform first, so adding the
                    // margins below does not move the view twice.
                    a.mView.clearAnimation();
                    ViewGroup.LayoutParams p = a.mView.getLayoutParams();
                    if (p instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) p;
                        // E.g. edx 50 and edy -20 with margins left 10 and top 100 give 60 and 80,
                        // where the animation left the view; the int cast drops fractional pixels,
                        // and layout params of any other type are reapplied unchanged.
                        ll.leftMargin += (int) a.edx;
                        ll.topMargin += (int) a.edy;
                        p = ll;
                    }
                    a.mView.setLayoutParams(p);
                }
                // The caller's end callback runs after the layout params are set, so it sees the
                // new margins.
                if (a.Cbk != null) a.Cbk.onAnimationEnd(animation);
            }
        });

        if (v != null) {
            v.startAnimation(animation);
        }
        return animation;
    }

    public static Animation Scale(final float fsx, final float esx, final float fsy, final float esy, final long durationMillis, float pX, float pY, View v, Animation.AnimationListener Cbk) {
        Log.d("lxAnimation", "px: " + pX + "  py:" + pY + " fromX:" + fsx + "  toX:" + esx + "  fromY:" + fsy + "  toY:" + esy);
        // RELATIVE_TO_SELF makes pX and pY fractions of the view's own size, so 0.5 and 0.5 scale
        // about its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fsx, esx, fsy, esy, Animation.RELATIVE_TO_SELF, pX, Animation.RELATIVE_TO_SELF, pY);
        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setAnimationListener(Cbk);
        if (v != null) v.startAnimation(scaleAnimation);
        return scaleAnimation;
    }

    public static Animation LoadAnim(Context context, int res, View v, Animation.AnimationListener Cbk) {
        Animation animation = AnimationUtils.loadAnimation(context, res);
        animation.setAnimationListener(Cbk);
        if (v != null) v.startAnimation(animation);
        return animation;
    }

    public static Animation Set(View v, Animation.AnimationListener Cbk, Animation... aa) {
        // true makes every child share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        long max = 0;
        if (aa != null) {
            for (Animation a : aa) {
                animationSet.addAnimation(a);
                long d = a.getDuration();
                if (d > max) max = d;
            }
        }
        // Durations set on an AnimationSet are pushed down to its children, so each child runs for
        // the longest one; e.g. 300 ms and 500 ms children both run 500 ms, and a null or empty
        // list gives 0.
        animationSet.setDuration(max);
        animationSet.setAnimationListener(Cbk);
        if (v != null) {
            v.startAnimation(animationSet);
        }

        return animationSet;
    }

    public static void Animator(final long durationMillis, final ValueAnimator.AnimatorUpdateListener onUpdateListener, final Animator.AnimatorListener onEndListener, final List<Anim> anims) {
        // toArray gives an Object[], which is passed on as the varargs of the overload below.
        Animator(durationMillis, onUpdateListener, onEndListener, anims.toArray());
    }

    public static void Animator(final long durationMillis, final ValueAnimator.AnimatorUpdateListener onUpdateListener, final Animator.AnimatorListener onEndListener, final Object... obj) {
        // Each value must be an Anim, since AnimEvaluator is typed to Anim; with more than two
        // values the animator moves through them in equal time slices, e.g. three points over 900
        // ms gives two legs of 450 ms.
        ValueAnimator animator = ValueAnimator.ofObject(new AnimEvaluator(), obj);
        animator.setDuration(durationMillis);
        // A linear interpolator keeps the fraction given to AnimEvaluator in step with elapsed
        // time.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(onUpdateListener);
        if (onEndListener != null) animator.addListener(onEndListener);
        animator.start();
    }

    /**
     * A point (x, y) that is interpolated over time; vl holds the fraction of the frame that
     * produced it and is seen only through toString.
     */
    public static class Anim {
        public float x, y;

        public Anim(float vl) {
            this.vl = vl;
        }

        public Anim(float x, float y) {
            this.x = x;
            this.y = y;
        }

        private float vl;

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "vl:%8.4f  x:y =%8.2f:%-8.2f", vl, x, y);
        }
    }

    /**
     * Keeps the constructor deltas plus the view, caller listener and Obj on the animation itself,
     * so the shared listener in Translate(...) can cast to this type and read them; Obj is stored
     * but not read here.
     */
    public static class Translate extends TranslateAnimation {

        public Object Obj;
        public View mView;
        public AnimationListener Cbk;
        public float sdx, sdy, edx, edy;

        public Translate(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
            super(fromXDelta, toXDelta, fromYDelta, toYDelta);
            this.sdx = fromXDelta;
            this.sdy = fromYDelta;
            this.edx = toXDelta;
            this.edy = toYDelta;
        }
    }

    public static class AnimEvaluator implements TypeEvaluator<Anim> {
        @Override
        public Anim evaluate(float fraction, Anim startValue, Anim endValue) {
            Anim m = new Anim(fraction);
            m.x = startValue.x + (endValue.x - startValue.x) * fraction;
            m.y = startValue.y + (endValue.y - startValue.y) * fraction;
            return m;
        }
    }
}
