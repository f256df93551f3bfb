/*
 * Stand-in for SwipeButton's listener (com.ebanx.swipebtn): told each time the button turns
 * active or inactive.
 */
package com.ebanx.swipebtn;

public interface OnStateChangeListener {

    void onStateChange(boolean active);
}
