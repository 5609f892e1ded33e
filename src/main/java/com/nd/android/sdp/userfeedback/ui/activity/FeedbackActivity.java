/*
 * Shows one feedback form built in code from the first Model it gets, lets the user answer it and
 * sends the answers. The presenter, injected per screen, loads forms and calls back setData; when
 * that list is empty the activity asks it for cached forms. The presenter also keeps each image
 * item's picked photos under the item's symbol and uploads them. Submit checks required items,
 * uploads photos if any, and on uploadImageSuccess sends the answers on an IO thread, finishing
 * the screen on success. Loading and failure callbacks post their UI work through runOnUiThread,
 * so they can be called from any thread.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.userfeedback.R;
import com.nd.android.sdp.userfeedback.di.Dagger;
import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule;
import com.nd.android.sdp.userfeedback.sdk.DisplayModel;
import com.nd.android.sdp.userfeedback.sdk.http.Item;
import com.nd.android.sdp.userfeedback.sdk.http.Model;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.android.sdp.userfeedback.ui.util.UploadImageManager;
import com.nd.ent.error.IError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 意见反馈：the org's feedback form (from the server, else as last read), answered and sent with
 * its images; an item that needs an answer must have one.
 */
public class FeedbackActivity extends AppCompatActivity implements FeedbackActivityPresenter.View {

    /**
     * Request code that onActivityResult matches to pick out the image picker's result.
     */
    private static final int REQUEST_IMAGE = 1;

    /**
     * Both injected fields stay null until the inject call in onCreate.
     */
    @Inject
    IError mIError;
    @Inject
    FeedbackActivityPresenter mPresenter;

