/*
 * An ImageView that the user can drag anywhere on screen and that still passes short taps on as
 * normal clicks. The constructor works out the usable screen bounds. onTouchEvent turns raw finger
 * positions into FrameLayout margins and keeps them inside those bounds through clampToScreen.
 * resetPosition sets the starting margins.
 */
package com.dalnenex.fastfacebookfree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Menu bubble, that is always visible in the screen.
 */
public class MenuBubble extends ImageView {
	public MenuBubble(Context context) {
		this(context, null, 0);
	}

	public MenuBubble(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuBubble(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// 100 px are reserved at the bottom, and the status bar height is subtracted below; for
		// example, 1920 px with a 63 px status bar gives a limit of 1757.
		screenHeight = context.getResources().getDisplayMetrics().heightPixels - 100;
		minTop = 0;

		// An id of 0 means the platform has no such dimension, so nothing is subtracted.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resourceId > 0) {
			screenHeight -= getResources().getDimensionPixelSize(resourceId);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean doDefault = false;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				// The offset is where inside the bubble the finger landed; for example, raw x 300
				// with getLeft 250 gives 50, so a move to x 500 sets leftMargin to 450 and keeps
				// that point under the finger.
				offsetX = x - getLeft();
				offsetY = y - getTop();
				doDefault = true;

				break;
			case MotionEvent.ACTION_MOVE:
				// A move event at the exact down position is not a drag, so it gets default
				// handling.
				if(downX == x && downY == y) {
					doDefault = true;

					break;
				} else {
					// The raw point is capped at the screen bounds before the margins are
					// computed.
					if(x > screenWidth) {
						x = screenWidth;
					}

					if(y > screenHeight) {
						y = screenHeight;
					}

					params.leftMargin = x - offsetX;
					params.topMargin = y - offsetY;
					clampToScreen(params);
				}

				break;
			case MotionEvent.ACTION_UP:
				if(downX == x && downY == y) {
					doDefault = true;

					break;
				} else {
					int moveX = 0, moveY = 0;

					if(downX > x) {
						moveX = downX - x;
					} else {
						moveX = x - downX;
					}

					if(downY > y) {
						moveY = downY - y;
					} else {
						moveY = y - downY;
					}

					// A release within 7 px on both axes counts as a tap and reaches super so the
					// click fires; for example, (300,500) to (305,503) gives 5 and 3.
					if(moveX <= 7 && moveY <= 7) {
						doDefault = true;

						break;
					} else {
						break;
					}
				}
			default:
				doDefault = true;

				break;
		}

		if(doDefault) {
			return super.onTouchEvent(event);
		} else {
			// Drags are consumed here; on release the params still hold the margins from the last
			// move.
			setLayoutParams(params);
			return true;
		}
	}

	/**
	 * Example: with screenWidth 1080, a measured width of 120 and leftMargin 1000, only 80 px
	 * remain, so leftMargin becomes 960.
	 */
	private void clampToScreen(FrameLayout.LayoutParams params) {
		// bound x/y to be within the screen bounds
		if(params.leftMargin < 0) {
			params.leftMargin = 0;
		} else if(screenWidth - params.leftMargin < getMeasuredWidth()) {
			params.leftMargin = screenWidth - getMeasuredWidth();
		}

		if(params.topMargin < minTop) {
			params.topMargin = minTop;
		} else if(screenHeight - params.topMargin < getMeasuredHeight()) {
			params.topMargin = screenHeight - getMeasuredHeight();
		}
	}

	/**
	 * Sets the bubble 80 px from the left and at the top by editing the existing params, which
	 * must be FrameLayout params.
	 */
	public void resetPosition() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

		params.leftMargin = 80;
		params.topMargin = 0;
	}

	private int screenWidth, screenHeight, downX, downY, offsetX, offsetY;

	int minTop = 0;
	int spare = 0;
}
