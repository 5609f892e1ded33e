/*
 * Form for asking a new question or altering an existing one: a censor-checked title, a plain
 * description and up to nine attached images. Each picked image is copied into the cache directory
 * and uploaded once a storage session has been fetched; only a successful upload adds it to the
 * attachments. Submitting validates the title and, if enabled, runs the asynchronous censor check.
 * It then writes the form into the restored CreateQuestionVo, sends either a create or an alter
 * request, and finishes the activity.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.uploadimg.CsContext1;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.uploadimg.UploadAsyncTask1;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.dialog.EleQaLoadingDialog;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * 提问（或修改提问）：标题、描述与附图；附图先上传到内容服务
 */
public class CreateQuestionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the image picker's result.
     */
    public static final int REQUEST_PICK_IMAGE = 1001;
    /**
     * Upper bound on attachments, checked when the add button is pressed; the same number fills
     * the too-many message.
     */
    public static final int MAX_IMAGES = 9;
    /**
     * Prefix joined with an uploaded dentry id to form the attachment's resource path.
     */
    private static final String CS_DOWNLOAD_URL = "http://cs.example/v0.1/download?dentryId=";

    /**
     * Never null after restore, since newInstance substitutes an empty CreateQuestionVo for null;
     * doSubmit writes the form back into this same object.
     */
    @Restore("create_question_vo")
    private CreateQuestionVo mQuestionVo;
    @Restore("is_alter_question")
    private boolean isAlterQuestion;
    @Restore("is_for_result")
    private boolean isForResult;

    private CensorTextEditor mEtTitle;
    private EditText mEtContent;
    private SingleImageAdapter mImageAdapter;
    /**
     * mImages and mImageUrls are parallel lists kept in the same order: mImages is what gets
     * submitted and mImageUrls is what the image grid displays. Both change only through
     * showQuestion and addImage.
     */
    private final List<AttachImageUrl> mImages = new ArrayList<>();
    private final List<String> mImageUrls = new ArrayList<>();

    public static CreateQuestionFragment newInstance(CreateQuestionVo vo, String from, boolean isUserQaLimit) {
        return newInstance(vo, false, from, isUserQaLimit, false);
    }

    public static CreateQuestionFragment newInstance(CreateQuestionVo vo, boolean isAlterQuestion, String from, boolean isUserQaLimit) {
        return newInstance(vo, isAlterQuestion, from, isUserQaLimit, false);
    }

    public static CreateQuestionFragment newInstance(CreateQuestionVo vo, boolean isAlterQuestion, String from,
                                                     boolean isUserQaLimit, boolean isForResult) {
        CreateQuestionFragment fragment = new CreateQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", vo == null ? new CreateQuestionVo() : vo);
        bundle.putBoolean("is_alter_question", isAlterQuestion);
        bundle.putBoolean("is_for_result", isForResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_create_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mEtTitle = (CensorTextEditor) getView().findViewById(R.id.et_title);
        mEtContent = (EditText) getView().findViewById(R.id.et_content);
        mEtTitle.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtTitle.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());
        RecyclerView rvImages = (RecyclerView) getView().findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mImageAdapter = new SingleImageAdapter(getContext(), mImageUrls, ViewUtil.dpToPx(getContext(), 96));
        rvImages.setAdapter(mImageAdapter);
        getView().findViewById(R.id.tv_add_image).setOnClickListener(this);
        getView().findViewById(R.id.tv_submit).setOnClickListener(this);
        showQuestion(mQuestionVo.getTitle(), mQuestionVo.getContent(), mQuestionVo.getAttachPictures());
        // The form is first filled from whatever the passed vo holds. Only when altering a
        // question whose title was not supplied but whose id is known is the question fetched, so
        // its stored title, text and images replace the empty form.
        if (isAlterQuestion && mQuestionVo.getTitle() == null && !TextUtils.isEmpty(mQuestionVo.getQuestionId())) {
            loadQuestion();
        }
    }

    /**
     * Replaces everything shown. Both image lists are cleared before refilling, so calling it
     * again, as loadQuestion does, never duplicates images. A null image list counts as empty.
     */
    private void showQuestion(String title, String content, List<AttachImageUrl> images) {
        mEtTitle.setText(title);
        mEtContent.setText(content);
        mImages.clear();
        mImageUrls.clear();
        for (AttachImageUrl image : images == null ? Collections.<AttachImageUrl>emptyList() : images) {
            addImage(image);
        }
    }

    /**
     * Appends to both lists together so their indexes stay aligned, then redraws the whole grid.
     */
    private void addImage(AttachImageUrl image) {
        mImages.add(image);
        mImageUrls.add(image.getResourcePath());
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * 修改时先取得原问题
     */
    private void loadQuestion() {
        bindLifecycle(getDataLayer().getQaService().getQuestion(mQuestionVo.getQuestionId()))
                .subscribe(new Action1<QuestionList.QuestionItem>() {
                    @Override
                    public void call(QuestionList.QuestionItem question) {
                        // The server copy overwrites anything typed before the response arrived.
                        showQuestion(question.getTitle(), question.getContent(), question.getAttachImageUrls());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_image) {
            // The limit counts images already attached; for example, with nine attached the picker
            // is not opened and the message shows 9.
            if (mImages.size() >= MAX_IMAGES) {
                showMessage(getString(R.string.ele_qa_image_too_many, MAX_IMAGES));
                return;
            }
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
        } else if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless this is the picker request, the user chose something, and the result
        // carries a content Uri.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                // The picked Uri is copied to a local file first because the upload takes a file
                // path. A failed copy shows the upload-failure message and nothing is uploaded.
                uploadImage(copyToCache(data.getData()));
            } catch (IOException e) {
                showMessage(getString(R.string.ele_qa_upload_image_fail));
            }
        }
    }

    /**
     * Streams the Uri's content into a new cache file named with the current milliseconds and
     * returns its absolute path. try-with-resources closes both streams even on error. A null
     * stream from the resolver becomes an IOException so the caller reports it.
     */
    private String copyToCache(Uri uri) throws IOException {
        File file = new File(getContext().getCacheDir(), "ele_qa_pick_" + System.currentTimeMillis());
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each chunk of n bytes, at
            // most 8192, is written as soon as it is read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 取得上传会话后上传，成功的图片加入附图
     */
    private void uploadImage(final String localPath) {
        // The upload needs a session first. CsSessionVo supplies the session and path for
        // CsContext1, and UploadAsyncTask1 then uploads the single local file on its own, outside
        // the lifecycle binding. If fetching the session fails, its message is shown and no upload
        // starts.
        bindLifecycle(getDataLayer().getQaWebService().getCsSession())
                .subscribe(new Action1<CsSessionVo>() {
                    @Override
                    public void call(CsSessionVo session) {
                        new UploadAsyncTask1(new CsContext1(session.getSession(), session.getPath()),
                                Collections.singletonList(localPath), new UploadListener()).execute();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Receives upload callbacks and posts every UI change to the UI thread, so the dialog and grid
     * are touched there whichever thread calls back. Each listener owns one loading dialog, shown
     * on begin and dismissed on success or failure.
     */
    private class UploadListener implements IDataProcessListener {
        private final EleQaLoadingDialog mLoading = EleQaLoadingDialog.newInstance();

        @Override
        public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading.show(getFragmentManager(), "upload");
                }
            });
        }

        @Override
        public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long current, long total) {
        }

        @Override
        public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
            final Dentry dentry = UploadAsyncTask1.readResultDentry(result);
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // dismissAllowingStateLoss avoids an exception if the fragment's state was
                    // already saved during the upload.
                    mLoading.dismissAllowingStateLoss();
                    // A result without a dentry id counts as a failure. Otherwise the id becomes
                    // the attachment id and, after the download prefix, its display path.
                    if (dentry == null || dentry.getDentryId() == null) {
                        showMessage(getString(R.string.ele_qa_upload_image_fail));
                    } else {
                        String id = dentry.getDentryId().toString();
                        addImage(new AttachImageUrl(id, CS_DOWNLOAD_URL + id));
                    }
                }
            });
        }

        @Override
        public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoading.dismissAllowingStateLoss();
                    showMessage(getString(R.string.ele_qa_upload_image_fail));
                }
            });
        }
    }

    /**
     * 标题不能为空；开启敏感词检查时，含敏感词的标题不提交
     */
    private void submit() {
        // Only the title is required and censor-checked; the description may be empty.
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            showMessage(getString(R.string.ele_qa_title_empty));
            return;
        }
        if (!EleQaConfig.getInstance().isCensorCheckEnable()) {
            doSubmit();
            return;
        }
        // The editor checks the title asynchronously, and submission happens only from the result
        // callback when the result does not ask to intercept. A failed check shows its message and
        // does not submit.
        mEtTitle.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
            @Override
            public void onCensorStart() {
            }

            @Override
            public void onCensorResult(CensorResult censorResult) {
                if (censorResult.isShouldIntercept()) {
                    showMessage(getString(R.string.ele_qa_censor_request_content_error));
                } else {
                    doSubmit();
                }
            }

            @Override
            public void onCensorFailure(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }

    private void doSubmit() {
        // Fields are written into the restored vo just before sending. Attachments are copied into
        // a new list so later changes to mImages do not alter the request object.
        mQuestionVo.setTitle(mEtTitle.getText().toString().trim());
        mQuestionVo.setContent(mEtContent.getText().toString().trim());
        mQuestionVo.setAttachPictures(new ArrayList<>(mImages));
        // Altering sends the question id together with the vo, while creating sends the vo alone;
        // both emit the saved CreateQuestionVo.
        bindLifecycle(isAlterQuestion
                ? getDataLayer().getQaService().alterQuestion(mQuestionVo.getQuestionId(), mQuestionVo)
                : getDataLayer().getQaService().createQuestion(mQuestionVo))
                .subscribe(new Action1<CreateQuestionVo>() {
                    @Override
                    public void call(CreateQuestionVo result) {
                        showMessage(getString(isAlterQuestion ? R.string.ele_qa_alter_question_success : R.string.ele_qa_create_question_success));
                        if (isAlterQuestion) {
                            // Only an alteration is broadcast; QuestionDetailFragment reloads when
                            // it receives "alter_question_success".
                            EventBus.postEvent("alter_question_success", result);
                        }
                        if (isForResult) {
                            // With isForResult set, the caller receives the saved vo under
                            // "question_vo" before the activity closes.
                            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("question_vo", result));
                        }
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }
}
