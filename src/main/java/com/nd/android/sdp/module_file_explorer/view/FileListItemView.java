/*
 * Renders one row of a file list for a FileExplorerInfo and inflates its own layout during
 * construction. setData switches the row between a folder look and a file look. A folder shows
 * ivSelect, an item count and a folder icon chosen by that count. A file shows a checkbox that
 * mirrors Selected, its size, and an icon loaded asynchronously by FileIconManager. The icon is
 * reloaded only when the bound item is not equal to the previous one. Before a new icon is set,
 * any icon load still pending for this row is unsubscribed.
 */
package com.nd.android.sdp.module_file_explorer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.ImAppFix;

import rx.Subscription;

/**
 * 列表显示单元
 */

public class FileListItemView extends LinearLayout {
    private CheckBox cb_file_selected;
    private ImageView ivSelect, ivFileIcon;
    private TextView tvFileName, tvFileCount, tvFileSize, tvModifiedTime;

    private Subscription mFileIconSub;
    private FileExplorerInfo mFileInfo;

    public FileListItemView(Context context) {
        // Both shorter constructors delegate to the three-argument one, so initView runs exactly
        // once whichever constructor is used.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public FileListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the inflated children are added directly to this
        // LinearLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.file_explorer_file_explorer_item, this, true);
        cb_file_selected = (CheckBox) findViewById(R.id.cb_file_selected);
        ivSelect = (ImageView) findViewById(R.id.ivSelect);
        ivFileIcon = (ImageView) findViewById(R.id.ivFileIcon);
        tvFileName = (TextView) findViewById(R.id.tvFileName);
        tvFileCount = (TextView) findViewById(R.id.tvFileCount);
        tvFileSize = (TextView) findViewById(R.id.tvFileSize);
        tvModifiedTime = (TextView) findViewById(R.id.tvModifiedTime);
    }

    public void setData(FileExplorerInfo fileInfo) {
        // A null item leaves the row showing whatever it showed before.
        if(fileInfo != null) {
            ivSelect.setVisibility(VISIBLE);
            boolean isSameItem = false;
            // The previous item is compared with equals, so a row rebound to an equal item keeps
            // its current icon and skips a new asynchronous load.
            if(mFileInfo != null && mFileInfo.equals(fileInfo)) {
                isSameItem = true;
            }
            mFileInfo = fileInfo;
            if(mFileInfo.IsDir) {
                if(!isSameItem) {
                    setFileIcon(true);
                }
                ivSelect.setVisibility(VISIBLE);
                cb_file_selected.setVisibility(GONE);
            } else {
                ivSelect.setVisibility(GONE);
                cb_file_selected.setVisibility(VISIBLE);
                cb_file_selected.setChecked(mFileInfo.Selected);
                if(!isSameItem) {
                    setFileIcon(false);
                }
            }
            tvFileName.setText(mFileInfo.fileName);
            // For example, a folder with Count 12 shows "(12)"; files show an empty count.
            tvFileCount.setText(mFileInfo.IsDir ? "(" + mFileInfo.Count + ")" : "");
            tvModifiedTime.setText(FileExplorerUtil.formatDateString(getContext(),mFileInfo.ModifiedDate));
            // Only files show a size, formatted by convertStorage; folders get an empty text.
            tvFileSize.setText(mFileInfo.IsDir ? "" : FileExplorerUtil.convertStorage(mFileInfo.fileSize));
        }
    }

    private void setFileIcon(boolean isdir) {
        // Cancelling the earlier load stops a slow result for a previously bound file from
        // overwriting this row's new icon.
        if (RxJavaUtils.isSubscribed(mFileIconSub)) {
            mFileIconSub.unsubscribe();
        }
        if(isdir) {
            // A Count of zero or less picks the empty-folder drawable; any positive count picks
            // the normal folder.
            if (mFileInfo.Count > 0) {
                ivFileIcon.setImageResource(R.drawable.file_explorer_folder);
            } else {
                ivFileIcon.setImageResource(R.drawable.file_explorer_folder_empty);
            }
        } else {
            // The extension is passed without its dot, and the returned Subscription is kept so
            // the next call can cancel this load.
            mFileIconSub = FileIconManager.INSTANCE.setFileIconAsync(getContext(), mFileInfo.filePath, FileUtil.fileExtWithoutDot(mFileInfo.filePath), ivFileIcon);
        }
    }
}
