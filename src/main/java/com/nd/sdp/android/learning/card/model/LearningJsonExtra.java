/*
 * A subclass names its two payload types as generic arguments; the string constructor finds them
 * by reflection and reads each JSON text with one shared Jackson mapper, while the other
 * constructor takes ready objects. getViewType passes through to genViewType.
 */
package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.smartcan.commons.util.language.ReflectHelper;

import java.io.IOException;

/**
 * Extra data read from a unit's two JSON texts into the types that the subclass names as S1 and S2.
 */
public abstract class LearningJsonExtra<S1, S2> implements ILearningExtra {

    /**
     * Unknown JSON properties are skipped instead of failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final S1 data;
    private final S2 secondData;

    public LearningJsonExtra(S1 data, S2 secondData) {
        this.data = data;
        this.secondData = secondData;
    }

    @SuppressWarnings("unchecked")
    public LearningJsonExtra(String json, String secondJson) {
        // Arguments 0 and 1 of the subclass's generic superclass give the target classes for the
        // two texts.
        this.data = (S1) read(json, ReflectHelper.getSuperClassGenericType(getClass(), 0));
        this.secondData = (S2) read(secondJson, ReflectHelper.getSuperClassGenericType(getClass(), 1));
    }

    private static Object read(String json, Class<?> type) {
        try {
            // A null text gives null data; an unreadable one becomes an IllegalArgumentException
            // naming the type and text, thrown from the constructor.
            return json == null ? null : MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("extra not readable as " + type.getSimpleName() + ": " + json, e);
        }
    }

    public S1 getData() {
        return data;
    }

    public S2 getSecondData() {
        return secondData;
    }

    @Override
    public int getViewType() {
        return genViewType();
    }

    protected abstract int genViewType();

    protected abstract TempViewModel genViewModel(Context context, LearningUnit unit);
}
