/*
 * Stand-in for AndroidPicker's CarNumberCity (cn.qqtheme.framework.entity): a plate's city letter,
 * the second wheel of CarNumberPicker.
 */
package cn.qqtheme.framework.entity;

public class CarNumberCity {

    private final String name;

    public CarNumberCity(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
