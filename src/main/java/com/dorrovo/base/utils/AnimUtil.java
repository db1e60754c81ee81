/*
 * Starts one-shot fade and slide animations on a View through View.startAnimation. Each method
 * builds a fresh AlphaAnimation or TranslateAnimation, sets its duration and starts it. No method
 * sets fill-after or changes visibility, so once an animation ends the view draws at its own
 * position and opacity again. Overloads differ only in whether duration and distance come from the
 * defaults or from the arguments. An int second argument selects the duration overload and a float
 * selects the distance one: upTranslate(view, 300) lasts 300 ms over 600 px, while
 * upTranslate(view, 300f) lasts 1000 ms over 300 px.
 */
package com.dorrovo.base.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 *
 */
public class AnimUtil {

    /**
     * Duration in milliseconds used when no time is passed: 1000 ms.
     */
    private static int DEFAULT_TIME = 1 * 1000;
    /**
     * Default slide distance in pixels, used for vertical and horizontal moves alike.
     */
    private static float DEFAULT_HEIGHT = 600;

    // 渐变
    public static void showAlpha(View view) {
        // Fades in from 10% opacity rather than full transparency, so the view is faintly visible
        // on the first frame.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(DEFAULT_TIME);
        view.startAnimation(animation);
    }

    public static void showAlpha(View view, int time) {
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(time);
        view.startAnimation(animation);
    }

    // 渐变
    public static void goneAlpha(View view) {
        // Fades to fully transparent, but visibility is left unchanged, so the view shows again
        // when the animation ends unless the caller hides it.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(DEFAULT_TIME);
        view.startAnimation(animation);
    }

    public static void goneAlpha(View view, int time) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(time);
        view.startAnimation(animation);
    }

    // 向上移动
    public static void upTranslate(View view) {
        // TranslateAnimation takes fromX, toX, fromY and toY deltas in pixels; here the view
        // starts 600 px below its layout position and rises into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                DEFAULT_HEIGHT, 0.0f);
        translateAnimation.setDuration(DEFAULT_TIME);
        view.startAnimation(translateAnimation);
    }

    public static void upTranslate(View view, int time) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                DEFAULT_HEIGHT, 0.0f);
        translateAnimation.setDuration(time);
        view.startAnimation(translateAnimation);
    }

    /**
     * A negative height makes the view start above its position and drop into place.
     */
    public static void upTranslate(View view, float height) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                height, 0.0f);
        translateAnimation.setDuration(DEFAULT_TIME);
        view.startAnimation(translateAnimation);
    }

    /**
     * Both duration and distance come from the arguments; this overload reads neither default.
     */
    public static void upTranslate(View view, int time, float height) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                height, 0.0f);
        translateAnimation.setDuration(time);
        view.startAnimation(translateAnimation);
    }

    // 向下移动
    public static void downTranslate(View view) {
        // Reverse of upTranslate: the view starts in place and sinks 600 px, then snaps back when
        // the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                0.0f, DEFAULT_HEIGHT);
        translateAnimation.setDuration(DEFAULT_TIME);
        view.startAnimation(translateAnimation);
    }

    public static void downTranslate(View view, int time) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                0.0f, DEFAULT_HEIGHT);
        translateAnimation.setDuration(time);
        view.startAnimation(translateAnimation);
    }

    public static void downTranslate(View view, float height) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                0.0f, height);
        translateAnimation.setDuration(DEFAULT_TIME);
        view.startAnimation(translateAnimation);
    }

    public static void downTranslate(View view, int time, float height) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                0.0f, height);
        translateAnimation.setDuration(time);
        view.startAnimation(translateAnimation);
    }

    // 向左移动
    public static void leftTranslate(View view) {
        // The view starts 600 px to the right of its layout position and slides left into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                DEFAULT_HEIGHT, 0.0f,
                0.0f, 0.0f);
        translateAnimation.setDuration(DEFAULT_TIME);
        view.startAnimation(translateAnimation);
    }

    public static void leftTranslate(View view, int time) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                DEFAULT_HEIGHT, 0.0f,
                0.0f, 0.0f);
        translateAnimation.setDuration(time);
        view.startAnimation(translateAnimation);
    }

    public static void leftTranslate(View view, float width) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                width, 0.0f,
                0.0f, 0.0f);
        translateAnimation.setDuration(DEFAULT_TIME);
        view.startAnimation(translateAnimation);
    }

    public static void leftTranslate(View view, int time, float width) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                width, 0.0f,
                0.0f, 0.0f);
        translateAnimation.setDuration(time);
        view.startAnimation(translateAnimation);
    }

    // 向右移动
    public static void rightTranslate(View view) {
        // Slides the view from its layout position 600 px to the right, after which it returns to
        // that position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, DEFAULT_HEIGHT,
                0.0f, 0.0f);
        translateAnimation.setDuration(DEFAULT_TIME);
        view.startAnimation(translateAnimation);
    }

    public static void rightTranslate(View view, int time) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, DEFAULT_HEIGHT,
                0.0f, 0.0f);
        translateAnimation.setDuration(time);
        view.startAnimation(translateAnimation);
    }

    /**
     * A negative width moves the view left instead, since the value is used directly as the end X
     * delta.
     */
    public static void rightTranslate(View view, float width) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, width,
                0.0f, 0.0f);
        translateAnimation.setDuration(DEFAULT_TIME);
        view.startAnimation(translateAnimation);
    }

    public static void rightTranslate(View view, int time, float width) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, width,
                0.0f, 0.0f);
        translateAnimation.setDuration(time);
        view.startAnimation(translateAnimation);
    }
}
