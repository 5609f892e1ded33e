/*
 * Builds the edit form, hands the bid to EditLiveDataPresenter and lets it load; refreshPageData
 * then fills and enables the fields and the catalog list. Saving and leaving both read the form
 * through request(), so the presenter always gets the same snapshot of it. Save uploads that
 * snapshot, and back hands it to the presenter, which answers with askExit or directExit. Every
 * view change from a presenter callback is posted to the UI thread, so the presenter may call from
 * any thread.
 */
package com.nd.sdp.live.impl.mmyzone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.mmyzone.bean.LiveCategory;
import com.nd.sdp.live.core.mmyzone.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.live.core.mmyzone.presenter.IEditLiveDataContract;
import com.nd.sdp.live.core.mmyzone.presenter.imp.EditLiveDataPresenter;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's page to edit a broadcast (extra "bid"): its name, presenter, summary, catalog,
 * whether visitors may watch and whether its recording is published.
 */
public class LiveEditActivity extends AppCompatActivity implements IEditLiveDataContract.View {

    private IEditLiveDataContract.Presenter mPresenter;
    private String mBid;
    private EditText mName;
    private EditText mPresenterName;
    private EditText mSummary;
    private Spinner mCategory;
    private CheckBox mGuest;
    private CheckBox mVideo;
    /**
     * Catalogs in spinner order, so a spinner position indexes this list.
     */
    private final List<LiveCategory> mCategories = new ArrayList<LiveCategory>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_edit);
        mName = (EditText) findViewById(R.id.live_edit_name);
        mPresenterName = (EditText) findViewById(R.id.live_edit_presenter);
        mSummary = (EditText) findViewById(R.id.live_edit_summary);
        mCategory = (Spinner) findViewById(R.id.live_edit_category);
        mGuest = (CheckBox) findViewById(R.id.live_edit_guest);
        mVideo = (CheckBox) findViewById(R.id.live_edit_video);
        // Read as a string from the intent and passed unchanged to the presenter, both at creation
        // and on every save or exit.
        mBid = getIntent().getStringExtra("bid");
        mPresenter = new EditLiveDataPresenter(mBid, this);
        findViewById(R.id.live_edit_save).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Sends the current form with false as the last argument; updateInfoSuccess closes
                // the page only when its own isJump is true.
                mPresenter.uploadLiveData(mBid, request(), false);
            }
        });
        mPresenter.refreshUiData();
    }

    private EditBroadcastInfoReq request() {
        int position = mCategory.getSelectedItemPosition();
        // With no selection (position -1), or before the catalogs are loaded, this keeps the
        // presenter's catalog so a save does not change it.
        int catalog = position >= 0 && position < mCategories.size() ? mCategories.get(position).getCatalog_id()
                : mPresenter.getCatalogID();
        // Check boxes become 1 or 0, matching isEqual's test of if_video against 1; the banner id
        // comes from the presenter, since the form has no cover picker.
        return new EditBroadcastInfoReq(mName.getText().toString(), mPresenterName.getText().toString(),
                mSummary.getText().toString(), catalog, mGuest.isChecked() ? 1 : 0, mVideo.isChecked() ? 1 : 0,
                mPresenter.getBannerID(), null);
    }

    /** Asks before dropping changes; leaves at once while no broadcast is loaded. */
    @Override
    public void onBackPressed() {
        // A presenter bid of 0 is treated as nothing loaded, so there is no change to confirm.
        if (mPresenter.getBID() == 0) {
            super.onBackPressed();
        } else {
            mPresenter.exitEdit(mBid, request());
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void toast(final int resId) {
        // Posted to the UI thread, so the presenter may call this from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LiveEditActivity.this, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void refreshPageData(final String name, final String presenter, final String description, String coverUrl,
                                String categoryName, final boolean isGuestWatchable, final boolean isEditable,
                                final boolean isVideoOpen, final boolean isPublish, final boolean isInfoEditable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mName.setText(name);
                mPresenterName.setText(presenter);
                mSummary.setText(description);
                mGuest.setChecked(isGuestWatchable);
                // Visitor access and recording publishing each have their own enable flag, apart
                // from the text fields.
                mGuest.setEnabled(isEditable);
                mVideo.setChecked(isVideoOpen);
                mVideo.setEnabled(isPublish);
                mName.setEnabled(isInfoEditable);
                mPresenterName.setEnabled(isInfoEditable);
                mSummary.setEnabled(isInfoEditable);
                // Rebuilt from the presenter on each refresh, so repeated refreshes do not
                // duplicate entries.
                mCategories.clear();
                // Categories are copied only when the presenter's category list has items;
                // otherwise the spinner is left empty.
                if (mPresenter.getCategories().getItems() != null) {
                    mCategories.addAll(mPresenter.getCategories().getCustomItems());
                }
                List<String> names = new ArrayList<String>();
                // Stays 0 when no catalog matches, which selects the first entry. With ids 3, 5, 7
                // and catalog 5, position 1 is selected.
                int selected = 0;
                for (LiveCategory category : mCategories) {
                    if (category.getCatalog_id() == mPresenter.getCatalogID()) {
                        selected = names.size();
                    }
                    names.add(category.getName());
                }
                mCategory.setAdapter(new ArrayAdapter<String>(LiveEditActivity.this, android.R.layout.simple_spinner_item, names));
                mCategory.setSelection(selected);
            }
        });
    }

    @Override
    public void refreshPageDataError() {
        toast(R.string.live_edit_load_fail);
    }

    @Override
    public void remindNoTitle() {
        toast(R.string.live_edit_no_title);
    }

    @Override
    public void remindNoPresenter() {
        toast(R.string.live_edit_no_presenter);
    }

    @Override
    public void updateInfoSuccess(VideoLiveBroadcast broadcast, final boolean isJump) {
        toast(R.string.live_edit_saved);
        // Finishes only when the presenter passes isJump; otherwise the page stays open for
        // further edits.
        if (isJump) {
            finish();
        }
    }

    @Override
    public void updateInfoFail() {
        toast(R.string.live_edit_save_fail);
    }

    @Override
    public void askExit() {
        // Cancel only closes the dialog and keeps the edits.
        new AlertDialog.Builder(this).setMessage(R.string.live_edit_ask_exit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void directExit() {
        finish();
    }
}
