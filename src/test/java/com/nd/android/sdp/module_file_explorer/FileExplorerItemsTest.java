/*
 * Checks two views of the file explorer with data set by hand. FileListItemView fills one row from
 * a FileExplorerInfo and switches between folder and file display. FMMemoryItemView shows an
 * IFMMemory's label and calls its onClick only once write access to external storage is granted.
 * Both views live in a plain Activity set up before each test, so they inflate and show toasts as
 * they would on a screen.
 */
package com.nd.android.sdp.module_file_explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.android.sdp.module_file_explorer.view.FMMemoryItemView;
import com.nd.android.sdp.module_file_explorer.view.FileListItemView;
import com.nd.app.factory.chinesepropertyedu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The file explorer's items: a file or folder row, and a storage tile. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerItemsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, giving the views a live
        // context for inflation and toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(View item, int id) {
        // Reads the text of a child view found by id; the cast fails the test if the id names a
        // view that is not a TextView.
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowAFolderWithItsCountAndAFileWithItsSize() {
        FileListItemView row = new FileListItemView(activity);
        FileExplorerInfo folder = new FileExplorerInfo();
        folder.fileName = "Download";
        folder.filePath = "/sdcard/Download";
        folder.IsDir = true;
        folder.Count = 12;
        // A folder shows its Count in parentheses, leaves the size empty and hides the selection
        // checkbox.
        row.setData(folder);
        assertEquals("(12)", text(row, R.id.tvFileCount));
        assertEquals("", text(row, R.id.tvFileSize));
        assertEquals(View.GONE, row.findViewById(R.id.cb_file_selected).getVisibility());

        FileExplorerInfo file = new FileExplorerInfo();
        file.fileName = "a.pdf";
        file.filePath = "/sdcard/a.pdf";
        file.fileSize = 1536;
        file.Selected = true;
        // The same row is reused for a file, so every field set for the folder must be
        // overwritten: the count is cleared and the size is shown.
        row.setData(file);
        assertEquals("a.pdf", text(row, R.id.tvFileName));
        // 1536 bytes is 1536 / 1024 = 1.5, shown with one decimal and KB.
        assertEquals("1.5 KB", text(row, R.id.tvFileSize));
        assertEquals("", text(row, R.id.tvFileCount));
        // Selected drives the checkbox, while ivSelect stays hidden.
        assertTrue(((CheckBox) row.findViewById(R.id.cb_file_selected)).isChecked());
        assertEquals(View.GONE, row.findViewById(R.id.ivSelect).getVisibility());
    }

    @Test
    public void aTileOpensItsStorageOnlyWithStoragePermission() {
        final List<Context> opened = new ArrayList<Context>();
        // Inflated from its layout rather than constructed, so the root of
        // file_explorer_fm_memory_item must be an FMMemoryItemView for the cast to pass.
        FMMemoryItemView tile = (FMMemoryItemView) LayoutInflater.from(activity).inflate(R.layout.file_explorer_fm_memory_item, null);
        tile.setData(new IFMMemory() {
            @Override
            public int getIcon() {
                return R.drawable.file_explorer_folder;
            }

            @Override
            public String getLabel(Context context) {
                return "手机存储";
            }

            @Override
            public void onClick(Context context) {
                // Records each context the tile opens with, so the counts below show whether a
                // click got through.
                opened.add(context);
            }
        });
        assertEquals("手机存储", text(tile, R.id.FMName));

        tile.performClick();
        // Running the main looper lets any posted work and the toast happen before the checks.
        ShadowLooper.idleMainLooper();
        // Without the permission the callback is not called, and the no-permission toast is shown
        // instead.
        assertEquals(0, opened.size());
        assertEquals(activity.getString(R.string.file_explorer_no_permission), ShadowToast.getTextOfLatestToast());

        // Granting WRITE_EXTERNAL_STORAGE on the application shadow lets the permission check pass
        // on the next click.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tile.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, opened.size());
    }
}
