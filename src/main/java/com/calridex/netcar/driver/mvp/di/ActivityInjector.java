/*
 * Declares one inject overload for each activity class listed in the imports. Each overload takes
 * an activity and returns the same type, so a caller can inject and keep using the result in one
 * expression. No implementation is shown here. The overload chosen depends only on the argument's
 * compile-time type, so a new activity class needs its own entry before it can be passed. There is
 * no shared state and no required order among the methods.
 */
package com.calridex.netcar.driver.mvp.di;

import com.calridex.netcar.driver.ui.AccountBalanceActivity;
import com.calridex.netcar.driver.ui.AuditActivity;
import com.calridex.netcar.driver.ui.BalanceObviousActivity;
import com.calridex.netcar.driver.ui.BindBankActivity;
import com.calridex.netcar.driver.ui.CarBrandSelectActivity;
import com.calridex.netcar.driver.ui.FaceLivenDiscernActivity;
import com.calridex.netcar.driver.ui.IdeaFeedBackActivity;
import com.calridex.netcar.driver.ui.IntercityOrderActivity;
import com.calridex.netcar.driver.ui.IntercityOrderFlowActivity;
import com.calridex.netcar.driver.ui.InviteRecordActivity;
import com.calridex.netcar.driver.ui.LoginActivity;
import com.calridex.netcar.driver.ui.MainActivity;
import com.calridex.netcar.driver.ui.MainActivity1;
import com.calridex.netcar.driver.ui.MessageActivity;
import com.calridex.netcar.driver.ui.MyBankActivity;
import com.calridex.netcar.driver.ui.NetCarDriverInfoActivity;
import com.calridex.netcar.driver.ui.NetCarDriverInfoRegisterActivity;
import com.calridex.netcar.driver.ui.NetCarInfoActivity;
import com.calridex.netcar.driver.ui.NetCarInfoRegisterActivity;
import com.calridex.netcar.driver.ui.OrderFlowActivity;
import com.calridex.netcar.driver.ui.OrderReceivingSetActivity1;
import com.calridex.netcar.driver.ui.RegisterActivity;
import com.calridex.netcar.driver.ui.RouteOrderActivity;
import com.calridex.netcar.driver.ui.SetActivity;
import com.calridex.netcar.driver.ui.ShareActivity;
import com.calridex.netcar.driver.ui.ShareActivity1;
import com.calridex.netcar.driver.ui.ShareActivity2;
import com.calridex.netcar.driver.ui.SpacialLinOrderActivity1;
import com.calridex.netcar.driver.ui.SpecialLineOrderActivity;
import com.calridex.netcar.driver.ui.SpecialLineOrderFlowActivity;
import com.calridex.netcar.driver.ui.SplashActivity;
import com.calridex.netcar.driver.ui.TaxiDriverInfoActivity;
import com.calridex.netcar.driver.ui.TaxiDriverInfoRegisterActivity;
import com.calridex.netcar.driver.ui.TaxiInfoActivity;
import com.calridex.netcar.driver.ui.TaxiInfoRegisterActivity;
import com.calridex.netcar.driver.ui.TaxiOrderFlowActivity;
import com.calridex.netcar.driver.ui.WebViewActivity;
import com.calridex.netcar.driver.ui.WithdrawCashDetailActivity;
import com.calridex.netcar.driver.ui.WithdrawtoActivity;

/**
 * 批量注入
 */

public interface ActivityInjector {


    /**
     * Java picks among these overloads at compile time by the argument's declared type, so an
     * activity held in a variable typed as a general activity class matches none of them, and the
     * call does not compile.
     */
    LoginActivity inject(LoginActivity loginActivity);

    SplashActivity inject(SplashActivity splashActivity);

    WebViewActivity inject(WebViewActivity webViewActivity);


    RegisterActivity inject(RegisterActivity registerActivity);

