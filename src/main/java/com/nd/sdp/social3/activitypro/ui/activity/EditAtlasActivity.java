/*
 * Lets the user remove pictures from an atlas and add new ones, then returns what is left. Kept
 * pictures are identified by dentry id and added pictures by local path. The list shows the ids
 * first and the paths after them, so a tapped position maps to one of the two lists. Any menu item
 * other than add-image finishes the edit, provided at least one picture remains.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits an atlas: the user takes pictures out of it (a tap) and adds new ones. Done answers
 * (RESULT_OK) the dentry ids kept ("dentryIdList") and the paths of the pictures added
 * ("pathList"); an atlas left with no picture is not answered.
 */
public class EditAtlasActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_PICK = 1;

    /**
     * The ids come before mPaths in the list, and the tap handler depends on that order.
     */
    private final ArrayList<String> mDentryIds = new ArrayList<>();
    private final ArrayList<String> mPaths = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void start(Fragment fragment, String bizContextId, List<String> dentryIds, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), EditAtlasActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        // The ids are copied into an ArrayList, which the intent extra needs.
        intent.putStringArrayListExtra("dentryIdList", new ArrayList<>(dentryIds));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_edit_atlas);
        // The extra must be present: start always puts it, and a missing list would fail in
        // addAll.
        mDentryIds.addAll(getIntent().getStringArrayListExtra("dentryIdList"));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_atlas_edit_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.act_edit_atlas_menu);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.act_menu_add_image) {
                // Each pick adds up to 9 pictures, and repeated picks keep adding without a total
                // limit.
                startActivityForResult(new Intent(this, PhotoPickerActivity.class).putExtra("max_count", 9), REQUEST_CODE_PICK);
            } else {
                done();
            }
            return true;
        });
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lv_edit_atlas);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // With 3 ids and 2 paths, position 4 removes mPaths index 4 - 3 = 1, the second added
            // picture.
            if (position < mDentryIds.size()) {
                // position is an int, so this removes by index, not by value.
                mDentryIds.remove(position);
            } else {
                mPaths.remove(position - mDentryIds.size());
            }
            showImages();
        });
        showImages();
    }

    private void showImages() {
        mAdapter.clear();
        for (int i = 0; i < mDentryIds.size(); i++) {
            // Kept pictures are numbered by their current position, so the numbers shift after a
            // removal.
            mAdapter.add(getString(R.string.act_atlas_image_index, i + 1));
        }
        for (String path : mPaths) {
            mAdapter.add(new File(path).getName());
        }
    }

    private void done() {
        // An atlas with no pictures left is not returned; the screen stays open after the toast.
        if (mDentryIds.isEmpty() && mPaths.isEmpty()) {
            ToastUtil.show(this, R.string.act_atlas_edit_empty);
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("dentryIdList", mDentryIds)
                .putStringArrayListExtra("pathList", mPaths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
        // Picked paths are added after the earlier ones, and the same file picked twice is listed
        // twice.
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK && result != null) {
            for (IPickerData picked : result.getPickerDataList()) {
                mPaths.add(picked.getPath());
            }
            showImages();
        }
    }
}
