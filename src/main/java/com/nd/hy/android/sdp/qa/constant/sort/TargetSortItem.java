/*
 * Filter item built from a question target. The target's name becomes the item name, the type is
 * fixed at 3 and no accepted filter is set, while the target itself stays reachable through
 * getTarget.
 */
package com.nd.hy.android.sdp.qa.constant.sort;

import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;

/**
 * 按提问对象筛选：该对象下最新的提问
 */
public class TargetSortItem extends SortItem {

    private final QuestionTarget target;

    private TargetSortItem(QuestionTarget target) {
        super(target.getTargetName(), 3, null);
        this.target = target;
    }

    public static TargetSortItem build(QuestionTarget target) {
        return new TargetSortItem(target);
    }

    public QuestionTarget getTarget() {
        return target;
    }
}
