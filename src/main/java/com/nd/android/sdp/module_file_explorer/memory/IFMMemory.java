/*
 * The contract for one storage tile in the file explorer: an icon resource id, a label resolved
 * through a context, and the action a tap runs.
 */
package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

/**
 * A storage that the file explorer offers as a tile (the phone's memory, an SD card...): its
 * icon, its label, and what a tap on it opens.
 */
public interface IFMMemory {

    int getIcon();

    String getLabel(Context context);

    void onClick(Context context);
}
