/*
 * Stand-in for Banner's BannerConfig (com.youth.banner): where the page dots sit.
 */
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {

    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
