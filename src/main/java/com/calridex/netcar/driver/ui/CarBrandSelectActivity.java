/*
 * Shows a brand list with an index bar and hands the picked brand to listeners on the RxBus.
 * initData reads the brand data through SignUtils and fills a RecCarAdapter. It then passes the
 * list, adapter, RecyclerView and IndexLayout to the presenter to wire up the index. A click on a
 * brand posts a "car_brand" event carrying its name and closes the screen.
 */
package com.calridex.netcar.driver.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.BaseActivity;
import com.calridex.netcar.driver.R;
import com.calridex.netcar.driver.adapter.RecCarAdapter;
import com.calridex.netcar.driver.bus.Event;
import com.calridex.netcar.driver.bus.RxBus;
import com.calridex.netcar.driver.mvp.callback.ResultCallbacks;
import com.calridex.netcar.driver.mvp.di.DaggerMainActivityComponent;
import com.calridex.netcar.driver.mvp.model.CarBean;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.utils.SignUtils;

import java.util.List;

import javax.inject.Inject;

import qdx.indexbarlayout.IndexLayout;

public class CarBrandSelectActivity extends BaseActivity
        implements ResultCallbacks.ItemCallback {

    @BindView(R.id.recView)
    RecyclerView recView;
    @BindView(R.id.index_layout)
    IndexLayout indexLayout;

    @Inject
    public DriverOrderPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Dagger injects the presenter, and PresenterModule receives this activity as its result
     * callback, though every callback in this class is empty.
     */
    @Override
    protected void initComponent(AppComponent mAppComponent) {
        DaggerMainActivityComponent.builder().appComponent(mAppComponent)
                .presenterModule(new PresenterModule(this, activity))
                .build().inject(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle2("车辆品牌");
        SignUtils signUtils = new SignUtils();
        // The brand list comes from SignUtils.getCarBrands, not from a request made through the
        // presenter.
        CarBean bean = signUtils.getCarBrands(this);
        List<CarBean.CarInfo> dataList = bean.getData();
        RecCarAdapter adapter = new RecCarAdapter(this);
        adapter.setData(dataList);
        presenter.showCarIndex(this, indexLayout, recView, adapter, dataList);

        adapter.setOnItemClickListener(new RecCarAdapter.OnItemClickListener() {
            @Override
            public void onBrandSelected(int position, String brandName) {
                // The tag "car_brand" identifies this event on the bus. Only the brand name
                // travels with it, not the position.
                Event<String> event = new Event<>();
                event.tag = "car_brand";
                event.data = brandName;
                RxBus.getInstance().post(event);
                finish();
            }
        });
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onResult(Object t, String form) {

    }

    @Override
    public void onResult(String msg, String form) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_brand_select_activity;
    }
}
