/*
 * The package's base vertical grid, built on glm.VerticalGridView. It applies the same key rules
 * as AppVerticalGridView: Back jumps to item 0, and Down from the second-to-last row jumps to the
 * last item when nothing lies below. It also stores a hasNextPage flag and a NextPageClickListener
 * set by callers. dispatchKeyEvent and scrollToFirst are not final, and LeftTabVerticalGridView
 * overrides both.
 */
package com.selrevik.video.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalGridView extends com.selrevik.video.tv.widgets.glm.VerticalGridView {

    /**
     * Must be set through setColumnNumbers so the key arithmetic matches the laid-out columns.
     * While it is 0 the Down rule is off.
     */
    public int columnCount;

    public boolean hasNextPage = false;

    public NextPageClickListener nextPageClickListener;

    public VerticalGridView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNextPageClickListener(NextPageClickListener nextPageClickListener) {
        this.nextPageClickListener = nextPageClickListener;
    }

    public void scrollToFirst() {
        // Scrolls to item 0 without selecting it.
        scrollToPosition(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && columnCount != 0) {
                if (getAdapter() != null) {
                    int size = getAdapter().getItemCount();
                    int selectedPos = getSelectedPosition();
                    // Requires a partly filled last row: with 4 columns, 9 items pass and 8 items
                    // do not.
                    if (size + 1 >= columnCount && size % columnCount != 0) {
                        // With 3 columns, a selected position of 4 gives 4/3 + 1 = 2.
                        int selectedRow = (1 % this.columnCount + selectedPos) == 0 ? selectedPos / this.columnCount
                                : selectedPos / this.columnCount + 1;//选中行
                        // With 9 items and 4 columns this gives 9/4 + 1 = 3 rows.
                        int totalRow = (size / this.columnCount + 1);//总行数
                        if (selectedRow == totalRow - 1) {//如果是倒数第二行
                            // With 9 items and 4 columns, position 6 gives 6 + 1 + 4 = 11 > 9, so
                            // the selection goes to item 8. Position 4 gives 9, which is not
                            // greater, so the default move runs.
                            if ((selectedPos + 1 + columnCount) > (size)) {//如果最后一行的第一个item超过最后一个
                                setSelectedPositionSmooth(size - 1);
                                return true;
                            }
                        }
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && getSelectedPosition() > 0) {
                // At position 0, Back reaches the parent unchanged.
                setSelectedPosition(0);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    public void setColumnNumbers(int columnCount) {
        this.columnCount = columnCount;
        setNumColumns(columnCount);
    }

    public interface NextPageClickListener {
        void onLoadMore();
    }


}
