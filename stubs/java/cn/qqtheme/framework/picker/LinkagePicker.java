/*
 * Stand-in for AndroidPicker's LinkagePicker (cn.qqtheme.framework.picker): two linked wheels, the
 * second offering the items that belong to the first's pick; OK hands both picks to the
 * OnPickListener (the third level is not used here and comes as null).
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public abstract class LinkagePicker<Fst, Snd, Trd> extends WheelPicker {

    private int firstIndex;
    private int secondIndex;
    private OnPickListener<Fst, Snd, Trd> listener;
    private NumberPicker secondWheel;

    protected LinkagePicker(Activity activity) {
        super(activity);
    }

    protected abstract List<Fst> firstItems();

    protected abstract List<Snd> secondItems(int firstIndex);

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnPickListener(OnPickListener<Fst, Snd, Trd> listener) {
        this.listener = listener;
    }

    public Fst getSelectedFirstItem() {
        return firstItems().get(firstIndex);
    }

    public Snd getSelectedSecondItem() {
        return secondItems(firstIndex).get(secondIndex);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        NumberPicker firstWheel = addWheel(row);
        secondWheel = addWheel(row);
        setItems(firstWheel, firstItems(), firstIndex);
        setItems(secondWheel, secondItems(firstIndex), secondIndex);
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                firstIndex = newVal;
                setItems(secondWheel, secondItems(newVal), secondWheel.getValue());
            }
        });
    }

    @Override
    protected void onSubmit() {
        secondIndex = secondWheel.getValue();
        if (listener != null) {
            listener.onPicked(getSelectedFirstItem(), getSelectedSecondItem(), null);
        }
    }

    public interface OnPickListener<Fst, Snd, Trd> {
        void onPicked(Fst first, Snd second, Trd third);
    }
}
