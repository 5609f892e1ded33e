package com.nd.sdp.android.view.template.vm;

/**
 * What a template view shows.
 */
public abstract class TempViewModel {
}
