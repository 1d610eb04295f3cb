/*
 * Lets a list row be dragged to a new place. A press lying right of a point 20 px before the row's
 * R.id.actionbar_title view copies the row into a floating image in its own window.
 * onInterceptTouchEvent records the pressed position and offsets. While dragView is set,
 * onTouchEvent feeds move events to moveDrag and up events to dropItem. Dropping swaps the start
 * and end rows through ContentTypeAdapter.swapItems. A non-null dragView is the only sign of a
 * drag in progress, and stopDrag clears it.
 */
package com.zalleren.dict;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

public class DragListView extends ListView {
    //拖动时显示的ImageView
    private ImageView dragView;
    //上下滚动时的上界
    private int upperBound;
    //上下滚动时的下界
    private int lowerBound;
    //实际被拖动的item的position
    private int dragPosition;
    //拖动开始时的item的position,用于拖动完释放鼠标时,swap两个item的位置
    private int downPosition;
    //在down事件中的触点到被拖动View的上边界的y值的偏移量
    private int touchOffsetY;
    //屏幕顶部到ListView顶部的距离
    private int rawOffsetY;
    private WindowManager windowManager;
    //相当于AbsoluteLayout的params,设置WindowManager时用
    private WindowManager.LayoutParams dragParams;
    //每次上下滚动时滚动的位移
    private int scrollStep;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始拖动item的初始化
     */
    private void beginDrag(Bitmap bitmap, int y) {
        // The overlay uses screen coordinates so its top lines up with the row. A touch at y 250
        // in a row whose top is 200 gives touchOffsetY 50; with the list 150 px down the screen,
        // the window y is 250 - 50 + 150 = 350, the row's top on screen.
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.TOP;
        dragParams.x = 0;
        dragParams.y = y - touchOffsetY + rawOffsetY;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragParams.windowAnimations = 0;
        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(iv, dragParams);
        dragView = iv;
    }

    /**
     * 鼠标抬起时结束拖动,recover
     */
    public void stopDrag() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * 在拖动过程中调整拖动窗口的位置
     */
    public void moveDrag(int y) {
        int dragTop = y - touchOffsetY;
        if (dragView != null) {
            // The image follows the finger only while the row's top stays at or below the list's
            // top. The drag position and scrolling still update either way, and the image turns
            // half-transparent once it moves.
            if (dragTop >= 0) {
                dragParams.alpha = 0.5f;
                dragParams.y = y - touchOffsetY + rawOffsetY;
                windowManager.updateViewLayout(dragView, dragParams);
            }
        }
        // 实时获得dragPosition的值
        int tempPosition = pointToPosition(0, y);
        if (tempPosition != INVALID_POSITION) {
            dragPosition = tempPosition;
        }
        autoScroll(y);
    }

    /**
     * 自动滚动
     */
    public void autoScroll(int y) {
        if (y < upperBound) {
            // The bounds are a third and two thirds of the list height. With height 900 (bounds
            // 300 and 600), y 100 gives a step of (300 - 100) / 10 + 1 = 21, pushing the row down
            // so earlier rows come into view. y 800 gives -(201) / 10 = -20. Between the bounds
            // the step is 0.
            scrollStep = (upperBound - y) / 10 + 1;
        } else if (y > lowerBound) {
            scrollStep = -(y - lowerBound + 1) / 10;
        } else {
            scrollStep = 0;
        }

        // Expects the dragged row to be on screen, since getChildAt takes its offset from the
        // first visible row.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        setSelectionFromTop(dragPosition, view.getTop() + scrollStep);
    }

    /**
     * 拖动釋放的時候swap兩個item的位置
     */
    public void dropItem(int y) {
        // A drop above the first visible row goes to position 0, and one below the last goes to
        // the adapter's last item. Otherwise the row under x 60 is used, keeping the last known
        // position when no row is there.
        int dropPosition = pointToPosition(60, y);
        if (dropPosition != INVALID_POSITION) {
            dragPosition = dropPosition;
        }
        if (y < getChildAt(0).getTop()) {
            dragPosition = 0;
        } else if (y > getChildAt(getChildCount() - 1).getBottom()) {
            dragPosition = getAdapter().getCount() - 1;
        }
        if (dragPosition < getAdapter().getCount()) {
            ContentTypeAdapter adapter = (ContentTypeAdapter) getAdapter();
            adapter.swapItems(downPosition, dragPosition);
        }
    }

    /**
     * 在down时获取被拖动的view
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // The pressed position is saved twice: downPosition stays fixed as the swap source,
            // while dragPosition follows the finger.
            dragPosition = pointToPosition(x, y);
            downPosition = dragPosition;
            if (dragPosition == INVALID_POSITION) return super.onInterceptTouchEvent(ev);
            {
                ViewGroup vg = (ViewGroup) getChildAt(dragPosition
                        - getFirstVisiblePosition());
                // 当前click的view与上边界的距离
                touchOffsetY = y - vg.getTop();
                // rawOffsetY is the list's distance from the screen top, used to turn list y
                // values into window y values.
                rawOffsetY = (int) (ev.getRawY() - y);
                View dragger = vg.findViewById(R.id.actionbar_title);
                // 处理过down自定义滑动效果
                if (dragger != null && x > dragger.getLeft() - 20) {
                    //上下滚动时的上界
                    upperBound = getHeight() / 3;
                    //上下滚动时的下界
                    lowerBound = getHeight() * 2 / 3;
                    vg.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(vg.getDrawingCache());
                    beginDrag(bitmap, y);
                }
            }
        }
        // Always returns super's answer; starting a drag only sets dragView, which onTouchEvent
        // checks.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 拖动中处理move和up事件，否则交给super()
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While dragging, every event is consumed: up stops and drops, cancel only stops, and move
        // repositions.
        if (dragView != null && dragPosition != INVALID_POSITION) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    int upY = (int) ev.getY();
                    stopDrag();
                    dropItem(upY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) ev.getY();
                    moveDrag(y);
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
