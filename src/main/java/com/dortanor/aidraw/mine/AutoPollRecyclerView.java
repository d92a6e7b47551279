/*
 * A RecyclerView that scrolls itself sideways by 4 pixels every 10 ms while polling is on. It does
 * this through a ScrollTask that reposts itself and reaches the view only through a weak
 * reference. startPolling and stopPolling switch the loop on and off, and touches pause it on
 * press and restart it on release.
 */
package com.dortanor.aidraw.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
	private boolean autoResume = true;
	private boolean scrollEnabled = false;
	private boolean polling;
	ScrollTask pollTask = new ScrollTask(this);

	public AutoPollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始自动滚动
	 */
	public void startPolling() {
		// Stopping first removes the pending post, so only one chain of pollTask runs. Two chains
		// would each scroll, doubling the speed.
		if (polling) {
			stopPolling();
		}
		autoResume = true;
		polling = true;
		postDelayed(pollTask, 10);
	}

	/**
	 * 暂停自动滚动
	 */
	public void stopPolling() {
		polling = false;
		removeCallbacks(pollTask);
	}

	@Override
	/**
	 * 禁止手指滑动
	 */
	public boolean onTouchEvent(MotionEvent e) {
		// While scrollEnabled is false every touch is refused, so finger drags never move the
		// list.
		if (!scrollEnabled) {
			return false;
		}
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (polling) {
					stopPolling();
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP: {
				if (autoResume) {
					startPolling();
				}
				break;
			}
		}
		return super.onTouchEvent(e);
	}

	static class ScrollTask implements Runnable {
		private final WeakReference<AutoPollRecyclerView> viewRef;

		public ScrollTask(AutoPollRecyclerView reference) {
			this.viewRef = new WeakReference<AutoPollRecyclerView>(reference);
		}

		/**
		 * 每隔10毫秒水平滚动4像素
		 */
		@Override
		public void run() {
			AutoPollRecyclerView apv = viewRef.get();
			if (apv != null) {
				// stopPolling clears polling, so a run that was already queued ends the chain
				// instead of posting again.
				if (apv.polling && apv.autoResume) {
					apv.scrollBy(4, 0);
					apv.postDelayed(apv.pollTask, 10);
				}
			}
		}
	}
}
