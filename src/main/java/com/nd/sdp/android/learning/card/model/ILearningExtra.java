/*
 * Extra unit data exposes only the int view type it reports.
 */
package com.nd.sdp.android.learning.card.model;

/**
 * The type-specific data of a learning unit.
 */
public interface ILearningExtra {

    int getViewType();
}
