/*
 * A painter names the type ids it handles and gives a view type for each unit.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

/**
 * Draws the learning units of its types.
 */
public interface ICardPainter {

    List<String> getTypeId();

    int getViewType(LearningUnit learningUnit);
}
