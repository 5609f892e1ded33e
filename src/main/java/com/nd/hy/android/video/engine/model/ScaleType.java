/*
 * FitSizer falls back to FitOriginal when it is given null.
 */
package com.nd.hy.android.video.engine.model;

/**
 * 画面缩放: FitOriginal keeps the video's proportions inside its place, FitFill fills the place.
 */
public enum ScaleType {
    FitOriginal, FitFill
}