    /**
     * MainActivity and MainActivity1 have separate entries, and a call binds to the one matching
     * the argument's declared type, so changing the variable's type changes which method runs.
     */
    MainActivity inject(MainActivity mainActivity);

    MainActivity1 inject(MainActivity1 mainActivity);

    NetCarDriverInfoActivity inject(NetCarDriverInfoActivity netCarDriverInfoActivity);

    TaxiDriverInfoActivity inject(TaxiDriverInfoActivity taxiDriverInfoActivity);

    TaxiInfoActivity inject(TaxiInfoActivity taxiInfoActivity);

    NetCarInfoActivity inject(NetCarInfoActivity netCarInfoActivity);

    TaxiInfoRegisterActivity inject(TaxiInfoRegisterActivity taxiInfoRegisterActivity);

    NetCarInfoRegisterActivity inject(NetCarInfoRegisterActivity netCarInfoRegisterActivity);

    CarBrandSelectActivity inject(CarBrandSelectActivity carBrandSelectActivity);

    TaxiDriverInfoRegisterActivity inject(TaxiDriverInfoRegisterActivity taxiDriverInfoRegisterActivity);

    NetCarDriverInfoRegisterActivity inject(NetCarDriverInfoRegisterActivity netCarDriverInfoRegisterActivity);

    SetActivity inject(SetActivity setActivity);

    MessageActivity inject(MessageActivity messageActivity);

    WithdrawtoActivity inject(WithdrawtoActivity withdrawtoActivity);

    IdeaFeedBackActivity inject(IdeaFeedBackActivity ideaFeedBackActivity);

    AccountBalanceActivity inject(AccountBalanceActivity accountBalanceActivity);

    AuditActivity inject(AuditActivity auditActivity);

    FaceLivenDiscernActivity inject(FaceLivenDiscernActivity faceLivenDiscernActivity);

    InviteRecordActivity inject(InviteRecordActivity inviteRecordActivity);

    BindBankActivity inject(BindBankActivity bindBankActivity);


    /**
     * Entries need not follow the import order. Overloads are told apart by parameter type alone,
     * so a second entry for the same activity class is a compile error.
     */
    TaxiOrderFlowActivity inject(TaxiOrderFlowActivity taxiOrderFlowActivity);

    MyBankActivity inject(MyBankActivity myBankActivity);

    WithdrawCashDetailActivity inject(WithdrawCashDetailActivity withdrawCashDetailActivity);

    BalanceObviousActivity inject(BalanceObviousActivity balanceObviousActivity);

    IntercityOrderActivity inject(IntercityOrderActivity intercityOrderActivity);

    /**
     * ShareActivity, ShareActivity1 and ShareActivity2 each have an entry. Deleting one makes
     * calls passing that class fail to compile, unless another overload accepts a supertype of it.
     */
    ShareActivity inject(ShareActivity shareActivity);

    ShareActivity1 inject(ShareActivity1 shareActivity1);

    ShareActivity2 inject(ShareActivity2 shareActivity2);

    IntercityOrderFlowActivity inject(IntercityOrderFlowActivity intercityOrderFlowActivity);

    SpecialLineOrderActivity inject(SpecialLineOrderActivity specialLineOrderActivity);

    /**
     * The overload is resolved by type, so the spelling of the parameter name has no effect on
     * which call is chosen.
     */
    SpacialLinOrderActivity1 inject(SpacialLinOrderActivity1 spacialLinOrderActivity1);

    SpecialLineOrderFlowActivity inject(SpecialLineOrderFlowActivity specialLineOrderFlowActivity);

    OrderReceivingSetActivity1 inject(OrderReceivingSetActivity1 orderReceivingSetActivity1);

    RouteOrderActivity inject(RouteOrderActivity routeOrderActivity);

    /**
     * Each inject returns its argument's type, so a caller may write the result back to the same
     * reference. Whether the returned object is the one passed in depends on the implementation.
     */
    OrderFlowActivity inject(OrderFlowActivity orderFlowActivity);
}
