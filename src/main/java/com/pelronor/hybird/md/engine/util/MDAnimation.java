/*
 * Builds view animations from two entity types. A WindowAnimation becomes one translate or alpha
 * animation, chosen by its type, its subType direction and its phase (animationStyle 1–4). A
 * FrameAnimation becomes an AnimationSet of alpha, translate, scale and rotate that share one
 * interpolator, duration, delay and repeat setting. Both use 300ms when no positive duration is
 * given. currentWindowAnimation is shared static state that callers set and read between window
 * changes.
 */
package com.pelronor.hybird.md.engine.util;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.pelronor.hybird.md.engine.context.MDApplication;
import com.pelronor.hybird.md.engine.entity.FrameAnimation;
import com.pelronor.hybird.md.engine.entity.WindowAnimation;

/**
 * 窗口切换动画与 frame 动画。currentWindowAnimation 为最近一次打开或关闭窗口所用的动画，
 * 被覆盖的下层窗口按它播放退出/重新进入动画。
 */
public class MDAnimation {

    public static WindowAnimation currentWindowAnimation;

    public static WindowAnimation createDefaultAnimation() {
        return new WindowAnimation();
    }

    public static Animation createNoAnimation() {
        Animation animation = new AlphaAnimation(1f, 1f);
        // Alpha from 1 to 1 with zero duration: it changes nothing and ends at once.
        animation.setDuration(0);
        return animation;
    }

    /**
     * 按动画类型与阶段（WindowAnimation.animationStyle）生成动画；"none" 或未知阶段返回 null（不播放）。
     * push：新窗口推入、旧窗口同向移出；movein：新窗口移入覆盖旧窗口；reveal：旧窗口移开露出新窗口；
     * fade：新窗口淡入。关闭时按相反方向播放。
     */
    public static Animation createWindowAnimation(WindowAnimation wa) {
        if (wa == null || "none".equals(wa.type)) {
            return null;
        }
        // The direction is a fraction of the parent's size. from_left gives dx -1, from_top gives
        // dy -1 and from_bottom gives dy 1. Any other subType, including null, gives dx 1.
        float dx = 0f, dy = 0f;
        if ("from_left".equals(wa.subType)) {
            dx = -1f;
        } else if ("from_top".equals(wa.subType)) {
            dy = -1f;
        } else if ("from_bottom".equals(wa.subType)) {
            dy = 1f;
        } else {
            dx = 1f;
        }
        // An empty type is treated as push. Any type that is not push, fade or reveal falls into
        // the else branches below and acts like movein.
        String type = MDTextUtil.isEmpty(wa.type) ? "push" : wa.type;
        Animation animation;
        switch (wa.animationStyle) {
            case 1: // 打开-进入
                if ("fade".equals(type)) {
                    animation = new AlphaAnimation(0f, 1f);
                } else if ("reveal".equals(type)) {
                    animation = stay();
                } else {
                    // For push and movein, the new window starts one parent width or height away
                    // and slides to its place. With from_left, it goes from x -1 to 0.
                    animation = translate(dx, dy, 0f, 0f);
                }
                break;
            case 2: // 打开-退出（被覆盖）
                if ("push".equals(type)) {
                    // For push, the covered window moves out the opposite way. With the default
                    // subType, it goes from x 0 to -1 while the new window comes in from 1.
                    animation = translate(0f, 0f, -dx, -dy);
                } else if ("reveal".equals(type)) {
                    animation = translate(0f, 0f, -dx, -dy);
                } else {
                    animation = stay();
                }
                break;
            case 3: // 关闭-进入（重新露出）
                if ("push".equals(type) || "reveal".equals(type)) {
                    // Undoes phase 2: the window that was pushed or moved aside slides back from
                    // -dx/-dy to its place.
                    animation = translate(-dx, -dy, 0f, 0f);
                } else {
                    animation = stay();
                }
                break;
            case 4: // 关闭-退出
                if ("fade".equals(type)) {
                    animation = new AlphaAnimation(1f, 0f);
                } else if ("reveal".equals(type)) {
                    animation = stay();
                } else {
                    // Undoes phase 1: the closing window leaves toward the side it came from.
                    animation = translate(0f, 0f, dx, dy);
                }
                break;
            default:
                return null;
        }
        // The same duration and decelerate curve apply to every phase, so paired enter and exit
        // animations end together.
        animation.setDuration(wa.duration > 0 ? wa.duration : 300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    private static Animation translate(float fromX, float fromY, float toX, float toY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
    }

    /**
     * A no-op alpha animation that still runs for the full duration. It keeps a window still for
     * as long as the other window moves.
     */
    private static Animation stay() {
        return new AlphaAnimation(1f, 1f);
    }

    /**
     * frame 动画：透明度、位移（CSS 像素）、缩放与旋转同时播放，结束后停在终点。
     */
    public static Animation makeFrameAnimation(FrameAnimation fa) {
        // true makes every child use the set's interpolator, chosen from the curve.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(getInterpolator(fa.curve));
        // Steps that would change nothing are left out: alpha 1, no translation, no scale and
        // rotation 0.
        if (fa.alpha != 1f) {
            set.addAnimation(new AlphaAnimation(1f, fa.alpha));
        }
        if (fa.translation != null) {
            // The translation is converted with dp2px before it is used as an absolute pixel
            // offset.
            float x = MDNativeUtils.dp2px(MDApplication.getContext(), fa.translation.x);
            float y = MDNativeUtils.dp2px(MDApplication.getContext(), fa.translation.y);
            set.addAnimation(new TranslateAnimation(0f, x, 0f, y));
        }
        if (fa.scale != null) {
            // Scaling and rotation below both pivot on the view's centre (0.5, 0.5 of its own
            // size).
            set.addAnimation(new ScaleAnimation(1f, fa.scale.x, 1f, fa.scale.y,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        }
        if (fa.rotation != 0f) {
            set.addAnimation(new RotateAnimation(0f, fa.rotation,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        }
        // A negative repeatCount means repeat forever. The count and the reverse/restart mode are
        // set on each child, since they are not set on the set itself.
        int repeat = fa.repeatCount < 0 ? Animation.INFINITE : fa.repeatCount;
        for (Animation child : set.getAnimations()) {
            child.setRepeatCount(repeat);
            child.setRepeatMode(fa.autoreverse ? Animation.REVERSE : Animation.RESTART);
        }
        set.setDuration(fa.duration > 0 ? fa.duration : 300);
        set.setStartOffset(fa.delay);
        // Keeps the final state after the animation ends instead of snapping back.
        set.setFillAfter(true);
        return set;
    }

    private static Interpolator getInterpolator(String curve) {
        if (curve == null) {
            return new LinearInterpolator();
        }
        // Underscores are removed before comparing with the MDConstants names. A null or unmatched
        // curve gives a linear interpolator.
        String c = curve.trim().replace("_", "");
        if (MDConstants.INTER_EASEINOUT.equals(c)) {
            return new AccelerateDecelerateInterpolator();
        } else if (MDConstants.INTER_EASEIN.trim().equals(c)) {
            return new AccelerateInterpolator();
        } else if (MDConstants.INTER_EASEOUT.equals(c)) {
            return new DecelerateInterpolator();
        }
        return new LinearInterpolator();
    }
}
