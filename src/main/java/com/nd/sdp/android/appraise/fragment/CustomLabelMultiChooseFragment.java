/*
 * Edits a label list in a SwipeMenuRecyclerView backed by CustomLabelMultiChooseAdapter. Labels
 * leave the list through a right-side swipe item or the adapter's onDelete, and they are added
 * through a NewLabelFragment opened on top. Each change is followed by a full
 * notifyDataSetChanged. The adapter, the swipe handler and NewLabelFragment all share the one
 * mLabelList reference. setLabelList and setWordAppraiseModel must be called before the view is
 * created, and submit passes the list to the optional callback before backing out.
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
import com.nd.sdp.android.appraise.view.adapter.CustomLabelMultiChooseAdapter;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenu;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuBridge;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuCreator;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuItem;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuItemClickListener;
import com.nd.sdp.android.appraise.view.widget.swipe.SwipeMenuRecyclerView;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lets the user review and edit a label list supplied by the caller; removals and additions change
 * that same list in place, so the caller sees them even without confirming. A fragment the system
 * recreates works on the copy it saved, with no callback.
 */
public class CustomLabelMultiChooseFragment extends Fragment{

    public CustomLabelMultiChooseFragment() {
        if(Boolean.FALSE){System.out.println(ImAppFix.class);}
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.apc_fragment_label_choose, container, false);
        // The adapter is built here from the current mLabelList, so the list has to be set before
        // this runs.
        initView(rootView);
        // Setting a listener makes the root clickable, so taps on its empty areas are consumed
        // here and do not reach views behind it.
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
            // The stored value is the ArrayList written in onSaveInstanceState, so the unchecked
            // cast holds.
            mLabelList = (List<Label>) savedInstanceState.getSerializable("labels");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("word", mWordAppraiseModel);
        // Copying into an ArrayList stores a Serializable list whatever List type the caller
        // passed in.
        outState.putSerializable("labels", new ArrayList<>(mLabelList));
    }

    /**
     * Optional: when it is null, submit only leaves the screen.
     */
    public void setOnConfirmCallback(OnConfirmCallback onConfirmCallback) {
        mOnConfirmCallback = onConfirmCallback;
    }

    public void setWordAppraiseModel(WordAppraiseModel wordAppraiseModel) {
        mWordAppraiseModel = wordAppraiseModel;
    }

    public interface OnConfirmCallback {
        void callback(List<Label> labelList);
    }

    private OnConfirmCallback mOnConfirmCallback;

    private CustomLabelMultiChooseAdapter mLabelMultiChooseAdapter;
    private WordAppraiseModel mWordAppraiseModel;
    private List<Label> mLabelList;
    private SwipeMenuRecyclerView mLabelRv;
    private TextView mTitleTv;
    private TextView mSubmitTv;
    private ImageView mBackIv;

    public void setLabelList(List<Label> labelList) {
        // Kept by reference, not copied; this fragment edits it, and the same reference is passed
        // on to NewLabelFragment.
        mLabelList = labelList;
    }

    private void initView(View v) {
        mSubmitTv = (TextView) v.findViewById(R.id.tv_submit);
        mTitleTv = (TextView) v.findViewById(R.id.tv_title);
        mBackIv = (ImageView) v.findViewById(R.id.iv_back);
        mTitleTv.setText("");
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves without invoking the callback.
                CustomLabelMultiChooseFragment.this.getActivity().onBackPressed();
            }
        });
        mSubmitTv.setVisibility(View.VISIBLE);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the same list object this fragment has been editing, then
                // the screen is left the same way as with back.
                if(mOnConfirmCallback != null) {
                    mOnConfirmCallback.callback(mLabelList);
                }

                CustomLabelMultiChooseFragment.this.getActivity().onBackPressed();
            }
        });

        mLabelRv = (SwipeMenuRecyclerView) v.findViewById(R.id.rv_label);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLabelRv.setLayoutManager(linearLayoutManager);

        // Swipe items come only from swipeMenuCreator, which adds one just for rows of view type
        // 1.
        mLabelRv.setSwipeMenuCreator(swipeMenuCreator);

        mLabelRv.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // -1 为右侧菜单
                if (direction == -1) {
                    mLabelList.remove(adapterPosition);
                    mLabelMultiChooseAdapter.notifyDataSetChanged();
                }
            }
        });
        // The adapter and this fragment share mLabelList, which is why each edit ends with
        // notifyDataSetChanged.
        mLabelMultiChooseAdapter = new CustomLabelMultiChooseAdapter(getActivity(), mLabelList);
        mLabelMultiChooseAdapter.setOnNewLabelClickListener(new CustomLabelMultiChooseAdapter.OnLabelListener() {
            @Override
            public void onNewLabel() {
                toNewLabelFragment();
            }

            @Override
            public void onDelete(Label label) {
                // Removes the first entry equal to the label; if none matches, the list stays as
                // it was.
                mLabelList.remove(label);
                mLabelMultiChooseAdapter.notifyDataSetChanged();
            }
        });
        mLabelRv.setAdapter(mLabelMultiChooseAdapter);
    }

    private void toNewLabelFragment() {
        // NewLabelFragment is given the live list, and its confirm callback inserts into that same
        // list.
        NewLabelFragment newLabelFragment = new NewLabelFragment();
        newLabelFragment.setLabelList(mLabelList);
        newLabelFragment.setOnNewLabelConfirmListener(new NewLabelFragment.OnNewLabelConfirmListener() {
            @Override
            public void onNewLabelConfirm(String tag) {
                // Each new label starts chosen and deletable, has isAddLabel false, and takes a
                // random UUID string as its id.
                Label newLabel = new Label();
                newLabel.isChoose = true;
                newLabel.isAddLabel = false;
                newLabel.title = tag;
                newLabel.id = UUID.randomUUID().toString();
                newLabel.canDelete = true;
                // With isDiy equal to 1, the new label goes just before the last entry; with four
                // labels it lands at index 3 and the old last moves to index 4. Otherwise it is
                // appended at the end.
                if(mWordAppraiseModel.isDiy == 1){
                    mLabelList.add(mLabelList.size() - 1, newLabel);
                } else {
                    mLabelList.add(mLabelList.size(), newLabel);
                }
                mLabelMultiChooseAdapter.notifyDataSetChanged();
            }
        });

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Added over the activity content rather than replacing it, and put on the back stack as
        // "add", so back returns to this list.
        fragmentTransaction.add(android.R.id.content, newLabelFragment);
        fragmentTransaction.addToBackStack("add");
        fragmentTransaction.commit(); // save the changes
    }

    /**
     * Rows of view type 1 get a single right-side item whose width comes from a dimension resource
     * and whose height fills the row. Other view types get no swipe menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getActivity().getResources().getDimensionPixelSize(R.dimen.apc_rv_menu_width);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            if(viewType == 1){
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColorResource(R.color.apc_color13)
                        .setText("\u5220\u9664")
                        .setTextColorResource(R.color.apc_color_white)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        }
    };
}
