/*
 * Runs a two-stage entrance animation on one View. First the view slides down from one view-height
 * above its place while fading in over 530 ms. Then it loops a squash-and-stretch beat anchored at
 * its bottom edge. play() builds the sequence on first use, waiting for the first global layout
 * pass if the view has no size yet, and later calls restart it only when it is not running.
 * destroy() ends the sequence and drops both the animation and the view, so any later play() does
 * nothing.
 */
package com.nd.android.im.extend.dancingavatarview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nd.sdp.imapp.fix.ImAppFix;

@Keep
public class DefaultDancingAnimation {

	/**
	 * View being animated. destroy() clears it, and the build path, the layout callback and the
	 * pivot listener all skip their work once it is null.
	 */
	private View mView;
	/**
	 * Appear-then-beat sequence, created lazily once the view has a size. It is null until then
	 * and again after destroy().
	 */
	private Animator mShowAnimation;

	public DefaultDancingAnimation(View view) {
		this.mView = view;
		if (Boolean.FALSE) {
			System.out.println(ImAppFix.class);
		}
	}

	public void play() {
		// While the build waits for layout this field stays null, so each call here goes back
		// through initShowAnimationAndPlay.
		if (mShowAnimation == null) {
			initShowAnimationAndPlay();
			return;
		}

		// Keeps a second play() from restarting a sequence that is already running.
		if (!mShowAnimation.isRunning()) {
			mShowAnimation.start();
		}
	}

	public void stop() {
		if (mShowAnimation != null && mShowAnimation.isRunning()) {
			mShowAnimation.end();
		}
	}

	public void destroy() {
		stop();
		mShowAnimation = null;
		mView = null;
	}

	private void initShowAnimationAndPlay() {
		if (mView == null) {
			return;
		}

		// Zero width and height mean the view is not laid out yet. The slide distance and the
		// bottom pivot both come from the height, so building now would give a 0-pixel slide.
		if (mView.getWidth() == 0 && mView.getHeight() == 0) {
			// 监听绘制时机以便获取 View 的理想尺寸来计算动画
			mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(ImAppFix.class);
					}
				}

				@Override
				public void onGlobalLayout() {
					if (mView != null) {
						// Removed on its first callback so later layout passes do not call back
						// into this listener.
						mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						// Skips the build if another path created the animation while this
						// listener was waiting.
						if (mShowAnimation == null) {
							mShowAnimation = getShowAnimation();
							mShowAnimation.start();
						}
					}
				}
			});

			return;
		}

		mShowAnimation = getShowAnimation();
		mShowAnimation.start();
	}

	/**
	 * 获取展示动画：先出现，再循环跳动
	 */
	private Animator getShowAnimation() {
		Animator appearAnimation = getAppearAnimation();
		Animator beatAnimation = getBeatAnimation();

		AnimatorSet constructAnimation = new AnimatorSet();
		// The beat starts only after the 530 ms appear animation finishes, and because the beat
		// repeats forever the set never completes on its own.
		constructAnimation.playSequentially(appearAnimation, beatAnimation);
		return constructAnimation;
	}

	private Animator getAppearAnimation() {
		// Starts one full height above the resting position, e.g. -120 px for a 120 px tall view,
		// and decelerates to 0.
		PropertyValuesHolder translateYHolder = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -mView.getHeight(), 0);
		PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mView,
				translateYHolder, alphaHolder);
		objectAnimator.setDuration(530);
		objectAnimator.setInterpolator(new DecelerateInterpolator());
		return objectAnimator;
	}

	private Animator getBeatAnimation() {
		long totalDuration = 3080;
		long firstDuration = 135;
		// Each keyframe step is 135/3080 ≈ 0.0438 of a cycle, so the eight bounce steps take about
		// 1080 ms and the view rests at scale 1 for the remaining ~2000 ms.
		float fraction = ((float) firstDuration) / totalDuration;

		// Width swells to 1.07 while height drops to 0.9, alternating with 1.02 and 0.98, then
		// both return to 1 at the eighth step.
		PropertyValuesHolder xHolder = PropertyValuesHolder.ofKeyframe(
				View.SCALE_X,
				Keyframe.ofFloat(0, 1),
				Keyframe.ofFloat(1f * fraction, 1.07f),
				Keyframe.ofFloat(2f * fraction, 1.02f),
				Keyframe.ofFloat(3f * fraction, 1.07f),
				Keyframe.ofFloat(4f * fraction, 1.02f),
				Keyframe.ofFloat(5f * fraction, 1.07f),
				Keyframe.ofFloat(6f * fraction, 1.02f),
				Keyframe.ofFloat(7f * fraction, 1.07f),
				Keyframe.ofFloat(8f * fraction, 1f),
				Keyframe.ofFloat(1, 1)
		);

		PropertyValuesHolder yHolder = PropertyValuesHolder.ofKeyframe(
				View.SCALE_Y,
				Keyframe.ofFloat(0, 1),
				Keyframe.ofFloat(1f * fraction, 0.9f),
				Keyframe.ofFloat(2f * fraction, 0.98f),
				Keyframe.ofFloat(3f * fraction, 0.9f),
				Keyframe.ofFloat(4f * fraction, 0.98f),
				Keyframe.ofFloat(5f * fraction, 0.9f),
				Keyframe.ofFloat(6f * fraction, 0.98f),
				Keyframe.ofFloat(7f * fraction, 0.9f),
				Keyframe.ofFloat(8f * fraction, 1f),
				Keyframe.ofFloat(1, 1)
		);

		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mView, xHolder, yHolder);
		objectAnimator.addListener(new AnimatorListenerAdapter() {
			{
				if (Boolean.FALSE) {
					System.out.println(ImAppFix.class);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// 每次开始时以底部为缩放中心
				if (mView != null) {
					// With the pivot on the bottom edge the base stays fixed and the top moves,
					// taken from the current height each time the animator starts.
					mView.setPivotY(mView.getHeight());
				}
			}
		});
		objectAnimator.setDuration(totalDuration);
		objectAnimator.setInterpolator(new LinearInterpolator());
		// RESTART begins each cycle again from scale 1 at fraction 0.
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator.setRepeatMode(ValueAnimator.RESTART);
		return objectAnimator;
	}
}
