/*
 * Lets the user pick a single label from a swipe-menu list and hands the edited list back through
 * OnConfirmCallback. Its flow matches the multi-choice screen: when isDiy is 1, initView appends
 * an "add new label" row that opens NewLabelFragment. Swipe deletes, new labels and submit all
 * change the one shared list. The difference is in the new-label listener, which clears every
 * existing choice so the new label is the only one ticked. onSaveInstanceState and onDestroyView
 * keep the add row out of the saved copy and out of the caller's list after the view goes away.
 */
package com.nd.sdp.android.appraise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.model.dto.Label;
import com.nd.sdp.android.appraise.model.dto.WordAppraiseModel;
import com.nd.sdp.android.appraise.view.adapter.LabelSingleChooseAdapter;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenu;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuBridge;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuCreator;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuItem;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuItemClickListener;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Single-choice version of the label screen. setWordAppraiseModel and setLabelList must be called
 * before the view is created. The list is shared with the caller and changed in place; a fragment
 * the system recreates works on the copy it saved, with no callback.
 */
public class LabelSingleChooseFragment extends Fragment {
    //已选标签和新增加到的标签list
    private List<Label> mLabelList;
    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mSubmitTv;
    private SwipeMenuRecyclerView mLabelRv;

    /**
     * Wraps mLabelList directly, so each insert or delete below is followed by
     * notifyDataSetChanged.
     */
    private LabelSingleChooseAdapter mLabelSingleChooseAdapter;
    /**
     * Only isDiy is read: when it is 1 the last list entry is the add row, and submit, insertion
     * and cleanup all rely on that.
     */
    private WordAppraiseModel mWordAppraiseModel;

    /**
     * Optional; with no callback set, submit just closes the screen.
     */
    private OnConfirmCallback mOnConfirmCallback;

