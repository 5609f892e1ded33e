/*
 * Reports the one fixed engine type; the value never changes at run time.
 */
package com.nd.hy.android.video.engine;

import com.nd.hy.android.video.engine.model.EngineType;

/**
 * 播放引擎管理: the MediaPlayer engine (engine/mp) is the one engine this app carries.
 */
public class VideoEngineManager {
    private static final EngineType sEngineType = EngineType.ORIGINAL;

    public static EngineType getEngineType() {
        return sEngineType;
    }
}
