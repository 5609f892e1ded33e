package com.nd.hy.android.elearning.view.recommend.presenter;

import com.nd.hy.android.elearning.data.model.RecommendsContentsItem;
import com.nd.hy.android.elearning.data.model.RecommendsItem;

/**
 * <p>首页推荐点击事件</p>
 */
public interface EleRecommendOnClickListener {
    /** 课程等点击事件 */
    void onItemClick(RecommendsContentsItem item);
    /** 课程等榜单点击事件 */
    void onGroupMoreClick(RecommendsItem item);
}