    private LinearLayout mItemsView;
    private TextView mHintView;
    private EditText mMailView;
    private EditText mContactView;
    private ProgressDialog mLoading;
    /**
     * Form on screen; null until one is shown, and submit() does nothing while it is.
     */
    private Model mModel;
    /**
     * Input view per item symbol: an EditText, a RadioGroup, or the image row whose first child is
     * the add button. Rebuilt by show(); an item repeating a symbol replaces the earlier entry.
     */
    private final Map<String, View> mInputs = new HashMap<>();
    /**
     * Symbol of the image item the picker was last opened for, read when the picker returns.
     */
    private String mImageSymbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userfeedback_activity_feedback);
        setTitle(R.string.userfeedback_title);
        mItemsView = (LinearLayout) findViewById(R.id.userfeedback_items);
        mHintView = (TextView) findViewById(R.id.userfeedback_hint);
        mMailView = (EditText) findViewById(R.id.userfeedback_mail);
        mContactView = (EditText) findViewById(R.id.userfeedback_contact);
        findViewById(R.id.userfeedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Views are looked up first and injection comes before onViewShow(), so the presenter's
        // callbacks find both the views and mIError ready. Each screen builds its own subcomponent
        // and so its own presenter.
        Dagger.instance.userFeedbackCmp().plus(new FeedbackActivityModule(this)).inject(this);
        mPresenter.onViewShow();
    }

    @Override
    protected void onDestroy() {
        // The presenter hears of the end before the activity tears down.
        mPresenter.onActivityDestroy();
        super.onDestroy();
    }

    /** The server's forms; where it has none or can't be reached, those last read. */
    @Override
    public void setData(List<Model> result) {
        // An empty server list makes the activity ask for the cached forms instead; otherwise only
        // the first form is shown.
        if (result.isEmpty()) {
            mPresenter.onGetDataFromCache();
        } else {
            show(result.get(0));
        }
    }

    @Override
    public void setDataFromCache(List<Model> list, String errorHint) {
        if (list.isEmpty()) {
            // With no cached form either, the hint shows the error text passed in, or the no-form
            // text when that is empty or null.
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(TextUtils.isEmpty(errorHint) ? getString(R.string.userfeedback_no_form) : errorHint);
        } else {
            show(list.get(0));
        }
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(this, mIError.getErrorHint(throwable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(final String msg, final boolean canCancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Indeterminate dialog; canCancel decides whether back dismisses it. It is kept so
                // hideLoading can close it.
                mLoading = ProgressDialog.show(FeedbackActivity.this, null, msg, true, canCancel);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes extra hide calls harmless.
                if (mLoading != null) {
                    mLoading.dismiss();
                    mLoading = null;
                }
            }
        });
    }

    @Override
    public void submitFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FeedbackActivity.this, R.string.userfeedback_submit_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void uploadImageSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // send() reads the form views, so it runs on the main thread once the upload is
                // done.
                send();
            }
        });
    }

    @Override
    public void gotoChooseImage(String symbol) {
        // Remembered for onActivityResult, which gets only the picker's data.
        mImageSymbol = symbol;
        // Asks any app that provides images, allowing several to be picked at once.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker, an empty result and a picker opened for no
        // item.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null || mImageSymbol == null) {
            return;
        }
        ArrayList<String> photos = mPresenter.getSelectedPhotos(mImageSymbol);
        // Works on a copy of the presenter's list, or a new empty one, which goes back through
        // notifySelectedPhotosChanged.
        photos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
        // Several picks arrive as ClipData, one pick as the data URI; each URI's string is
        // appended after the photos already chosen, so 2 kept plus 3 picked gives 5.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                photos.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            photos.add(data.getData().toString());
        }
        mPresenter.notifySelectedPhotosChanged(mImageSymbol, photos);
    }

    /** Shows an image item's photos after its add button; a tap on one takes it away. */
    @Override
    public void notifyImageChange(final String symbol, ArrayList<String> photos) {
        // A symbol with no input on screen is ignored.
        LinearLayout row = (LinearLayout) mInputs.get(symbol);
        if (row == null) {
            return;
        }
        // Child 0 is the add button and stays; the old thumbnails go before the new list is drawn,
        // so a row with the button and 3 photos loses children 1 to 3.
        row.removeViews(1, row.getChildCount() - 1);
        for (final String photo : photos == null ? new ArrayList<String>() : photos) {
            ImageView image = new ImageView(this);
            image.setImageURI(Uri.parse(photo));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal goes through the presenter, which holds the photo lists.
                    mPresenter.deletePhoto(symbol, photo);
                }
            });
            // Thumbnails are 64 dp squares, converted to pixels by dp().
            row.addView(image, new LinearLayout.LayoutParams(dp(64), dp(64)));
        }
    }

    private void show(Model model) {
        // Rebuilds the whole form: old inputs and their map entries are dropped, so answer() never
        // reads a view from a previous form.
        mModel = model;
        mHintView.setVisibility(View.GONE);
        mItemsView.removeAllViews();
        mInputs.clear();
        for (final Item item : model.getItems()) {
            TextView title = new TextView(this);
            // Required items get a trailing asterisk, so a required "Issue" shows as "Issue *".
            title.setText(item.isRequired() ? item.getTitle() + " *" : item.getTitle());
            mItemsView.addView(title);
            View input;
            if (item.getType() == Item.TYPE_CHECK) {
                RadioGroup group = new RadioGroup(this);
                for (String check : item.getChecks()) {
                    RadioButton button = new RadioButton(this);
                    // Each radio button gets its own id, which getCheckedRadioButtonId returns and
                    // answer() looks up.
                    button.setId(View.generateViewId());
                    button.setText(check);
                    group.addView(button);
                }
                input = group;
            } else if (item.getType() == Item.TYPE_IMAGE) {
                LinearLayout row = new LinearLayout(this);
                Button add = new Button(this);
                add.setText(R.string.userfeedback_add_image);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the presenter for an upload session for this item before any image
                        // is picked.
                        mPresenter.getUploadSession(item.getSymbol());
                    }
                });
                row.addView(add);
                input = row;
            } else {
                // TYPE_TEXT and any unknown type both get a plain text field.
                input = new EditText(this);
            }
            mInputs.put(item.getSymbol(), input);
            mItemsView.addView(input);
        }
    }

    /** An item's answer: its text, the check picked, or its photos comma-separated; "" where none. */
    private String answer(Item item) {
        // A text answer is trimmed, so "  ok " becomes "ok".
        View input = mInputs.get(item.getSymbol());
        if (input instanceof EditText) {
            return ((EditText) input).getText().toString().trim();
        }
        if (input instanceof RadioGroup) {
            // With nothing checked the id is -1, no view matches it, and the answer is "".
            RadioButton checked = (RadioButton) input.findViewById(((RadioGroup) input).getCheckedRadioButtonId());
            return checked == null ? "" : checked.getText().toString();
        }
        // Image rows are neither EditText nor RadioGroup, so their answer is the presenter's photo
        // list for the symbol: two URIs u1 and u2 give "u1,u2".
        List<String> photos = mPresenter.getSelectedPhotos(item.getSymbol());
        return photos == null ? "" : TextUtils.join(",", photos);
    }

    private void submit() {
        if (mModel == null) {
            return;
        }
        for (Item item : mModel.getItems()) {
            // Stops at the first required item with an empty answer and names it in the toast;
            // nothing is uploaded or sent.
            if (item.isRequired() && TextUtils.isEmpty(answer(item))) {
                Toast.makeText(this, getString(R.string.userfeedback_required, item.getTitle()), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // With photos picked they upload first, and uploadImageSuccess then calls send();
        // otherwise the answers go out at once.
        if (mPresenter.hasImage()) {
            showLoading(getString(R.string.userfeedback_submitting), false);
            mPresenter.uploadSelectedImage(this);
        } else {
            send();
        }
    }

    /** Sends the answers, an image item's as the addresses of its uploaded photos. */
    private void send() {
        final ArrayList<DisplayModel> displayModels = new ArrayList<>();
        for (Item item : mModel.getItems()) {
            String answer = answer(item);
            // Image answers are split back into photo URIs and each is swapped for the address
            // UploadImageManager holds for it, so "u1,u2" becomes the two uploaded addresses
            // joined by a comma.
            if (item.getType() == Item.TYPE_IMAGE && !answer.isEmpty()) {
                List<String> addresses = new ArrayList<>();
                for (String photo : answer.split(",")) {
                    addresses.add(UploadImageManager.getInstance().get(photo));
                }
                answer = TextUtils.join(",", addresses);
            }
            displayModels.add(new DisplayModel(item.getSymbol(), answer));
        }
        // Mail and contact are read and trimmed here, on the main thread, before the work moves
        // off it.
        final String mail = mMailView.getText().toString().trim();
        final String contact = mContactView.getText().toString().trim();
        showLoading(getString(R.string.userfeedback_submitting), false);
        // The blocking submit runs on an IO thread and its result comes back on the main thread;
        // any exception thrown by submit reaches the error action.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                mPresenter.submit(displayModels, mModel.getOrgId(), mail, contact);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean sent) {
                // On success the dialog closes, a toast confirms and the screen finishes.
                hideLoading();
                Toast.makeText(FeedbackActivity.this, R.string.userfeedback_submit_success, Toast.LENGTH_SHORT).show();
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the dialog closes and the form stays filled for another try.
                hideLoading();
                submitFail();
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: 64 dp at density 1.5 is 96 + 0.5, truncated to 96.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
