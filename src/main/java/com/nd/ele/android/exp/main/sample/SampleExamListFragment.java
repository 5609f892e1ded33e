/*
 * Sample list base that loads one page of exams of the kind a subclass names, shows them in a
 * RecyclerView and hands a tapped exam back to the subclass. The request runs on the io scheduler
 * and results arrive on the ui scheduler, where mExams is replaced and the adapter refreshed. The
 * empty label shows when no exams arrive or the call fails. The subscription is kept so that
 * onDestroyView can cancel it before the views it touches are gone.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.main.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 示例：用户可参加的某类考试，点一项打开它
 */
public abstract class SampleExamListFragment extends BaseCoreFragment {

    /**
     * Only the first page of up to 50 exams is requested; no further pages are loaded.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Adapter data, changed only in the success callback on the ui scheduler.
     */
    private final List<AbilityExam> mExams = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private TextView mTvEmpty;
    private Subscription mSubscription;

    /**
     * 考试类别：period、ability、pk
     */
    protected abstract String getKind();

    /**
     * Called with the exam whose row was tapped; each subclass decides where to go.
     */
    protected abstract void onExamClick(AbilityExam exam);

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_fragment_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        RecyclerView rvList = findView(R.id.rv_list);
        mTvEmpty = findView(R.id.tv_empty);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Binding
                // casts itemView to TextView, so the row layout's root must be one.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ele_exp_main_sample_item_exam, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The label falls back to the online exam id when the exam detail is absent.
                final AbilityExam exam = mExams.get(position);
                ((TextView) holder.itemView).setText(exam.getExam() == null ? exam.getOnlineExamId() : exam.getExam().getName());
                // A new listener on every bind captures this row's exam, so a recycled row never
                // opens the exam it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExamClick(exam);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mExams.size();
            }
        };
        rvList.setAdapter(mAdapter);
        mSubscription = ExpDataLayerHelper.INSTANCE.getDataLayer().getExamService().getExams(getKind(), 0, PAGE_SIZE)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<PagerContainer<AbilityExam>>() {
                    @Override
                    public void call(PagerContainer<AbilityExam> page) {
                        // Clearing first makes a reload replace the rows rather than append to
                        // them; a null item list counts as empty.
                        mExams.clear();
                        if (page.getItems() != null) {
                            mExams.addAll(page.getItems());
                        }
                        mTvEmpty.setVisibility(mExams.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the empty label shows and the error message appears as a
                        // toast; the list is not changed.
                        mTvEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before afterCreate subscribed. Unsubscribing
        // stops callbacks that would touch the destroyed views.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