    /**
     * Builds the swipe menu per view type: rows of type 1 get one right-side delete item as wide
     * as a dimension resource and as tall as the row, and other types get no item. It reads
     * resources through getActivity, so it needs an attached fragment.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getActivity().getResources().getDimensionPixelSize(R.dimen.apc_rv_menu_width);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            if(viewType == 1) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackgroundColorResource(R.color.apc_color13)
                        .setText(R.string.apc_delete)
                        .setTextColorResource(R.color.apc_color_white)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.apc_fragment_label_choose, container, false);
        initView(rootView);
        // A clickable root swallows taps on empty space so they do not fall through to whatever
        // lies beneath.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system through the default constructor, with no setter called: the
        // model and the labels come back from the saved state.
        if(savedInstanceState != null) {
            mWordAppraiseModel = (WordAppraiseModel) savedInstanceState.getSerializable("word");
            mLabelList = (List<Label>) savedInstanceState.getSerializable("labels");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy without the "add new label" row, which initView adds again.
        ArrayList<Label> labels = new ArrayList<>(mLabelList);
        if(mWordAppraiseModel.isDiy == 1 && !labels.isEmpty() && labels.get(labels.size() - 1).isAddLabel) {
            labels.remove(labels.size() - 1);
        }
        // Keys must stay in step with the ones onCreate reads back.
        outState.putSerializable("word", mWordAppraiseModel);
        outState.putSerializable("labels", labels);
    }

    @Override
    public void onDestroyView() {
        // Take the "add new label" row back out of the shared list if submit did not already.
        if(mWordAppraiseModel.isDiy == 1 && !mLabelList.isEmpty()
                && mLabelList.get(mLabelList.size() - 1).isAddLabel) {
            mLabelList.remove(mLabelList.size() - 1);
        }
        super.onDestroyView();
    }

    public void setOnConfirmCallback(OnConfirmCallback onConfirmCallback) {
        this.mOnConfirmCallback = onConfirmCallback;
    }

    public void setWordAppraiseModel(WordAppraiseModel wordAppraiseModel) {
        mWordAppraiseModel = wordAppraiseModel;
    }

    public void setLabelList(List<Label> labelList) {
        mLabelList = labelList;
    }

    private void initView(View v) {

        // Added every time the view is built. onDestroyView removes it again, so the shared list
        // never carries two add rows.
        if(mWordAppraiseModel.isDiy == 1) {
            Label label = new Label();
            label.isAddLabel = true;
            label.title = getActivity().getString(R.string.apc_add_new_label);
            mLabelList.add(label);
        }

        mSubmitTv = (TextView) v.findViewById(R.id.tv_submit);
        mTitleTv = (TextView) v.findViewById(R.id.tv_title);
        mBackIv = (ImageView) v.findViewById(R.id.iv_back);


        mTitleTv.setText("");
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mSubmitTv.setVisibility(View.VISIBLE);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the add row before the callback. Because the add row is always kept last,
                // onDestroyView afterwards finds a real label at the end and leaves it.
                if(mWordAppraiseModel.isDiy == 1) {
                    mLabelList.remove(mLabelList.size() - 1);
                }
                if(mOnConfirmCallback != null) {
                    // The callback gets the caller's own list object, edited in place and without
                    // the add row.
                    mOnConfirmCallback.callback(mLabelList);
                }
                getActivity().onBackPressed();
            }
        });

        mLabelRv = (SwipeMenuRecyclerView) v.findViewById(R.id.rv_label);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLabelRv.setLayoutManager(linearLayoutManager);
        mLabelRv.setSwipeMenuCreator(swipeMenuCreator);
        mLabelRv.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                // The adapter position doubles as the index into mLabelList.
                int adapterPosition = menuBridge.getAdapterPosition();
                menuBridge.getPosition();

                // -1: the delete item of the right swipe menu
                if(direction == -1) {
                    // For example, with [A, B, add] a delete at position 0 leaves [B, add].
                    mLabelList.remove(adapterPosition);
                    mLabelSingleChooseAdapter.notifyDataSetChanged();
                }
            }
        });
        mLabelSingleChooseAdapter = new LabelSingleChooseAdapter(getActivity(), mLabelList);
        mLabelSingleChooseAdapter.setOnNewLabelClickListener(new LabelSingleChooseAdapter.OnNewLabelClickListener() {
            @Override
            public void onNewLabel() {
                toNewLabelFragment();
            }
        });
        mLabelRv.setAdapter(mLabelSingleChooseAdapter);

    }

    private void toNewLabelFragment() {
        NewLabelFragment newLabelFragment = new NewLabelFragment();
        // The shared list lets NewLabelFragment spot a duplicate title, the add row's title
        // included.
        newLabelFragment.setLabelList(mLabelList);
        newLabelFragment.setOnNewLabelConfirmListener(new NewLabelFragment.OnNewLabelConfirmListener() {
            @Override
            public void onNewLabelConfirm(String label) {
                // Single choice: every existing row, the add row included, is unticked so the new
                // label ends up the only chosen one.
                for (Label existing : mLabelList) {
                    existing.isChoose = false;
                }
                Label newLabel = new Label();
                newLabel.isChoose = true;
                newLabel.isAddLabel = false;
                newLabel.canDelete = true;
                newLabel.title = label;
                // A random UUID string serves as the id of a label made here; such labels can be
                // deleted.
                newLabel.id = UUID.randomUUID().toString();
                if(mWordAppraiseModel.isDiy == 1) {
                    // Inserts just before the add row. For example, [A, add] has size 2, so index
                    // 1 gives [A, new, add].
                    mLabelList.add(mLabelList.size() - 1, newLabel);
                } else {
                    mLabelList.add(mLabelList.size(), newLabel);
                }
                mLabelSingleChooseAdapter.notifyDataSetChanged();
            }
        });

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Added over the activity content without removing this view. The "add" back-stack entry
        // makes onBackPressed pop it and return to this list.
        fragmentTransaction.add(android.R.id.content, newLabelFragment);
        fragmentTransaction.addToBackStack("add");
        fragmentTransaction.commit();
    }

    /**
     * Called on submit with the edited shared list.
     */
    public static interface OnConfirmCallback {
        void callback(List<Label> labels);
    }
}
