/*
 * Builds an appraisal form from the template of a business and sends it either as a new appraisal
 * or as an edit of an existing one. The launching extras carry the object and business keys, and
 * onCreate asks the presenter for the template. show turns each template item into a star, text or
 * label row, records its widget in a map keyed by the item id, and, when editing, fills each row
 * from the saved data. Submitting runs every text row through the censor check one after another,
 * then asks the presenter to start the upload. getUploadSessionSuccess reads the three maps back
 * into the commit request, and the presenter's answer either closes the page or shows a toast.
 */
package com.nd.sdp.android.appraise.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.android.appraise.censor.GlobalCensorDelegate;
import com.nd.sdp.android.appraise.cloudaltas.CloudAltasManager;
import com.nd.sdp.android.appraise.constract.WriteAppraiseView;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.fragment.CustomLabelMultiChooseFragment;
import com.nd.sdp.android.appraise.fragment.LabelMultiChooseFragment;
import com.nd.sdp.android.appraise.fragment.LabelSingleChooseFragment;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.ContentTeletextVo;
import com.nd.sdp.android.appraise.model.appraisal.ModeItem;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.Label;
import com.nd.sdp.android.appraise.model.dto.TeleTextAppraiseGuidingModel;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;
import com.nd.sdp.android.appraise.model.remote.request.AppraiseCommitRequest;
import com.nd.sdp.android.appraise.presenter.WriteAppraisePresenter;
import com.nd.sdp.android.appraise.utils.AppraisalDataUtils;
import com.nd.sdp.android.appraise.utils.ErrorHandlerUtil;
import com.nd.sdp.android.appraise.utils.SdpConfigUtil;
import com.nd.sdp.android.appraise.view.adapter.AppraiseRecommendTextAdapter;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes (or edits) an appraisal of one object with the template of its business: a star rating,
 * labels chosen in the label pages, and text, one row for each item of the template.
 */
public class WriteAppraisalActivity extends AppCompatActivity implements WriteAppraiseView {
    /**
     * These extra keys are shared by start and onCreate; the other extras use inline key strings
     * that start, onCreate and getUploadSessionSuccess must spell alike.
     */
    private static final String IS_EDIT = "is_edit";
    private static final String ITEM = "item";

    /**
     * Set by injection at the top of onCreate, before any use, and attached as this page's view
     * until onDestroy.
     */
    WriteAppraisePresenter mPresenter;
    /**
     * Null until the presenter delivers the template to show; the submit button does nothing while
     * it is null.
     */
    private AppraiseTemplates mTemplate;
    /**
     * The appraisal being edited, read only when the is_edit extra is true; when non-null, show
     * fills the rows from it and the commit becomes an edit of its id.
     */
    private AppraisalList.Item mEditItem;
    private LinearLayout mLlModes;
    private ProgressDialog mLoadingDialog;
    /**
     * Row widgets keyed by item id. Since the branches in show exclude each other, each item lands
     * in at most one of the three maps, and getUploadSessionSuccess checks them in the order star,
     * text, label.
     */
    private final Map<String, RatingBar> mStars = new HashMap<>();
    /**
     * getUploadSessionSuccess builds the labels from these lists, not from the lists the label
     * pages hand back to their callbacks.
     */
    private final Map<String, List<Label>> mLabels = new HashMap<>();
    private final Map<String, EditText> mTexts = new HashMap<>();

