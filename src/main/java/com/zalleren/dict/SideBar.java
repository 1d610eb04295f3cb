package com.zalleren.dict;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index strip: draws one title per section in equal slots and reports the touched section
 * to the listener.
 */
public class SideBar extends View {

	private ListActionCallback listener;

	private int height = 0;

	private StringListAdapter adapter;

	private int getSectionCount() {

		return adapter.getWordCount();
	}

	private String getSectionTitle(int section) {

		return adapter.getWord(section);

	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		if (adapter == null)
			return;

		int nSections = getSectionCount();

		Paint paint = new Paint();
		paint.setTextSize(20.0F);
		// Set distribution
		paint.setTextAlign(Paint.Align.CENTER);
		// Set text color
		paint.setColor(0xff777777);
		// Set text bold
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// Set anti aliasing
		paint.setAntiAlias(true);

		height = this.getHeight();

		for (int i = 0; i < nSections; i++) {
			// Draw character string
			float x = this.getWidth() / 2;
			// Integer division puts each baseline at the bottom of its slot. A height of 520 with
			// 26 sections gives slots of 20, so i=0 draws at 20 and i=25 at 520.
			float y = this.getHeight() / nSections * i + this.getHeight()
					/ nSections;
			canvas.drawText(getSectionTitle(i), x, y, paint);

		}

		super.onDraw(canvas);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);

		if (adapter == null || getSectionCount() < 1)
			return true;

		int y = (int) event.getY();

		// Needs at least one section. The section is y times the count over the height, so a strip
		// shorter than its count still answers. Example: height 520 with 26 sections and y=45
		// gives 45*26/520 = 2.
		int section;

		// Height not yet recorded by onDraw
		if (height <= 0) {
			height = this.getHeight();
		}

		// Section under the touch point
		section = y * getSectionCount() / height;

		// Touches beyond the strip are clamped: y=600 gives 30, which is reduced to 25, and points
		// above the top give 0.
		if (section >= getSectionCount()) {

			section = getSectionCount() - 1;

		} else if (section < 0) {

			section = 0;
		}

		// Down and move report the section. Up, cancel and any other action call onAction so the
		// listener can end the selection.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {

			if (listener != null) {
				listener.onActionAt(section);
			}

		} else {

			if (listener != null) {

				listener.onAction();
			}

		}

		// Consuming every event, including the down, keeps the following moves and the up coming
		// to this view.
		return true;
	}

	public void setOnSectionChangeListener(ListActionCallback listener) {

		this.listener = listener;

	}

	public void setSideBarAdapter(StringListAdapter adapter) {

		this.adapter = adapter;

	}

	public SideBar(Context context) {

		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}
}
