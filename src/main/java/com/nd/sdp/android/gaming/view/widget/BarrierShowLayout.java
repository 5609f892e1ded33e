/*
 * Lays out barrier items in a LinearLayout and can join each adjacent pair with a dashed white
 * quadratic curve. addView sets the width of each child's v_space view from ITEM_MARGINS, cycling
 * by child index, which places each item's content at a different horizontal offset. showWaveLine
 * turns the curve on only when more than one child exists, then invalidates. onDraw draws one path
 * per pair before super.onDraw, and children are drawn afterwards in dispatchDraw, so the curve
 * lies beneath them. hideWaveLine only clears the flag, so the curve stays until the next redraw.
 */
package com.nd.sdp.android.gaming.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 闯关覆盖图显示
 */
public class BarrierShowLayout extends LinearLayout {
    private static final String TAG = "BarrierShowLayout";
    //参考线1：关卡之间的间距在整体布局的右侧
    //参考线2：关卡的左侧与间距的右侧对齐，关卡的各项数据居右对齐

    //闯关关卡的间距
    public static int[] ITEM_MARGINS = new int[]{207, 360, 453, 413, 321, 201, 116};

    private boolean mShowWaveLine;//是否显示波浪线
    private Paint mPaint;
    private Path mPath;

    public BarrierShowLayout(Context context) {
        super(context);
        mShowWaveLine = false;
        mPath = new Path();
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrierShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowWaveLine = false;
        mPath = new Path();
        init();
    }

    public BarrierShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowWaveLine = false;
        mPath = new Path();
        init();
    }

    public void init() {
        // A ViewGroup skips onDraw by default; without this line the curve would never be painted.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(10);

        // Dashes are 10 px long with 30 px gaps, and the phase of 10 shifts where the pattern
        // starts; the stroke is 10 px wide.
        PathEffect pathEffect = new DashPathEffect(new float[]{10, 30}, 10);
        mPaint.setPathEffect(pathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowWaveLine) {
            Log.d(TAG, "--ShowWaveLine");
            // The loop stops one short of the last child because each pass also reads child i + 1.
            if (getChildCount() > 1) {
                for (int i = 0; i < getChildCount() - 1; i++) {
                    // Each pair gets its own fresh path; without the reset, every drawPath call
                    // would repaint all earlier segments again.
                    mPath.reset();
                    //获取当前视图
                    View currentView = getChildAt(i);
                    View currentSpace = currentView.findViewById(R.id.v_space);

                    // Children without a v_space view are skipped, and so is a pair whose next
                    // child lacks one, so no segment is drawn for that pair.
                    if (currentSpace != null) {
                        View currentContent = currentView.findViewById(R.id.rl_barrier_center);
                        // X is midway between the right edges of v_space and rl_barrier_center,
                        // which are in the child's own coordinates: rights of 207 and 507 give 207
                        // + 150 = 357.
                        int currentViewX = currentSpace.getRight() + (currentContent.getRight() - currentSpace.getRight()) / 2;
                        // Y is the child's vertical center in this layout: top 0 and bottom 200
                        // give 200 - 100 = 100.
                        int currentViewY = currentView.getBottom() - (currentView.getBottom() - currentView.getTop()) / 2;
                        Log.d(TAG, "--currentView：centerX=" + currentViewX + ", centerY=" + currentViewY);
                        Log.d(TAG, "--currentView：top=" + currentView.getTop() + ", right=" + currentView.getRight());

                        //获取下一个视图
                        View nextView = getChildAt(i + 1);
                        View nextSpace = nextView.findViewById(R.id.v_space);
                        if (nextSpace != null) {
                            View nextContent = nextView.findViewById(R.id.rl_barrier_center);
                            int nextViewX = nextSpace.getRight() + (nextContent.getRight() - nextSpace.getRight()) / 2;
                            int nextViewY = nextView.getBottom() - (nextView.getBottom() - nextView.getTop()) / 2;
                            Log.d(TAG, "--nextView：centerX=" + nextViewX + ", centerY=" + nextViewY);
                            Log.d(TAG, "--nextView：top=" + nextView.getTop() + ", right=" + nextView.getRight());

                            //计算贝塞尔曲线的辅助点坐标
                            int assistPointX = (currentViewX + nextViewX) / 2;
                            // Both control-point coordinates are midpoints of the two anchors:
                            // anchors (357,100) and (560,300) give a control point of (458,200).
                            int assistPointY = nextViewY - (nextViewY - currentViewY) / 2;

                            mPath.moveTo(currentViewX, currentViewY);
                            mPath.quadTo(assistPointX, assistPointY, nextViewX, nextViewY);
                            //绘制贝塞尔曲线
                            canvas.drawPath(mPath, mPaint);
                        }
                    }

                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is left entirely to LinearLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void addView(View child) {
        // Only this single-argument overload is overridden, so children added through other
        // addView overloads keep their own v_space width.
        if (child != null && child.findViewById(R.id.v_space) != null) {
            View space = child.findViewById(R.id.v_space);

            int margin = ITEM_MARGINS[getChildCount() % ITEM_MARGINS.length];
            // The existing LayoutParams are changed before the child is attached, so v_space must
            // already carry params, as it does when inflated inside its parent layout.
            space.getLayoutParams().width = margin;
            // The logged position counts from 1, one more than the index used to pick the margin.
            Log.d(TAG, "--添加第【" + (getChildCount()+1) + "】个关卡，与布局左侧间距为【" + margin + "】");
        }

        super.addView(child);
    }

    public void showWaveLine() {
        // With zero or one child there is no pair to join, so the flag stays unchanged.
        if (getChildCount() > 1) {
            Log.e(TAG, "--关卡数量足够，显示波浪线！");
            mShowWaveLine = true;
            invalidate();
        } else {
            Log.e(TAG, "--关卡数量不足，不显示波浪线！");
        }
    }

    public void hideWaveLine() {
        // No invalidate here, so a curve already drawn remains visible until something else
        // triggers a redraw.
        mShowWaveLine = false;
    }
}