    /**
     * Opens the page with every key as an extra; item is read back with getSerializableExtra, and
     * only when isEdit is true.
     */
    public static void start(Context context, String bizId, String bizCode, String objectId, String objectName,
                             String bizContainer, String bizField1, String bizField2, String role, String title,
                             boolean isEdit, AppraisalList.Item item) {
        Intent intent = new Intent(context, WriteAppraisalActivity.class);
        intent.putExtra("biz_id", bizId);
        intent.putExtra("biz_code", bizCode);
        intent.putExtra("object_id", objectId);
        intent.putExtra("object_name", objectName);
        intent.putExtra("biz_container", bizContainer);
        intent.putExtra("biz_field1", bizField1);
        intent.putExtra("biz_field2", bizField2);
        intent.putExtra("role", role);
        intent.putExtra("title", title);
        intent.putExtra(IS_EDIT, isEdit);
        intent.putExtra(ITEM, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, which would otherwise run on a null presenter;
        // the view is attached before the template request so that the answer can reach show.
        AppComponentFactory.getAppComponent(this).inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.apc_activity_write_appraisal);
        if (getIntent().getBooleanExtra(IS_EDIT, false)) {
            mEditItem = (AppraisalList.Item) getIntent().getSerializableExtra(ITEM);
        }
        mLlModes = (LinearLayout) findViewById(R.id.ll_modes);
        // The header shows the title extra, or the object name when the title is null or empty.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? getIntent().getStringExtra("object_name") : title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the template has arrived, since the request is built from its
                // items.
                if (mTemplate != null) {
                    // The text widgets are copied into a list whose iterator is passed along the
                    // censor chain, one widget per step.
                    censorAndUpload(new ArrayList<>(mTexts.values()).iterator());
                }
            }
        });
        String bizCode = getIntent().getStringExtra("biz_code");
        // Templates are looked up by biz_code, falling back to biz_id when the code is null or
        // empty.
        mPresenter.getBizTemplates(TextUtils.isEmpty(bizCode) ? getIntent().getStringExtra("biz_id") : bizCode);
    }

    @Override
    protected void onDestroy() {
        // Detached before the activity is torn down, ending the pairing made in onCreate.
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Replaces the rows with one row per template item. Star items get a rating bar, text items
     * get an edit box with optional guiding chips, and other items with a word model get a label
     * line; an item that is none of these gets only its title. Widgets are stored by item id, so
     * an id repeated in the template keeps only its last widget.
     */
    @Override
    public void show(AppraiseTemplates template) {
        mTemplate = template;
        mLlModes.removeAllViews();
        if (template.modes == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ModeItem mode : template.modes) {
            View row = inflater.inflate(R.layout.apc_item_write_mode, mLlModes, false);
            ((TextView) row.findViewById(R.id.tv_mode_title)).setText(mode.getTitle());
            // When editing, this item's saved value is looked up by item id among the edited
            // appraisal's data, as a Map; for a new appraisal it is null.
            Map entry = mEditItem == null ? null : AppraisalDataUtils.findContent(mEditItem.getData(), mode.getId(), Map.class);
            if (mode.getKind() == ModeItem.KIND_STAR) {
                RatingBar ratingBar = (RatingBar) row.findViewById(R.id.rb_mode_star);
                ratingBar.setVisibility(View.VISIBLE);
                // Only a numeric star value is restored, e.g. a saved 4 sets the bar to 4.0; any
                // other value leaves the bar at its default.
                if (entry != null && entry.get("star") instanceof Number) {
                    ratingBar.setRating(((Number) entry.get("star")).floatValue());
                }
                mStars.put(mode.getId(), ratingBar);
            } else if (mode.getKind() == ModeItem.KIND_TELETEXT) {
                final EditText editText = (EditText) row.findViewById(R.id.et_mode_text);
                editText.setVisibility(View.VISIBLE);
                // The saved content goes through String.valueOf, so a value that is not a string
                // appears as its text form.
                if (entry != null && entry.get("content") != null) {
                    editText.setText(String.valueOf(entry.get("content")));
                }
                // Guiding texts appear as a horizontal row of chips; tapping one appends its name
                // after whatever is already typed.
                if (mode.getGuiding() != null && !mode.getGuiding().isEmpty()) {
                    RecyclerView rvGuiding = (RecyclerView) row.findViewById(R.id.rv_recommend_text);
                    rvGuiding.setVisibility(View.VISIBLE);
                    rvGuiding.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    AppraiseRecommendTextAdapter adapter = new AppraiseRecommendTextAdapter(this, mode.getGuiding());
                    adapter.setOnItemClickListener(new AppraiseRecommendTextAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, TeleTextAppraiseGuidingModel model) {
                            editText.append(model.name);
                        }
                    });
                    rvGuiding.setAdapter(adapter);
                }
                mTexts.put(mode.getId(), editText);
            } else if (mode.getWord() != null) {
                final TextView tvLabels = (TextView) row.findViewById(R.id.tv_mode_labels);
                tvLabels.setVisibility(View.VISIBLE);
                // A fresh list holding the template's own Label objects, so isChoose flags set
                // here and in the label pages also change the template's labels.
                final List<Label> labels = new ArrayList<>();
                if (mode.getWord().labels != null) {
                    labels.addAll(mode.getWord().labels);
                }
                // A label is preselected when its title is among the saved titles, e.g. saved
                // [good, kind] marks only labels titled good or kind and sets every other label to
                // false.
                if (entry != null && entry.get("labels") instanceof List) {
                    for (Label label : labels) {
                        label.isChoose = ((List) entry.get("labels")).contains(label.title);
                    }
                }
                mLabels.put(mode.getId(), labels);
                // The line shows the chosen titles at once, or the choose prompt when none is
                // chosen.
                showChosen(tvLabels, labels);
                tvLabels.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLabels(mode, tvLabels);
                    }
                });
            }
            mLlModes.addView(row);
        }
    }

    /** Opens the label page of the item: custom labels, or one or several of the given labels. */
    private void openLabels(final ModeItem mode, final TextView tvLabels) {
        // The page is given the same list that show stored, which is the list the commit reads.
        final List<Label> labels = mLabels.get(mode.getId());
        Fragment fragment;
        // Custom-label items open the custom page; other items open the multi-choice page when
        // multiple is 1 and the single-choice page otherwise.
        if (mode.getKind() == ModeItem.KIND_CUSTOM_LABEL) {
            // with custom labels allowed the fragment adds new ones before the list's last row, the "add" row
            if (mode.getWord().isDiy == 1 && (labels.isEmpty() || !labels.get(labels.size() - 1).isAddLabel)) {
                // Reached only when no add row ends the list yet: [A, B] becomes [A, B, add] on
                // the first opening, later openings find add last and skip this, and an empty list
                // gets just [add].
                Label add = new Label();
                add.isAddLabel = true;
                labels.add(add);
            }
            CustomLabelMultiChooseFragment custom = new CustomLabelMultiChooseFragment();
            custom.setWordAppraiseModel(mode.getWord());
            custom.setLabelList(labels);
            custom.setOnConfirmCallback(new CustomLabelMultiChooseFragment.OnConfirmCallback() {
                @Override
                public void callback(List<Label> labelList) {
                    // The line is redrawn from the list the page confirms; chosenTitles drops the
                    // add row, so the add row never shows.
                    showChosen(tvLabels, labelList);
                }
            });
            fragment = custom;
        } else if (mode.getWord().multiple == 1) {
            LabelMultiChooseFragment multi = new LabelMultiChooseFragment();
            multi.setWordAppraiseModel(mode.getWord());
            multi.setLabelList(labels);
            multi.setOnConfirmCallback(new LabelMultiChooseFragment.OnConfirmCallback() {
                @Override
                public void callback(List<Label> labelList) {
                    showChosen(tvLabels, labelList);
                }
            });
            fragment = multi;
        } else {
            LabelSingleChooseFragment single = new LabelSingleChooseFragment();
            single.setWordAppraiseModel(mode.getWord());
            single.setLabelList(labels);
            single.setOnConfirmCallback(new LabelSingleChooseFragment.OnConfirmCallback() {
                @Override
                public void callback(List<Label> labelList) {
                    showChosen(tvLabels, labelList);
                }
            });
            fragment = single;
        }
        // The page is laid over the whole activity content and put on the back stack, so Back
        // removes it and returns to the form.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack("labels")
                .commit();
    }

    /** Checks each text for sensitive words in turn; when none has any, the appraisal goes up. */
    private void censorAndUpload(final Iterator<EditText> texts) {
        // The recursion ends here. Once every text is checked, or when the check is switched off
        // in config, the upload starts; with the check off no text is checked at all, and with no
        // text rows the upload starts at once.
        if (!texts.hasNext() || !SdpConfigUtil.isCensorCheckEnable()) {
            mPresenter.startUpload();
            return;
        }
        // Every text widget is cast to CensorTextEditor, so the text rows' layout must use that
        // editor.
        CensorTextEditor text = (CensorTextEditor) texts.next();
        text.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        text.setCensorHighlightTextColor(SdpConfigUtil.getCensorHighlightColor());
        // The check runs asynchronously, and the next text is checked only from inside the result
        // callback, so texts go one at a time in the iterator's order.
        text.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
            @Override
            public void onCensorStart() {
            }

            @Override
            public void onCensorResult(CensorResult result) {
                // A flagged text stops the chain with a toast and nothing is uploaded; pressing
                // submit again restarts from the first text.
                if (result.isShouldIntercept()) {
                    Toast.makeText(WriteAppraisalActivity.this, R.string.apc_censor_check_error, Toast.LENGTH_SHORT).show();
                } else {
                    censorAndUpload(texts);
                }
            }

            @Override
            public void onCensorFailure(Throwable e) {
                // A failed check also stops the chain, so nothing is sent after a network error.
                Toast.makeText(WriteAppraisalActivity.this, R.string.apc_network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showChosen(TextView tvLabels, List<Label> labels) {
        // Chosen titles are joined with single spaces, e.g. choosing A and C of [A, B, C] shows "A
        // C"; with nothing chosen the prompt string is shown.
        List<String> chosen = chosenTitles(labels);
        tvLabels.setText(chosen.isEmpty() ? getString(R.string.apc_choose_label) : TextUtils.join(" ", chosen));
    }

    /**
     * Titles of the chosen labels in list order, never including the add row even if it is marked
     * chosen; the commit reuses this so the shown line and the sent labels agree.
     */
    private static List<String> chosenTitles(List<Label> labels) {
        List<String> chosen = new ArrayList<>();
        for (Label label : labels) {
            if (label.isChoose && !label.isAddLabel) {
                chosen.add(label.title);
            }
        }
        return chosen;
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.apc_load_fail_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is made once and reused for later loads.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.apc_loading));
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Calling hide before any show does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /** The session is there: sends the appraisal, new or edited. */
    @Override
    public void getUploadSessionSuccess(UploadSessionInfo uploadSessionInfo) {
        // The keys come back from the launching intent, so the request names the same object and
        // business the page was started for; a missing extra stays null.
        AppraiseCommitRequest request = new AppraiseCommitRequest();
        request.bizId = getIntent().getStringExtra("biz_id");
        request.bizCode = getIntent().getStringExtra("biz_code");
        request.objectId = getIntent().getStringExtra("object_id");
        request.objectName = getIntent().getStringExtra("object_name");
        request.bizContainer = getIntent().getStringExtra("biz_container");
        request.bizField1 = getIntent().getStringExtra("biz_field1");
        request.bizField2 = getIntent().getStringExtra("biz_field2");
        request.role = getIntent().getStringExtra("role");
        request.bizTemplateId = mTemplate.id;
        request.userId = UCManagerUtil.getUserId();
        request.appraiseData = new ArrayList<>();
        // One entry per template item, in template order. A text item adds a ContentTeletextVo
        // with trimmed text, a star item a map of mode_id and star, and a label item a map of
        // mode_id and the chosen titles. Any other item adds a map holding only its mode_id.
        for (ModeItem mode : mTemplate.modes) {
            // LinkedHashMap keeps mode_id as the first key of the entry.
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("mode_id", mode.getId());
            if (mStars.containsKey(mode.getId())) {
                // The rating is truncated to an int, e.g. 3.5 stars is sent as 3.
                entry.put("star", (int) mStars.get(mode.getId()).getRating());
            } else if (mTexts.containsKey(mode.getId())) {
                request.appraiseData.add(new ContentTeletextVo(mode.getId(), mTexts.get(mode.getId()).getText().toString().trim()));
                // Skips the map add below, since the text item already has its own entry.
                continue;
            } else if (mLabels.containsKey(mode.getId())) {
                entry.put("labels", chosenTitles(mLabels.get(mode.getId())));
            }
            request.appraiseData.add(entry);
        }
        // An edited appraisal is committed as an edit of its id; otherwise a new appraisal is
        // created.
        if (mEditItem != null) {
            mPresenter.commitAppraiseEdit(request, mEditItem.getId());
        } else {
            mPresenter.commitAppraise(request);
        }
    }

    @Override
    public void commitAppraiseSuccess() {
        // Reports the submit with false for a new appraisal, posts the sticky appraise_success
        // event, shows a toast and closes the page; editAppraiseSuccess does the same with true
        // and edit_appraise_success.
        CloudAltasManager.evaluateSubmit(getIntent().getStringExtra("object_id"), false);
        EventBus.postEventSticky("appraise_success");
        Toast.makeText(this, R.string.apc_commit_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void commitAppraiseFailed(Throwable throwable) {
        // ErrorHandlerUtil turns the failure into a message, and the page stays open so the form
        // can be sent again.
        Toast.makeText(this, ErrorHandlerUtil.errorHandle(throwable), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void editAppraiseSuccess() {
        CloudAltasManager.evaluateSubmit(getIntent().getStringExtra("object_id"), true);
        EventBus.postEventSticky("edit_appraise_success");
        Toast.makeText(this, R.string.apc_commit_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void editAppraiseFailed(Throwable throwable) {
        Toast.makeText(this, ErrorHandlerUtil.errorHandle(throwable), Toast.LENGTH_SHORT).show();
    }
}
