/*
 * The copy-on-write list lets listeners be added or removed while a subclass loops over them,
 * because each loop sees a snapshot. add skips a listener that equals one already present.
 */
package com.nd.sdp.im.imcore.callback.callBackManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one kind of the IM core's news; a set passes each piece of news to them all.
 */
public class ListenerSet<L> {

    private final List<L> mListeners = new CopyOnWriteArrayList<>();

    public void add(L listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void remove(L listener) {
        mListeners.remove(listener);
    }

    protected List<L> listeners() {
        return mListeners;
    }
}
