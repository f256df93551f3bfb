/*
 * Stand-in for AndroidPicker's CarNumberPicker (cn.qqtheme.framework.picker): a plate prefix picker,
 * the province character on the first wheel and the city letter (A-Z without I and O) on the second.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.CarNumberCity;
import cn.qqtheme.framework.entity.CarNumberProvince;

public class CarNumberPicker extends LinkagePicker<CarNumberProvince, CarNumberCity, Void> {

    private static final String PROVINCES = "京津冀晋蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新";

    private final List<CarNumberProvince> provinces = new ArrayList<>();
    private final List<CarNumberCity> cities = new ArrayList<>();

    public CarNumberPicker(Activity activity) {
        super(activity);
        for (int i = 0; i < PROVINCES.length(); i++) {
            provinces.add(new CarNumberProvince(PROVINCES.substring(i, i + 1)));
        }
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            if (letter != 'I' && letter != 'O') {
                cities.add(new CarNumberCity(String.valueOf(letter)));
            }
        }
    }

    @Override
    protected List<CarNumberProvince> firstItems() {
        return provinces;
    }

    @Override
    protected List<CarNumberCity> secondItems(int firstIndex) {
        return cities;
    }
}
