/*
 * Lets an H5 page obtain locally picked photos. onCreate reads the zoom options and a count from
 * the launching Intent and immediately starts PhotoPickerActivity. onActivityResult turns the
 * returned paths into a JSON object and reports it through PhotoPickerJsInterface.getContext().
 * The object always gets a "file" array of ids from JsTempFileManager and, when a preview zoom is
 * supplied, also a "data" array of scaled bitmaps encoded by Utils.bitmapToString. Every path
 * through the result handling for this request code calls finish, so the activity shows nothing of
 * its own.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.helper.MafFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取本地natie图片以供H5展示
 *
 */
public class PhotoHandlerActivity extends Activity {
    private static final int REQUEST_JS_PHOTO_SELECTOR = 1;
    private HashMap<String, Integer> mPreviewZoom;
    private HashMap<String, Integer> mZoom;
    private int mMulti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtains the JsTempFileManager singleton before any result arrives; initWithOriginal
        // later calls the same instance.
        JsTempFileManager.instance();

        Intent intent = getIntent();
        // A missing extra yields null, and in that case the preview step in onActivityResult is
        // skipped.
        mPreviewZoom = (HashMap<String, Integer>) intent.getSerializableExtra("previewZoom");
        mZoom = (HashMap<String, Integer>) intent.getSerializableExtra("zoom");
        // Defaults to 1 when the extra is absent, and is passed unchanged as the count argument to
        // PhotoPickerActivity.start.
        mMulti = intent.getIntExtra("multi", 1);
        PhotoPickerActivity.start(this, mMulti, REQUEST_JS_PHOTO_SELECTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case REQUEST_JS_PHOTO_SELECTOR:
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The picker's selection comes back as a PhotoPickerResult under the key
                    // "SELECTED_PHOTOS_V2"; each null or empty level below is reported through
                    // fail with its own message.
                    PhotoPickerResult photoResult = (PhotoPickerResult) data.getParcelableExtra("SELECTED_PHOTOS_V2");
                    if (photoResult != null) {
                        ArrayList<String> paths = photoResult.getPathList();
                        if (paths != null && paths.size() > 0) {
                            JSONObject object = new JSONObject();
                            // Previews are produced only for a non-null, non-empty zoom map.
                            if (mPreviewZoom != null && !mPreviewZoom.isEmpty()) {
                                initWithPreview(object, paths);
                            }

                            // Runs in every success case, so the reply is either {"file":[...]} or
                            // {"data":[...],"file":[...]}.
                            initWithOriginal(object, paths);

                            PhotoPickerJsInterface.getContext().success(object);
                            finish();
                        } else {
                            PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : selected photo paths is null"));
                            finish();
                        }
                    } else {
                        PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false,
                                "onActivityResult failed : selected photo result is null"));
                        finish();
                    }
                } else {
                    PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : data is null"));
                    finish();
                }
            } else {
                PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : resultCode = " + resultCode));
                finish();
            }
            break;

        default:
            break;
        }
    }

    private void initWithPreview(JSONObject object, ArrayList<String> paths) {
        // The map must hold Integer values under "x" and "y", because they are unboxed straight
        // into ints.
        int x = mPreviewZoom.get("x");
        int y = mPreviewZoom.get("y");
        JSONArray previewZoomArray = new JSONArray();
        for (int i = 0; i < paths.size(); i++) {
            try {
                File provoidFile = new File(paths.get(i));
                // Each selected file is decoded scaled to x by y, and the encoded string is
                // appended in the same order as paths.
                Bitmap temp = ImageHelper.getInstance().getBitmapFromFile(provoidFile, x, y, 101);
                String p = Utils.bitmapToString(temp);
                previewZoomArray.put(p);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                PhotoPickerJsInterface.getContext().fail(
                        Utils.getErrorMessage(false, "onActivityResult failed : FileNotFoundException = " + e.getMessage()));
                finish();
            }
        }
        try {
            object.put("data", previewZoomArray);
        } catch (JSONException e) {
            e.printStackTrace();
            PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : JSONException = " + e.getMessage()));
            finish();
        }
    }

    private void initWithOriginal(JSONObject object, ArrayList<String> paths) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < paths.size(); i++) {
            // Each local path is replaced by the id that JsTempFileManager.getUUid returns,
            // keeping the order of paths.
            String path = JsTempFileManager.instance().getUUid(paths.get(i));
            array.put(path);
        }
        try {
            object.put("file", array);
        } catch (JSONException e) {
            e.printStackTrace();
            PhotoPickerJsInterface.getContext().fail(Utils.getErrorMessage(false, "onActivityResult failed : JSONException = " + e.getMessage()));
            finish();
        }
    }

    /**
     * Decodes the file scaled to x by y, saves it under a new path from
     * MafFileUtil.generateFilePath based on the original extension, and returns that new path.
     */
    private String getZoomFilePath(String path, int x, int y) throws IOException {
        File originalFile = new File(path);
        String fileName = originalFile.getName();
        int point = fileName.lastIndexOf(".");
        // For example, "a.b.jpg" gives "jpg" (text after the last dot), and "photo" with no dot
        // gives "".
        String fileType = point < 0 ? "" : fileName.substring(point + 1, fileName.length());
        Bitmap bit = ImageHelper.getInstance().getBitmapFromFile(originalFile, x, y, 101);
        String _path = MafFileUtil.generateFilePath(fileType).getPath();
        ImageHelper.saveBitmapToFile(bit, _path);
        return _path;
    }
}
