/*
 * Runs LoopView work on the handler's thread by message code: 1000 redraws, 2000 starts the smooth
 * scroll and 3000 reports the settled selection. MTimer posts 1000 while moving and 3000 once
 * aligned.
 */
package com.nd.sdp.star.wallet.module.widget.loopview;

import android.os.Handler;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 处理 LoopView 的重绘、平滑滚动和选中消息
 */
final class MessageHandler extends Handler {
	final LoopView loopview;

	MessageHandler(LoopView loopview) {
		this.loopview = loopview;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public final void handleMessage(Message msg) {

		if (msg.what == 1000) 
			loopview.invalidate();
		
		if (msg.what == 2000)
			LoopView.smoothScroll(loopview);
		else if (msg.what == 3000) 
			loopview.itemSelected();
		
		super.handleMessage(msg);
	}
}
