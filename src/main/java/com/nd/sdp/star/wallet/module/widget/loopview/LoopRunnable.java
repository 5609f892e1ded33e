/*
 * Runnable that reports the selected index to the LoopView's listener. It reads the listener and
 * index only when it runs, so loopListener must be set by then, and the list lookup needs a valid
 * index.
 */
package com.nd.sdp.star.wallet.module.widget.loopview;

import com.nd.sdp.imapp.fix.Hack;

//把当前选中项通知给监听器
final class LoopRunnable implements Runnable {
	final LoopView loopView;
	
	LoopRunnable(LoopView loopview) {
		this.loopView = loopview;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public final void run() {
		LoopListener loopListener = this.loopView.loopListener;
		int item = LoopView.getSelectedItem(this.loopView);
		//当前的数据  list.get(item)   这里将用户当前选择手动项重新传给用户。
		loopView.arrayList.get(item);
		loopListener.onItemSelect(item);
	}
	
}
