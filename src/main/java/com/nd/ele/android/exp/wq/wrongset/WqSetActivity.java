/*
 * Shows the user's wrong-question book and lets any entry be removed. On creation it fetches the
 * first page of questions, replaces mQuestions and redraws. Tapping an entry's remove control
 * posts that question's removal body, and the entry leaves the local list only after the call
 * succeeds. Both requests pass through bind before subscribing. showQuestions is the single place
 * that matches the empty label to the list and refreshes the adapter.
 */
package com.nd.ele.android.exp.wq.wrongset;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionBody;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 错题本：我的错题，可把一道题移出错题本
 */
public class WqSetActivity extends MainBaseCompatActivity {

    /**
     * Only one page of up to 50 questions is fetched; later entries are never loaded.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Adapter data, changed only in the subscribe callbacks, each of which then calls
     * showQuestions.
     */
    private final List<WrongQuestion> mQuestions = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mTvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_activity_wrong_set;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        RecyclerView rvList = findView(R.id.rv_list);
        mTvEmpty = findView(R.id.tv_empty);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ele_exp_wq_item_wrong_question, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The row layout must contain tv_title and tv_remove. The listener is rebuilt on
                // every bind, so it always removes the question currently shown in this row.
                final WrongQuestion question = mQuestions.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(question.getTitle());
                holder.itemView.findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove(question);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mQuestions.size();
            }
        };
        rvList.setAdapter(mAdapter);
        // Clearing before adding makes the list match the returned page; null items leave it
        // empty.
        bind(ExpDataLayerHelper.INSTANCE.getDataLayer().getExamService().getWrongQuestions(0, PAGE_SIZE))
                .subscribe(new Action1<PagerContainer<WrongQuestion>>() {
                    @Override
                    public void call(PagerContainer<WrongQuestion> page) {
                        mQuestions.clear();
                        if (page.getItems() != null) {
                            mQuestions.addAll(page.getItems());
                        }
                        showQuestions();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the message is shown and showQuestions still runs, so the
                        // empty label appears over the empty list.
                        showMessage(throwable.getMessage());
                        showQuestions();
                    }
                });
    }

    /**
     * Call this after every change to mQuestions; notifyDataSetChanged redraws every row, at most
     * 50 here.
     */
    private void showQuestions() {
        mTvEmpty.setVisibility(mQuestions.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The row stays until markWrongQuestion succeeds; on failure only the message is shown.
     * remove(Object) drops the first element equal to the question, and WrongQuestion does not
     * override equals, so only that exact instance matches. A second tap before the first call
     * completes leaves nothing to remove.
     */
    private void remove(final WrongQuestion question) {
        bind(ExpDataLayerHelper.INSTANCE.getDataLayer().getExamService().markWrongQuestion(question.toRemoveBody()))
                .subscribe(new Action1<WrongQuestionBody>() {
                    @Override
                    public void call(WrongQuestionBody body) {
                        mQuestions.remove(question);
                        showQuestions();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }
}
