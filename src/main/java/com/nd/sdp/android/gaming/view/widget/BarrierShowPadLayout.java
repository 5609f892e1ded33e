/*
 * Pad variant of the barrier layout: items joined by a dashed white quadratic curve, with each
 * item offset by the height of its v_space view instead of the width. addView sets that height
 * from ITEM_MARGINS, cycling by child index, which pushes each item's content down from the top.
 * The curve anchors are each child's horizontal center and the point halfway between the bottom of
 * v_space and the child's bottom. showWaveLine and hideWaveLine toggle the same drawing flag as in
 * BarrierShowLayout, and only showWaveLine invalidates.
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
 * pad闯关覆盖图显示
 */
public class BarrierShowPadLayout extends LinearLayout {
    private static final String TAG = "BarrierShowPadLayout";
    //参考线1：关卡之间的间距在整体布局的右侧
    //参考线2：关卡的左侧与间距的右侧对齐，关卡的各项数据居右对齐

    //闯关关卡的间距
    public static int[] ITEM_MARGINS = new int[]{321, 236, 327, 480, 573, 533, 441};

    private boolean mShowWaveLine;//是否显示波浪线
    private Paint mPaint;
    private Path mPath;

    public BarrierShowPadLayout(Context context) {
        super(context);
        mShowWaveLine = false;
        mPath = new Path();
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BarrierShowPadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowWaveLine = false;
        mPath = new Path();
        init();
    }

    public BarrierShowPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowWaveLine = false;
        mPath = new Path();
        init();
    }

    public void init() {
        // Needed so this ViewGroup's onDraw runs at all.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(10);

        PathEffect pathEffect = new DashPathEffect(new float[]{10, 30}, 10);
        mPaint.setPathEffect(pathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowWaveLine) {
            Log.d(TAG, "--ShowWaveLine");
            if (getChildCount() > 1) {
                // Each pass reads child i + 1, so the last child is only ever the right end of a
                // pair.
                for (int i = 0; i < getChildCount() - 1; i++) {
                    // Resetting keeps each pair's segment separate, so earlier segments are not
                    // repainted on every drawPath call.
                    mPath.reset();
                    //获取当前视图
                    View leftView = getChildAt(i);
                    // Unlike BarrierShowLayout, every child here must contain v_space, because its
                    // bottom is read directly.
                    View leftSpace = leftView.findViewById(R.id.v_space);
                    // X is the child's horizontal center: left 0 and right 300 give 300 - 150 =
                    // 150.
                    int leftViewX = leftView.getRight() - (leftView.getRight() - leftView.getLeft()) / 2;
                    // Y is halfway between v_space's bottom and the child's bottom: bottom 800
                    // with v_space bottom 321 gives 800 - 479 / 2 = 561 in integer math.
                    int leftViewY = leftView.getBottom() - (leftView.getBottom() - leftSpace.getBottom()) / 2;
                    Log.d(TAG, "--leftView：centerX=" + leftViewX + ", centerY=" + leftViewY);

                    //获取下一个视图
                    View rightView = getChildAt(i + 1);
                    View rightSpace = rightView.findViewById(R.id.v_space);
                    int rightViewX = rightView.getRight() - (rightView.getRight() - rightView.getLeft()) / 2;
                    int rightViewY = rightView.getBottom() - (rightView.getBottom() - rightSpace.getBottom()) / 2;
                    Log.d(TAG, "--rightView：centerX=" + rightViewX + ", centerY=" + rightViewY);

                    //计算贝塞尔曲线的辅助点坐标
                    int assistPointX = rightViewX - (rightViewX - leftViewX) / 2;
                    // The control point uses the midpoint of both coordinates: anchors (150,561)
                    // and (450,600) give (300,580).
                    int assistPointY = (leftViewY + rightViewY) / 2;
                    Log.d(TAG, "--assistPoint：(" + assistPointX + ", " + assistPointY + ")");

                    mPath.moveTo(leftViewX, leftViewY);
                    mPath.quadTo(assistPointX, assistPointY, rightViewX, rightViewY);
                    //绘制贝塞尔曲线
                    canvas.drawPath(mPath, mPaint);

                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void addView(View child) {
        if (child != null && child.findViewById(R.id.v_space) != null) {
            View space = child.findViewById(R.id.v_space);

            int margin = ITEM_MARGINS[getChildCount() % ITEM_MARGINS.length];
            // Sets the height rather than the width, so the offset is vertical; the existing
            // LayoutParams of v_space must already be present.
            space.getLayoutParams().height = margin;
            Log.d(TAG, "--添加第【" + (getChildCount()+1) + "】个关卡，与布局顶部间距为【" + margin + "】");
        }

        // Only this overload applies the margin; other addView overloads pass children straight
        // through.
        super.addView(child);
    }

    public void showWaveLine() {
        // Fewer than two children means no pair to join, so nothing changes.
        if (getChildCount() > 1) {
            Log.e(TAG, "--关卡数量足够，显示波浪线！");
            mShowWaveLine = true;
            invalidate();
        } else {
            Log.e(TAG, "--关卡数量不足，不显示波浪线！");
        }
    }

    public void hideWaveLine() {
        // The flag is cleared without invalidate, so the last drawn curve stays until the next
        // redraw.
        mShowWaveLine = false;
    }
}
