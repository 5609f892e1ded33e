/*
 * Builds the note module's data layer when the component initializes and keeps it in a static
 * field that getDataLayer returns.
 */
package com.nd.ele.android.note;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.service.manager.GateWayManager;
import com.nd.ele.android.note.service.manager.NoteManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 笔记组件（com.nd.sdp.component.ele-note）：建立笔记的数据层
 */
public class NoteComponent extends ComponentBase {

    /**
     * Null until onInit runs, so getDataLayer returns null before then; each later onInit replaces
     * it with a new instance.
     */
    private static NoteDataLayer sDataLayer;

    @Override
    public void onInit() {
        sDataLayer = new NoteDataLayer(new NoteManager(), new GateWayManager());
    }

    public static NoteDataLayer getDataLayer() {
        return sDataLayer;
    }
}
