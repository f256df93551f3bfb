/*
 * Stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework.picker): one wheel of items; OK
 * hands the picked index and item to the OnItemPickListener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {

    private final List<T> items;
    private int selectedIndex;
    private boolean cycleDisable;
    private OnItemPickListener<T> listener;
    private NumberPicker wheel;

    /**
     * Only the array constructor exists in this stub; AndroidPicker's SinglePicker also takes a
     * List.
     */
    public SinglePicker(Activity activity, T[] items) {
        super(activity);
        this.items = Arrays.asList(items);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** True stops the wheel at both ends instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel = addWheel(row);
        setItems(wheel, items, selectedIndex);
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    @Override
    protected void onSubmit() {
        selectedIndex = wheel.getValue();
        if (listener != null) {
            listener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
