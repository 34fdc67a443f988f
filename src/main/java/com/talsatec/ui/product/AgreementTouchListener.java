/*
 * Decides from a vertical drag which page AgreementActivity's vertical pager should settle on. All
 * drag state lives in the activity: the tracker, the last Y, the accumulated length and the target
 * page. DOWN must therefore precede MOVE and UP for those fields to be set.
 */
package com.talsatec.ui.product;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnTouchListener;

import com.talsatec.util.Logger;

/**
 * Tracks vertical drag on the agreement pager: moveLength holds the total move distance, measured
 * against viewHeight.
 */
class AgreementTouchListener implements OnTouchListener {

	final AgreementActivity activity;

	AgreementTouchListener(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (activity.velocityTracker == null) {
				activity.velocityTracker=VelocityTracker.obtain();
			} else {
				activity.velocityTracker.clear();
			}

			activity.lastTouchY = event.getY();
			activity.velocityTracker.addMovement(event);
			activity.pointerState = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			activity.velocityTracker.addMovement(event);
			// Once the drag so far has passed 8 upward, this event is turned into a cancel before
			// the view handles it.
			if (activity.moveLength < -8) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			activity.moveLength += event.getY() - activity.lastTouchY;

			Logger.logError("AgreementActivity", "mMoveLen",
					activity.moveLength + "***");
			Logger.logError("AgreementActivity", "mViewHeight",
					activity.viewHeight + "***");
			
			// Past half the height upward, the length snaps to -viewHeight, which UP treats as a
			// resting value.
			if (activity.moveLength < -activity.viewHeight / 2) {
				activity.moveLength =  -activity.viewHeight;
			} else if(activity.moveLength > 1000&& activity.evaluateListView.getFirstVisiblePosition()==0 )  {

				// A downward pull of over 1000 while the list is at its top resets the length and
				// returns to page 0. It consumes the event without updating lastTouchY.
				activity.moveLength = 0;
				activity.verticalPager.setCurrentItem(0);
				return true;	
            } 

			activity.lastTouchY = event.getY();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			activity.pointerState = -1;
			break;
			
		case MotionEvent.ACTION_UP:
			
			activity.lastTouchY = event.getY();
			activity.velocityTracker.addMovement(event);
			activity.velocityTracker.computeCurrentVelocity(700);
			float yVelocity = activity.velocityTracker.getYVelocity();

			// Only a length other than 0 or -viewHeight picks a page. Under 500 per 700 ms, the
			// page depends on which side of half the height the length is on; faster releases go
			// by direction.
			if (activity.moveLength != 0 && activity.moveLength != -activity.viewHeight) {

				if (Math.abs(yVelocity) < 500) {
					if (activity.moveLength <= -activity.viewHeight / 2) {
						activity.targetPage = 0;
					} else if (activity.moveLength > -activity.viewHeight / 2) {
						activity.targetPage = 1;
					}
				} else if (yVelocity < 0) {
					activity.targetPage = 0;

				} else {
					activity.targetPage = 1;
				}
				// The tracker is released here, so the next DOWN obtains a fresh one.
				try {
					if (activity.velocityTracker != null) {
						activity.velocityTracker.clear();
						activity.velocityTracker.recycle();
						activity.velocityTracker = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			break;

		}

		return false;
	}

}
