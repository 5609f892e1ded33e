/*
 * A plain holder whose public fields are filled in for each listed file or folder; nothing here
 * checks or derives them.
 */
package com.nd.android.sdp.module_file_explorer.utils;

/**
 * A file or folder as the file explorer lists it.
 */
public class FileExplorerInfo {

    public String fileName;
    public String filePath;
    public long fileSize;
    public boolean IsDir;
    /** A folder's number of entries. */
    public int Count;
    /** Last modified, in ms since the epoch. */
    public long ModifiedDate;
    /**
     * A list-selection flag that is separate from the file's own properties.
     */
    public boolean Selected;
}
