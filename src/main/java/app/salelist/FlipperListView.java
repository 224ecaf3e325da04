/*
 * Classifies a drag across a list and reports it to a listener when the finger lifts, while the
 * list still scrolls as usual. ACTION_DOWN stores the start point. Each ACTION_MOVE sets the mode
 * from the last pointer's offset. ACTION_UP passes a nonzero mode to the listener, then reset
 * clears all three fields.
 */
package app.salelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class FlipperListView extends ListView {

	// 按下屏幕时x,y的值
	private float downX = -1, downY = -1;
	// 1向左翻页，2向右翻页,3向右极快翻页
	private int swipeMode = 0;

	private FlipperTaskListener listener;

	public void reset() {
		swipeMode = 0;
		downX = -1;
		downY = -1;
	}

	public FlipperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX(0);
			downY = ev.getY(0);
			break;
		case MotionEvent.ACTION_MOVE:
			float movex = ev.getX(ev.getPointerCount() - 1) - downX;
			float movey = ev.getY(ev.getPointerCount() - 1) - downY;
			// A drag counts only while it stays within 50 px vertically, and a mode once set stays
			// until reset. For example, movex 300 with movey 20 gives 1, and movex -700 gives 3.
			if (Math.abs(movey) < 50) {
				if (movex > 230) {
					swipeMode = 1;
				} else if (movex < -230) {
					swipeMode = 2;
					if (movex < -600) {
						swipeMode = 3;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swipeMode > 0) {
				if (listener != null) {
					listener.onSwipe(downX, downY, swipeMode);
				}
			}
			reset();
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setFlipperTaskListener(FlipperTaskListener listener) {
		this.listener = listener;
	}

	public interface FlipperTaskListener {
		void onSwipe(float downX, float downY, int flipperMode);
	}

}
