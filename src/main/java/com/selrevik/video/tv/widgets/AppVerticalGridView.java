/*
 * A leanback vertical grid that changes two remote keys before normal handling. Back from any item
 * after the first jumps to item 0. Down on the second-to-last row of a grid whose last row is only
 * partly filled moves the selection to the last item, but only when no item sits directly below.
 * setColumnNumbers keeps columnCount and the grid's column count equal, and the Down rule is
 * skipped while columnCount is 0.
 */
package com.selrevik.video.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppVerticalGridView extends androidx.leanback.widget.VerticalGridView {

    public int columnCount;

    public AppVerticalGridView(@NonNull Context context) {
        this(context, null);
    }

    public AppVerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppVerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && columnCount != 0) {
                if (getAdapter() != null) {
                    // The rule applies only when the last row is partial: with 4 columns, 10 items
                    // pass (10 % 4 = 2) and 8 items do not.
                    int size = getAdapter().getItemCount();
                    int selectedPos = getSelectedPosition();
                    if (size + 1 >= columnCount && size % columnCount != 0) {
                        // With 4 columns, 1 % 4 is 1, so a selected position of 5 gives 5/4 + 1 =
                        // 2.
                        int selectedRow = (1 % this.columnCount + selectedPos) == 0 ? selectedPos / this.columnCount
                                : selectedPos / this.columnCount + 1;//选中行
                        // Example: with 10 items and 4 columns this is 10/4 + 1 = 3. The size %
                        // columnCount check above makes the + 1 count the partial last row.
                        int totalRow = (size / this.columnCount + 1);//总行数
                        if (selectedRow == totalRow - 1) {//如果是倒数第二行
                            // With 10 items and 4 columns, position 7 gives 7 + 1 + 4 = 12 > 10,
                            // so the selection jumps to item 9. Position 4 gives 9, which is not
                            // greater, so the default move runs.
                            if ((selectedPos + 1 + columnCount) > (size)) {//如果最后一行的第一个item超过最后一个
                                setSelectedPositionSmooth(size - 1);
                                return true;
                            }
                        }
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK && getSelectedPosition() > 0) {
                // When position 0 is already selected, Back falls through to the parent, so the
                // host still receives it.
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
}
