/*
 * Runs a keyword search over questions. A search dialog collects the key, then the fragment
 * fetches matches and shows them in a list, with a label when nothing is found. The dialog opens
 * as soon as the view is created and again whenever the search text is tapped, and each confirmed
 * key replaces the previous results entirely. mDatas is the list given to QaListIntermediary,
 * which RecyclerViewHeaderFooterAdapter wraps, so every data change ends with notifyDataSetChanged
 * on that adapter. Item taps open the question detail screen, and the follow button toggles the
 * follow state through the QA service.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListIntermediary;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 搜索问题：在搜索框中输入（同时看到相似问题），确认后列出标题含关键字的问题
 */
public class QuestionSearchFragment extends BaseFragment implements QaListIntermediary.OnItemClickListener {

    private static final int PAGE_SIZE = 20;

    /**
     * These four fields are restored under the same keys that newInstance writes into the
     * arguments bundle, so renaming a key in one place alone breaks the link.
     */
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    /**
     * Holds the last confirmed key. It is null until the first search and is passed back to the
     * dialog each time it reopens.
     */
    private String mKey;
    /**
     * This list is refilled in place on every result and never reassigned, because the
     * intermediary was built with this same list.
     */
    private final List<QuestionList.QuestionItem> mDatas = new ArrayList<>();
    private QaListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private TextView mTvSearch;
    private TextView mTvEmpty;

    public static QuestionSearchFragment newInstance(String customId, String customType, String from, boolean isUserQaLimit) {
        QuestionSearchFragment fragment = new QuestionSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("custom_type", customType);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RecyclerView rvList = (RecyclerView) getView().findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(layoutManager);
        // Search mode and the limit flag are set on the intermediary before it is wrapped and
        // attached, so rows are bound with these settings from the start.
        mIntermediary = new QaListIntermediary(getContext(), mDatas, this, false);
        mIntermediary.setSearchMode(true);
        mIntermediary.setUserQaLimit(isUserQaLimit);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        rvList.setAdapter(mAdapter);
        mTvEmpty = (TextView) getView().findViewById(R.id.tv_empty);
        mTvSearch = (TextView) getView().findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDialog();
            }
        });
        // Opens the dialog at once so the user starts in the key input rather than on an empty
        // list.
        showSearchDialog();
    }

    private void showSearchDialog() {
        // Passes mKey so the dialog gets the previous key on reopen. The confirm listener sends
        // the entered text into search.
        QuestionSearchDialogFragment dialog = QuestionSearchDialogFragment.newInstance(mKey, customId, customType, from, isUserQaLimit);
        dialog.setConfirmListener(new QuestionSearchDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm(String content) {
                search(content);
            }
        });
        dialog.show(getFragmentManager(), QuestionSearchDialogFragment.TAG);
    }

    private void search(final String key) {
        // The key is stored and shown before the request, so the label changes even if the request
        // fails. On failure the old results stay and only a message appears.
        mKey = key;
        mTvSearch.setText(key);
        // One request is made per key with PAGE_SIZE (20). No further pages are ever requested
        // here.
        bindLifecycle(getDataLayer().getQaService().searchQuestionList(customId, null, 1, customType, key, null, 0,
                PAGE_SIZE, null, isUserQaLimit))
                .subscribe(new Action1<QuestionList>() {
                    @Override
                    public void call(QuestionList questionList) {
                        // Clearing before adding keeps results of an earlier key from mixing in. A
                        // null item list counts as no results and shows the empty label.
                        mDatas.clear();
                        if (questionList.getQuestionItemList() != null) {
                            mDatas.addAll(questionList.getQuestionItemList());
                        }
                        // The key and the data are both set before the adapter is notified below.
                        mIntermediary.setSearchKey(key);
                        mIntermediary.setDatas(mDatas);
                        mTvEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onItemClick(QuestionList.QuestionItem questionItem) {
        QuestionDetailActivity.launch(getContext(), questionItem, from, isUserQaLimit);
    }

    @Override
    public void onItemLongClick(QuestionList.QuestionItem questionItem) {
        // A long press does exactly what a tap does.
        onItemClick(questionItem);
    }

    @Override
    public void followQuestionClick(int position, final QuestionList.QuestionItem questionItem) {
        // The new state is the opposite of the current one. The item is changed only after the
        // service call succeeds, so a failed call leaves the button as it was.
        final boolean follow = !questionItem.isCurrentUserFollow();
        bindLifecycle(follow ? getDataLayer().getQaService().followQuestion(questionItem.getQuestionId())
                : getDataLayer().getQaService().cancelFollowQuestion(questionItem.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        questionItem.setCurrentUserFollow(follow);
                        // The count is adjusted locally instead of refetched and is clamped at
                        // zero. For example, unfollowing with a count of 0 gives max(0, -1) = 0.
                        questionItem.setFollowCount(Math.max(0, questionItem.getFollowCount() + (follow ? 1 : -1)));
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }
}
