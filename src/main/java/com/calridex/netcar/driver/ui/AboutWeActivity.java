/*
 * Shows an about screen with its title, the app version read at runtime, and a phone entry that
 * opens the dialer with the service number from string resources.
 */
package com.calridex.netcar.driver.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.utils.AppUtils;

/**
 * 功能描述：关于我们
 */
public class AboutWeActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.tel)
    TextView tel;

    @Override
    protected void initComponent(AppComponent appComponent) {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the version and tel fields; they stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_we_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("关于我们");
        // If reading the version name throws, the error is only logged and the version view keeps
        // whatever text the layout gave it.
        try {
            String appVersionName = AppUtils.getVersionName(this);
            version.setText("当前版本：V"+appVersionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only prefills the dialer, so the user still confirms the call; the
                // number comes from the service_phone string resource.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResString(R.string.service_phone)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
