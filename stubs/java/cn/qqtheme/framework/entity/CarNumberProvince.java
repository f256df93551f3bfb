/*
 * Stand-in for AndroidPicker's CarNumberProvince (cn.qqtheme.framework.entity): a province's
 * one-character plate prefix, the first wheel of CarNumberPicker.
 */
package cn.qqtheme.framework.entity;

public class CarNumberProvince {

    private final String name;

    public CarNumberProvince(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
