/*
 * Card painter for units whose type id is "barrier". It reports each unit's view type from its
 * extra data, creating and attaching a MyBarrierProjectUnitExtra first when the unit has none.
 */
package com.nd.sdp.android.gaming.view.widget;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.painter.ICardPainter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

public class MyBarrierCardPainter implements ICardPainter {

    public MyBarrierCardPainter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTypeId() {
        return Arrays.asList("barrier");
    }

    @Override
    public int getViewType(LearningUnit learningUnit) {
        ILearningExtra extraData = learningUnit.getExtraData();
        // bind also stores the new extra on the unit, so later calls reuse it.
        if (extraData == null) {
            extraData = MyBarrierProjectUnitExtra.bind(learningUnit);
        }
        return extraData.getViewType();
    }

}
