/*
 * Shows a three-page welcome banner and reveals a button to the login screen only while the last
 * page is selected. initData builds the image list and starts the banner with a centred indicator.
 * A page listener then toggles the button, and tapping the button opens LoginActivity.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.customview.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class GuideHelpActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_last_main)
    TextView btnLastMain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidehelp;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initComponent(AppComponent component) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is final so the anonymous page listener can read its size; the last index (2
        // here) is the page that shows the button.
        final List<Integer> images = new ArrayList<>();
        images.add(R.drawable.welcome_1);
        images.add(R.drawable.welcome_2);
        images.add(R.drawable.welcome_3);
        banner.setImageLoader(new BannerImageLoader()).setImages(images).setIndicatorGravity(BannerConfig.CENTER).start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == images.size() - 1) {
                    btnLastMain.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so swiping back from the last page also takes
                    // the button out of the layout.
                    btnLastMain.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //滑动状态的回调
            }
        });
        btnLastMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish removes the guide from the back stack, so Back from the login screen does
                // not reopen it.
                Intent intent = new Intent(GuideHelpActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
