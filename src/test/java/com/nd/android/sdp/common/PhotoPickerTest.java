/*
 * Drives the photo picker the way a React container page would. setUp writes three 40×30 PNGs to
 * the cache directory, registers Media under the authority "media" to list them, and opens the
 * news page in ReactContainActivity. ask() finds the injected module named photopicker and calls
 * selectPhoto with a JSON parameter and an INativeContext whose callbacks fill answered and
 * failed, then builds the PhotoHandlerActivity it launched. Each test builds the picker from the
 * handler's start-for-result intent, clicks in its grid, and hands the picker's result back to the
 * handler.
 */
package com.nd.android.sdp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.js.PhotoHandlerActivity;
import com.nd.android.sdp.common.photopicker.js.PhotoPickerJsInterface;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.react.ReactContainActivity;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A script page asks for pictures: the picker, its big-picture view, and the answer to the page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * Static so that Media, which Robolectric creates, can read the paths; setUp fills it before
     * the provider is registered.
     */
    private static final String[] PHOTOS = new String[3];
    private ReactContainActivity page;
    /**
     * Set only by the success and fail callbacks, and reset in setUp.
     */
    private JSONObject answered;
    private String failed;

    /** The device's pictures, as the media store lists them. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns every picture for any query, ignoring projection, selection and sort, with
            // only the _data column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : PHOTOS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < PHOTOS.length; i++) {
            File file = new File(dir, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PHOTOS[i] = file.getPath();
        }
        // Registered after PHOTOS holds the paths, because query reads them.
        Robolectric.setupContentProvider(Media.class, "media");
        // Opening this page from the application starts the container, and its activity is built
        // from the intent that was started.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.news/newsHomePage");
        page = Robolectric.buildActivity(ReactContainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        answered = null;
        failed = null;
    }

    private INativeContext call() {
        // Each call returns a new context, but all of them write to the same fields.
        return new INativeContext() {
            @Override
            public Activity getActivity() {
                return page;
            }

            @Override
            public void success(JSONObject result) {
                answered = result;
            }

            @Override
            public void fail(String message) {
                failed = message;
            }
        };
    }

    /** A script page's call to the module it is offered, up to the picker it opens. */
    private PhotoHandlerActivity ask(String param) throws Exception {
        // Only the photopicker module is called. If none matches, no activity is started and
        // building the handler fails.
        for (IJsModule module : page.getInjectObjects()) {
            if ("photopicker".equals(module.getEntryName())) {
                ((PhotoPickerJsInterface) module).selectPhoto(call(), new JSONObject(param));
            }
        }
        return Robolectric.buildActivity(PhotoHandlerActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pickedPicturesReachThePageAsFileIdsAndPreviews() throws Exception {
        // multi 2 allows two pictures; previewZoom requests the 20×20 previews that come back in
        // data.
        PhotoHandlerActivity handler = ask("{\"multi\":2,\"previewZoom\":{\"x\":20,\"y\":20}}");
        ShadowActivity.IntentForResult forPicker = shadowOf(handler).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, forPicker.intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.picker_grid);
        // Measuring and laying out the grid at 1080×1920 binds view holders so positions 0 to 2
        // can be found; without layout there are none.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(3, grid.getAdapter().getItemCount());

        // Photo 0 is ticked, then tapping photo 2 opens the big-picture view at the third of
        // three, shown as "3/3".
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picker_check).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.picker_photo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", ((TextView) picker.findViewById(R.id.photo_count)).getText().toString());
        // After done_iv, the send button shows two chosen out of a limit of two.
        picker.findViewById(R.id.done_iv).performClick();
        assertEquals(picker.getString(R.string.picker_send_count, 2, 2), ((Button) picker.findViewById(R.id.bottom_send)).getText().toString());
        picker.findViewById(R.id.bottom_send).performClick();
        assertTrue(picker.isFinishing());

        // Gives the picker's result to the handler as the answer to its request. The page then
        // gets two file ids and base64 JPEG previews, and the handler finishes.
        shadowOf(handler).receiveResult(forPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertNull(failed);
        assertNotNull(answered);
        assertEquals(2, answered.getJSONArray("file").length());
        assertTrue(answered.getJSONArray("data").getString(0).startsWith("data:image/jpeg;base64,"));
        assertTrue(handler.isFinishing());
    }

    @Test
    public void aThirdPictureIsRefusedWhenTwoAreAllowed() throws Exception {
        PhotoHandlerActivity handler = ask("{\"multi\":2}");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(handler).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.picker_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // All three are ticked with a limit of two: the third is refused with a toast, and the
        // count stays at 2 of 2.
        for (int i = 0; i < 3; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.picker_check).performClick();
        }
        assertEquals(picker.getString(R.string.picker_over_max_count_tips, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(picker.getString(R.string.picker_send_count, 2, 2), ((Button) picker.findViewById(R.id.picker_send)).getText().toString());
    }

    @Test
    public void previewShowsTheChosenPicturesAndKeepsTheirCountWhileUnticking() throws Exception {
        PhotoHandlerActivity handler = ask("{\"multi\":3}");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(handler).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.picker_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // With two of a possible three ticked, the preview shows only the chosen pictures, hence
        // "1/2".
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.picker_check).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.picker_check).performClick();
        picker.findViewById(R.id.picker_preview).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", ((TextView) picker.findViewById(R.id.photo_count)).getText().toString());
        // Here done_iv unticks the picture on screen: the send count drops to 1 of 3 while the
        // preview still counts two pictures.
        picker.findViewById(R.id.done_iv).performClick();
        assertEquals("1/2", ((TextView) picker.findViewById(R.id.photo_count)).getText().toString());
        assertEquals(picker.getString(R.string.picker_send_count, 1, 3), ((Button) picker.findViewById(R.id.picker_send)).getText().toString());
    }

    @Test
    public void leavingThePickerTellsThePageWhy() throws Exception {
        PhotoHandlerActivity handler = ask("{}");
        ShadowActivity.IntentForResult forPicker = shadowOf(handler).getNextStartedActivityForResult();
        // A cancel with no data calls fail with a JSON message containing "resultCode = 0", the
        // value of RESULT_CANCELED, and success is never called.
        shadowOf(handler).receiveResult(forPicker.intent, Activity.RESULT_CANCELED, null);
        assertNull(answered);
        assertTrue(failed, new JSONObject(failed).getString("message").contains("resultCode = 0"));
    }
}
