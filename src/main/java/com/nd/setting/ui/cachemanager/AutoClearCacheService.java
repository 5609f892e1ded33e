/*
 * Background worker that reacts only to intents carrying the expected tag extra, handing the cache
 * threshold from the intent to the shared AutoClearCache instance's clearIfLargerThan; any other
 * intent is just logged.
 */
package com.nd.setting.ui.cachemanager;

import android.app.IntentService;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class AutoClearCacheService extends IntentService
{
	private static final String TAG = AutoClearCacheService.class.getSimpleName();

	public AutoClearCacheService()
	{
		super(TAG);
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Logger.d(TAG, "onHandleIntent");
		if (null != intent)
		{
			String CLEAR_CACHE_TAG = "ATUO_CLEAR_CACHE_TAG";
			String tag = intent.getStringExtra("AUTO_CLEAR_CACHE_KEY");
			// A missing threshold extra falls back to 0.
			long maxVaule = intent.getLongExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", 0l);
			// Calling equals on the constant makes a null tag simply fail the check instead of
			// throwing.
			if (CLEAR_CACHE_TAG.equals(tag))
			{
				Logger.d(TAG, "start cul and clear chache......");
				AutoClearCache.getInstance().clearIfLargerThan(getApplicationContext(), maxVaule);
			}
		}

	}

}
