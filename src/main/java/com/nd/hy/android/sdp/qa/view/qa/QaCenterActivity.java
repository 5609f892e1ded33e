package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.widget.QuestionStatisticsView;

/**
 * 问答中心：我的提问、我关注的问题、我的回答，可搜索问题
 */
public class QaCenterActivity extends BaseActivity {

    public static final String FROM = "qacenter";

    private Fragment[] mPages;

    /**
     * SdkComponent.init runs before any page is built. Without an Activity context the intent
     * needs FLAG_ACTIVITY_NEW_TASK, since Android will not start an activity from another kind of
     * context without it.
     */
    public static void start(Context context) {
        SdkComponent.init();
        Intent intent = new Intent(context, QaCenterActivity.class);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_qa_center;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Built separately so lazy loading can be switched on before it joins the pages. Its
        // position in mPages must match the titles array and the index 2 check in the page
        // listener.
        final QaListFragment myAnswers = QaListFragment.newInstance(null, null, QaListFragment.TYPE_MY_ANSWER, null, null, true,
                QuestionStatisticsView.MODE_MY_ANSWER, true, FROM, false);
        myAnswers.setNeedLazyLoad(true);
        mPages = new Fragment[]{
                MyQuestionFragment.newInstance(null, null, null, null, FROM, false, true),
                MyAttentionQuestionFragment.newInstance(null, FROM, false),
                myAnswers};
        final int[] titles = {R.string.ele_qa_my_question, R.string.ele_qa_my_attention, R.string.ele_qa_my_answer};
        ViewPager pager = (ViewPager) findViewById(R.id.vp_list);
        // The offscreen limit equals the page count, so all three fragments stay alive while
        // switching tabs.
        pager.setOffscreenPageLimit(mPages.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation FragmentPagerAdapter can return a fragment restored by the
                // fragment manager instead of one from getItem. Storing it back keeps mPages
                // pointing at the fragments on screen, which the lazy-load cast and onRestart rely
                // on.
                Object item = super.instantiateItem(container, position);
                mPages[position] = (Fragment) item;
                return item;
            }

            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // 我的回答在切换到该页时才加载
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    ((QaListFragment) mPages[position]).startLazyLoad();
                }
            }
        });
        ((TabLayout) findViewById(R.id.tl_tab)).setupWithViewPager(pager);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionSearchActivity.launch(QaCenterActivity.this, FROM, false);
            }
        });
    }

    /**
     * 回到问答中心时（如提问之后）刷新我的提问
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        for (Fragment page : mPages) {
            if (page instanceof RefreshController) {
                ((RefreshController) page).reloadOnce();
            }
        }
    }
}
