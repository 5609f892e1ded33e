package com.nd.sdp.star.wallet.module.widget.loopview;

import com.nd.sdp.imapp.fix.Hack;

import java.util.TimerTask;

/**
 * Timer task that eases the wheel onto the nearest item boundary, moving a tenth of the remaining
 * distance each tick.
 */
final class MTimer extends TimerTask {
	final LoopView loopView;
	int offset;
	int realOffset;
	int realTotalOffset;

	MTimer(LoopView loopview, int offset) {
		this.loopView = loopview;
		this.offset = offset;
		// Integer.MAX_VALUE marks that the total correction has not been computed yet.
		realTotalOffset = Integer.MAX_VALUE;// 标记尚未计算总偏移
		realOffset = 0;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public final void run() {
		if (realTotalOffset == Integer.MAX_VALUE) {
			float itemHeight = loopView.lineSpacingMultiplier * loopView.maxTextHeight;  //计算出每个Item 的高度
			// 这里取余  看看滑动的位置 是否能整除每个Item  取余 的原则  当前 Y  Mod   每个Item 所占的高度  余数超过 Item 一半 则表示快要滑到下一个Item 应该向下滑动
			offset = (int) ((this.offset + itemHeight) % itemHeight);
			if ((float) offset > itemHeight / 2.0F) {
				realTotalOffset = (int) (itemHeight - (float) this.offset);
			} else {
				realTotalOffset = -this.offset;
			}
		}

		// realTotalOffset 为正就表示向上滑动
		// realTotalOffset 为负就表示向下滑动
		realOffset = (int) ((float) realTotalOffset * 0.1F);
		// Truncation makes a tenth of a small distance 0, so at least one pixel is moved to
		// guarantee the loop ends.
		if (realOffset == 0) {
			if (realTotalOffset < 0) {
				realOffset = -1;
			} else {
				realOffset = 1;
			}
		}

		// 如果已经在中间  就停止 定时器
		if (Math.abs(realTotalOffset) <= 0) {
			loopView.cancelFuture();
			loopView.handler.sendEmptyMessage(3000);
		} else {
			// 如果向上，就会减去相应的高度。
			loopView.totalScrollY = loopView.totalScrollY + realOffset;
			loopView.handler.sendEmptyMessage(1000);
			
			// 刚开始： realOffset 速率低，realTotalOffset 容量大。 越往后 realTotalOffset 变小越小，所以 速度会越来越慢
			realTotalOffset -= realOffset;
		}
	}
}
