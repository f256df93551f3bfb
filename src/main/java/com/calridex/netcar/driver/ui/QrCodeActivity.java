/*
 * Shows a QR code built from the "url" intent extra and lets the user save the whole scrollable
 * screen as an image. initData encodes the extra into a 480 by 480 bitmap and shows it through
 * Glide. The save button hides itself, waits briefly, renders the ScrollView's full content with
 * captureScrollView, and hands the result to ImageUtils.
 */
package com.calridex.netcar.driver.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.utils.ImageUtils;
import com.calridex.netcar.driver.utils.QrCodeUtils;

public class QrCodeActivity extends BaseActivity {

    @BindView(R.id.qr_image)
    ImageView qrImage;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.save_btn)
    ImageView saveBtn;


    private String qrUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.qr_code_activity;
    }

    @Override
    protected void initComponent(AppComponent appComponent) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        qrUrl= getIntent().getStringExtra("url");
        Bitmap bitmap = QrCodeUtils.createQrCode(qrUrl, 480, 480);
        // Memory caching is skipped and the disk strategy is NONE, so Glide keeps no cached copy
        // of this generated bitmap.
        Glide.with(activity)
                .load(bitmap)
                .apply(new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .into(qrImage);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden and the capture is posted 50 ms later, which gives the
                // layout time to redraw without it, so the button stays out of the saved image. It
                // is shown again after saving.
                saveBtn.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap= captureScrollView(scrollview);
                        ImageUtils.saveImage(activity,bitmap,"shareImage.jpg");
                        saveBtn.setVisibility(View.VISIBLE);
                        showToast(activity,"图片保存成功");
                    }
                }, 50);

            }
        });

    }


    public static Bitmap captureScrollView(ScrollView scrollView) {
        // The height is the sum of the children's heights, so the bitmap covers all of the
        // scrolled content, not only the visible part. For example, a view 1080 wide with one
        // child 2400 tall gives a 1080 by 2400 ARGB_8888 bitmap, about 10 MB at 4 bytes per pixel.
        // With no children or zero width, createBitmap throws.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();

        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
