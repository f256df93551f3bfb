/*
 * Dagger component that implements ActivityInjector. The Builder collects a PresenterModule and an
 * AppComponent, and build checks that both are set. initialize then wires three cached providers
 * from the module: a BaseView, an RxAppCompatActivity, and a DriverOrderPresenter built from those
 * two. Each activity type then gets a MembersInjector that receives the shared presenterProvider.
 * Each inject overload runs the matching injector on the activity it is given and returns that
 * activity. ShareActivity alone uses a no-op injector. Because the providers are cached per
 * component instance, two components built separately hold separate presenters.
 */
package com.calridex.netcar.driver.mvp.di;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.calridex.netcar.driver.AppComponent;
import com.calridex.netcar.driver.mvp.callback.BaseView;
import com.calridex.netcar.driver.mvp.module.ActivityFactory;
import com.calridex.netcar.driver.mvp.module.ModelFactory;
import com.calridex.netcar.driver.mvp.module.PresenterFactory;
import com.calridex.netcar.driver.mvp.module.PresenterModule;
import com.calridex.netcar.driver.mvp.presenter.DriverOrderPresenter;
import com.calridex.netcar.driver.ui.AccountBalanceActivity;
import com.calridex.netcar.driver.ui.AccountBalanceActivityMembersInjector;
import com.calridex.netcar.driver.ui.AuditActivity;
import com.calridex.netcar.driver.ui.AuditActivityMembersInjector;
import com.calridex.netcar.driver.ui.BalanceObviousActivity;
import com.calridex.netcar.driver.ui.BalanceObviousActivityMembersInjector;
import com.calridex.netcar.driver.ui.BindBankActivity;
import com.calridex.netcar.driver.ui.BindBankActivityMembersInjector;
import com.calridex.netcar.driver.ui.CarBrandSelectActivity;
import com.calridex.netcar.driver.ui.CarBrandSelectActivityMembersInjector;
import com.calridex.netcar.driver.ui.FaceLivenDiscernActivity;
import com.calridex.netcar.driver.ui.FaceLivenDiscernActivityMembersInjector;
import com.calridex.netcar.driver.ui.IdeaFeedBackActivity;
import com.calridex.netcar.driver.ui.IdeaFeedBackActivityMembersInjector;
import com.calridex.netcar.driver.ui.IntercityOrderActivity;
import com.calridex.netcar.driver.ui.IntercityOrderActivityMembersInjector;
import com.calridex.netcar.driver.ui.IntercityOrderFlowActivity;
import com.calridex.netcar.driver.ui.IntercityOrderFlowActivityMembersInjector;
import com.calridex.netcar.driver.ui.InviteRecordActivity;
import com.calridex.netcar.driver.ui.InviteRecordActivityMembersInjector;
import com.calridex.netcar.driver.ui.LoginActivity;
import com.calridex.netcar.driver.ui.LoginActivityMembersInjector;
import com.calridex.netcar.driver.ui.MainActivity;
import com.calridex.netcar.driver.ui.MainActivity1;
import com.calridex.netcar.driver.ui.MainActivity1MembersInjector;
import com.calridex.netcar.driver.ui.MainActivityMembersInjector;
import com.calridex.netcar.driver.ui.MessageActivity;
import com.calridex.netcar.driver.ui.MessageActivityMembersInjector;
import com.calridex.netcar.driver.ui.MyBankActivity;
import com.calridex.netcar.driver.ui.MyBankActivityMembersInjector;
import com.calridex.netcar.driver.ui.NetCarDriverInfoActivity;
import com.calridex.netcar.driver.ui.NetCarDriverInfoActivityMembersInjector;
import com.calridex.netcar.driver.ui.NetCarDriverInfoRegisterActivity;
import com.calridex.netcar.driver.ui.NetCarDriverInfoRegisterActivityMembersInjector;
import com.calridex.netcar.driver.ui.NetCarInfoActivity;
import com.calridex.netcar.driver.ui.NetCarInfoActivityMembersInjector;
import com.calridex.netcar.driver.ui.NetCarInfoRegisterActivity;
import com.calridex.netcar.driver.ui.NetCarInfoRegisterActivityMembersInjector;
import com.calridex.netcar.driver.ui.OrderFlowActivity;
import com.calridex.netcar.driver.ui.OrderFlowActivityMembersInjector;
import com.calridex.netcar.driver.ui.OrderReceivingSetActivity1;
import com.calridex.netcar.driver.ui.OrderReceivingSetActivity1MembersInjector;
import com.calridex.netcar.driver.ui.RegisterActivity;
import com.calridex.netcar.driver.ui.RegisterActivityMembersInjector;
import com.calridex.netcar.driver.ui.RouteOrderActivity;
import com.calridex.netcar.driver.ui.RouteOrderActivityMembersInjector;
import com.calridex.netcar.driver.ui.SetActivity;
import com.calridex.netcar.driver.ui.SetActivityMembersInjector;
import com.calridex.netcar.driver.ui.ShareActivity;
import com.calridex.netcar.driver.ui.ShareActivity1;
import com.calridex.netcar.driver.ui.ShareActivity1MembersInjector;
import com.calridex.netcar.driver.ui.ShareActivity2;
import com.calridex.netcar.driver.ui.ShareActivity2MembersInjector;
import com.calridex.netcar.driver.ui.SpacialLinOrderActivity1;
import com.calridex.netcar.driver.ui.SpacialLinOrderActivity1MembersInjector;
import com.calridex.netcar.driver.ui.SpecialLineOrderActivity;
import com.calridex.netcar.driver.ui.SpecialLineOrderActivityMembersInjector;
import com.calridex.netcar.driver.ui.SpecialLineOrderFlowActivity;
import com.calridex.netcar.driver.ui.SpecialLineOrderFlowActivityMembersInjector;
import com.calridex.netcar.driver.ui.SplashActivity;
import com.calridex.netcar.driver.ui.SplashActivityMembersInjector;
import com.calridex.netcar.driver.ui.TaxiDriverInfoActivity;
import com.calridex.netcar.driver.ui.TaxiDriverInfoActivityMembersInjector;
import com.calridex.netcar.driver.ui.TaxiDriverInfoRegisterActivity;
import com.calridex.netcar.driver.ui.TaxiDriverInfoRegisterActivityMembersInjector;
import com.calridex.netcar.driver.ui.TaxiInfoActivity;
import com.calridex.netcar.driver.ui.TaxiInfoActivityMembersInjector;
import com.calridex.netcar.driver.ui.TaxiInfoRegisterActivity;
import com.calridex.netcar.driver.ui.TaxiInfoRegisterActivityMembersInjector;
import com.calridex.netcar.driver.ui.TaxiOrderFlowActivity;
import com.calridex.netcar.driver.ui.TaxiOrderFlowActivityMembersInjector;
import com.calridex.netcar.driver.ui.WebViewActivity;
import com.calridex.netcar.driver.ui.WebViewActivityMembersInjector;
import com.calridex.netcar.driver.ui.WithdrawCashDetailActivity;
import com.calridex.netcar.driver.ui.WithdrawCashDetailActivityMembersInjector;
import com.calridex.netcar.driver.ui.WithdrawtoActivity;
import com.calridex.netcar.driver.ui.WithdrawtoActivityMembersInjector;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public final class DaggerMainActivityComponent implements ActivityInjector {
  /**
   * Every injector field is assigned in initialize, which the constructor runs before any instance
   * escapes, so inject never sees a null field.
   */
  private MembersInjector<MainActivity1> mainActivity1MembersInjector;
  
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  
  private MembersInjector<SetActivity> setActivityMembersInjector;
  
  private MembersInjector<OrderReceivingSetActivity1> orderReceivingSetActivity1MembersInjector;
  
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  
  private MembersInjector<NetCarDriverInfoRegisterActivity> netCarDriverInfoRegisterActivityMembersInjector;
  
  private MembersInjector<NetCarInfoRegisterActivity> netCarInfoRegisterActivityMembersInjector;
  
  private MembersInjector<RouteOrderActivity> routeOrderActivityMembersInjector;
  
  private MembersInjector<AccountBalanceActivity> accountBalanceActivityMembersInjector;
  
  private MembersInjector<BalanceObviousActivity> balanceObviousActivityMembersInjector;
  
  private MembersInjector<MyBankActivity> myBankActivityMembersInjector;
  
  private MembersInjector<BindBankActivity> bindBankActivityMembersInjector;
  
  private MembersInjector<WithdrawtoActivity> withdrawtoActivityMembersInjector;
  
  private MembersInjector<OrderFlowActivity> orderFlowActivityMembersInjector;
  
  private MembersInjector<WebViewActivity> webViewActivityMembersInjector;
  
  /**
   * Each of the three providers is wrapped in DoubleCheck, so its factory runs at most once per
   * component and later get() calls return the cached object.
   */
  private Provider<BaseView> modelProvider;
  
  /**
   * The activity comes from the PresenterModule; the activity passed to any inject method is not
   * handed to this provider.
   */
  private Provider<RxAppCompatActivity> activityProvider;
  
  /**
   * Depends on modelProvider and activityProvider, so it has to be assigned after both of them.
   */
  private Provider<DriverOrderPresenter> presenterProvider;
  
  private MembersInjector<TaxiDriverInfoRegisterActivity> taxiDriverInfoRegisterActivityMembersInjector;
  
  private MembersInjector<TaxiInfoRegisterActivity> taxiInfoRegisterActivityMembersInjector;
  
  private MembersInjector<CarBrandSelectActivity> carBrandSelectActivityMembersInjector;
  
  private MembersInjector<IntercityOrderActivity> intercityOrderActivityMembersInjector;
  
  private MembersInjector<TaxiOrderFlowActivity> taxiOrderFlowActivityMembersInjector;
  
  private MembersInjector<IntercityOrderFlowActivity> intercityOrderFlowActivityMembersInjector;
  
  private MembersInjector<TaxiDriverInfoActivity> taxiDriverInfoActivityMembersInjector;
  
  private MembersInjector<NetCarDriverInfoActivity> netCarDriverInfoActivityMembersInjector;
  
  private MembersInjector<WithdrawCashDetailActivity> withdrawCashDetailActivityMembersInjector;
  
  private MembersInjector<TaxiInfoActivity> taxiInfoActivityMembersInjector;
  
  private MembersInjector<NetCarInfoActivity> netCarInfoActivityMembersInjector;
  
  /**
   * ShareActivity has no field of its own; only ShareActivity1 and ShareActivity2 keep stored
   * injectors.
   */
  private MembersInjector<ShareActivity1> shareActivity1MembersInjector;
  
  private MembersInjector<ShareActivity2> shareActivity2MembersInjector;
  
  private MembersInjector<AuditActivity> auditActivityMembersInjector;
  
  private MembersInjector<SpecialLineOrderActivity> specialLineOrderActivityMembersInjector;
  
  private MembersInjector<SpecialLineOrderFlowActivity> specialLineOrderFlowActivityMembersInjector;
  
  private MembersInjector<IdeaFeedBackActivity> ideaFeedBackActivityMembersInjector;
  
  private MembersInjector<MessageActivity> messageActivityMembersInjector;
  
  private MembersInjector<SpacialLinOrderActivity1> spacialLinOrderActivity1MembersInjector;
  
  private MembersInjector<FaceLivenDiscernActivity> faceLivenDiscernActivityMembersInjector;
  
  /**
   * This is the last injector field. A new activity type needs a field here, an assignment in
   * initialize and an inject overload.
   */
  private MembersInjector<InviteRecordActivity> inviteRecordActivityMembersInjector;
  
  private DaggerMainActivityComponent(Builder builder) {  
    // build() has already rejected unset dependencies; this assert only catches a null builder,
    // and only when assertions are enabled.
    assert builder != null;
    // Every provider and injector is set here. The constructor is private and reached only from
    // build(), so no inject call can run before this completes.
    initialize(builder);
  }
  
  /**
   * Set presenterModule and appComponent, in either order, before calling build.
   */
  public static Builder builder() {  
    return new Builder();
  }
  
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Order matters. The model and activity providers must exist before PresenterFactory.create is
    // given them, because the fields are read at that moment and would still be null if the lines
    // were swapped.
    this.modelProvider =
        DoubleCheck.provider(ModelFactory.create(builder.mainActivityModule));
    // The same module instance supplies the activity. The DoubleCheck wrapper means one activity
    // object per component however often get() is called.
    this.activityProvider =
        DoubleCheck.provider(ActivityFactory.create(builder.mainActivityModule));
    // Built from the module plus the two cached providers. Wrapping this in DoubleCheck too makes
    // presenterProvider.get() return one presenter per component.
    this.presenterProvider =
        DoubleCheck.provider(PresenterFactory.create(builder.mainActivityModule, modelProvider, activityProvider));
    // In each create call, the first argument, MembersInjectors.noOp(), injects nothing for
    // superclass members. The second is the shared presenterProvider.
    this.mainActivity1MembersInjector =
        MainActivity1MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    // MainActivity and MainActivity1 get separate injector objects, but both receive the same
    // presenterProvider.
    this.mainActivityMembersInjector =
        MainActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.splashActivityMembersInjector =
        SplashActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.loginActivityMembersInjector =
        LoginActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.setActivityMembersInjector =
        SetActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.orderReceivingSetActivity1MembersInjector =
        OrderReceivingSetActivity1MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.registerActivityMembersInjector =
        RegisterActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.netCarDriverInfoRegisterActivityMembersInjector =
        NetCarDriverInfoRegisterActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.netCarInfoRegisterActivityMembersInjector =
        NetCarInfoRegisterActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.routeOrderActivityMembersInjector =
        RouteOrderActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.accountBalanceActivityMembersInjector =
        AccountBalanceActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.balanceObviousActivityMembersInjector =
        BalanceObviousActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.myBankActivityMembersInjector =
        MyBankActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.bindBankActivityMembersInjector =
        BindBankActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.withdrawtoActivityMembersInjector =
        WithdrawtoActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.orderFlowActivityMembersInjector =
        OrderFlowActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.webViewActivityMembersInjector =
        WebViewActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.taxiDriverInfoRegisterActivityMembersInjector =
        TaxiDriverInfoRegisterActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.taxiInfoRegisterActivityMembersInjector =
        TaxiInfoRegisterActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.carBrandSelectActivityMembersInjector =
        CarBrandSelectActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.intercityOrderActivityMembersInjector =
        IntercityOrderActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.taxiOrderFlowActivityMembersInjector =
        TaxiOrderFlowActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.intercityOrderFlowActivityMembersInjector =
        IntercityOrderFlowActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.taxiDriverInfoActivityMembersInjector =
        TaxiDriverInfoActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.netCarDriverInfoActivityMembersInjector =
        NetCarDriverInfoActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    // The later assignments follow the same pattern on single lines. Their order among themselves
    // does not matter, since each one reads only presenterProvider, which is already set.
    this.withdrawCashDetailActivityMembersInjector = WithdrawCashDetailActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.taxiInfoActivityMembersInjector = TaxiInfoActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.netCarInfoActivityMembersInjector = NetCarInfoActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.shareActivity1MembersInjector = ShareActivity1MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.shareActivity2MembersInjector = ShareActivity2MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.auditActivityMembersInjector = AuditActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.specialLineOrderActivityMembersInjector = SpecialLineOrderActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.specialLineOrderFlowActivityMembersInjector = SpecialLineOrderFlowActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.ideaFeedBackActivityMembersInjector = IdeaFeedBackActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.messageActivityMembersInjector = MessageActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.spacialLinOrderActivity1MembersInjector = SpacialLinOrderActivity1MembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    this.faceLivenDiscernActivityMembersInjector = FaceLivenDiscernActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
    // However many injectors receive presenterProvider, its DoubleCheck runs PresenterFactory at
    // most once for this component.
    this.inviteRecordActivityMembersInjector = InviteRecordActivityMembersInjector.create(MembersInjectors.noOp(), presenterProvider);
  }
  
  @Override
  public MainActivity1 inject(MainActivity1 activity) {  
    // Delegates to this type's injector and returns the same instance that was passed in, not a
    // copy.
    mainActivity1MembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public MainActivity inject(MainActivity activity) {  
    // MainActivity and MainActivity1 are unrelated overloads. Java picks among all the inject
    // overloads by the argument's compile-time type.
    mainActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public SplashActivity inject(SplashActivity activity) {  
    // If a subclass is passed through a variable of its parent's type, the overload for the parent
    // type is chosen, along with the parent's injector.
    splashActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public LoginActivity inject(LoginActivity activity) {  
    loginActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public SetActivity inject(SetActivity activity) {  
    // Injection changes the given activity in place, so the caller may ignore the return value.
    setActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public OrderReceivingSetActivity1 inject(OrderReceivingSetActivity1 activity) {  
    orderReceivingSetActivity1MembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public RegisterActivity inject(RegisterActivity activity) {  
    // Calling inject twice on the same activity runs the injector twice. Anything drawn from
    // presenterProvider is the same cached object both times.
    registerActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public NetCarDriverInfoRegisterActivity inject(NetCarDriverInfoRegisterActivity activity) {  
    netCarDriverInfoRegisterActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public NetCarInfoRegisterActivity inject(NetCarInfoRegisterActivity activity) {  
    netCarInfoRegisterActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public RouteOrderActivity inject(RouteOrderActivity activity) {  
    // DoubleCheck guards its first creation with synchronization, so the cached providers yield
    // one object per component even if inject is called from several threads.
    routeOrderActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public AccountBalanceActivity inject(AccountBalanceActivity activity) {  
    accountBalanceActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public BalanceObviousActivity inject(BalanceObviousActivity activity) {  
    balanceObviousActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public MyBankActivity inject(MyBankActivity activity) {  
    // The activity being injected is not given to any provider. The presenter's model and activity
    // come from the PresenterModule given to the Builder.
    myBankActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public BindBankActivity inject(BindBankActivity activity) {  
    bindBankActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public WithdrawtoActivity inject(WithdrawtoActivity activity) {  
    withdrawtoActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public OrderFlowActivity inject(OrderFlowActivity activity) {  
    orderFlowActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public WebViewActivity inject(WebViewActivity activity) {  
    // Uses presenterProvider like the others, so it receives the same presenter as MainActivity
    // when both are injected by one component.
    webViewActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public TaxiDriverInfoRegisterActivity inject(TaxiDriverInfoRegisterActivity activity) {  
    taxiDriverInfoRegisterActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public TaxiInfoRegisterActivity inject(TaxiInfoRegisterActivity activity) {  
    taxiInfoRegisterActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public CarBrandSelectActivity inject(CarBrandSelectActivity activity) {  
    carBrandSelectActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public IntercityOrderActivity inject(IntercityOrderActivity activity) {  
    // A component built from a new Builder has its own DoubleCheck caches, so activities injected
    // through it get a different presenter object.
    intercityOrderActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public TaxiOrderFlowActivity inject(TaxiOrderFlowActivity activity) {  
    taxiOrderFlowActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public IntercityOrderFlowActivity inject(IntercityOrderFlowActivity activity) {  
    intercityOrderFlowActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public TaxiDriverInfoActivity inject(TaxiDriverInfoActivity activity) {  
    taxiDriverInfoActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public NetCarDriverInfoActivity inject(NetCarDriverInfoActivity activity) {
    netCarDriverInfoActivityMembersInjector.injectMembers(activity);
    return activity;
  }
  
  @Override
  public WithdrawCashDetailActivity inject(WithdrawCashDetailActivity activity) {
    // Like every stored injector, this one was built with noOp() for its superclass members, so
    // only this type's own injected members are filled.
    withdrawCashDetailActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public TaxiInfoActivity inject(TaxiInfoActivity activity) {
    taxiInfoActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public NetCarInfoActivity inject(NetCarInfoActivity activity) {
    netCarInfoActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * ShareActivity has no injector field and is not wired to presenterProvider; it goes through
   * MembersInjectors.noOp() on each call instead.
   */
  @Override
  public ShareActivity inject(ShareActivity shareActivity) {
    // Nothing here touches presenterProvider, so injecting a ShareActivity never triggers the
    // presenter factory.
    MembersInjectors.<ShareActivity>noOp().injectMembers(shareActivity);
    return shareActivity;
  }

  @Override
  public ShareActivity1 inject(ShareActivity1 shareActivity1) {
    // Unlike ShareActivity, ShareActivity1 and ShareActivity2 use injectors built in initialize.
    shareActivity1MembersInjector.injectMembers(shareActivity1);
    return shareActivity1;
  }

  @Override
  public ShareActivity2 inject(ShareActivity2 shareActivity2) {
    shareActivity2MembersInjector.injectMembers(shareActivity2);
    return shareActivity2;
  }

  @Override
  public AuditActivity inject(AuditActivity activity) {
    // Same delegation as above. The returned activity is the argument itself.
    auditActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SpecialLineOrderActivity inject(SpecialLineOrderActivity activity) {
    specialLineOrderActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SpecialLineOrderFlowActivity inject(SpecialLineOrderFlowActivity activity) {
    specialLineOrderFlowActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public IdeaFeedBackActivity inject(IdeaFeedBackActivity activity) {
    ideaFeedBackActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public MessageActivity inject(MessageActivity activity) {
    messageActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public SpacialLinOrderActivity1 inject(SpacialLinOrderActivity1 activity) {
    spacialLinOrderActivity1MembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public FaceLivenDiscernActivity inject(FaceLivenDiscernActivity activity) {
    // Shares the component's presenterProvider like the other stored injectors.
    faceLivenDiscernActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  @Override
  public InviteRecordActivity inject(InviteRecordActivity activity) {
    // Last overload. Each stored injector field has exactly one inject overload that uses it.
    inviteRecordActivityMembersInjector.injectMembers(activity);
    return activity;
  }

  /**
   * Collects the two required dependencies. Each setter throws NullPointerException on null at
   * once, and build() throws IllegalStateException for any dependency never set.
   */
  public static final class Builder {
    private PresenterModule mainActivityModule;
    
    private AppComponent appComponent;
    
    private Builder() {  
    }
    
    /**
     * Returns the interface type, so callers see only the inject overloads. The module is checked
     * before appComponent, so if both are missing the message names the module.
     */
    public ActivityInjector build() {  
      if (mainActivityModule == null) {
        throw new IllegalStateException("mainActivityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerMainActivityComponent(this);
    }
    
    /**
     * Calling this twice keeps the last module given. The module is stored in the field named
     * mainActivityModule.
     */
    public Builder presenterModule(PresenterModule mainActivityModule) {  
      if (mainActivityModule == null) {
        throw new NullPointerException("mainActivityModule");
      }
      this.mainActivityModule = mainActivityModule;
      return this;
    }
    
    /**
     * Stores the component; build() requires it to be non-null.
     */
    public Builder appComponent(AppComponent appComponent) {  
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }

    /**
     * Alias of appComponent(...): same null check, same field, and the same builder returned for
     * chaining.
     */
    public Builder initialize(AppComponent appComponent) {
      return appComponent(appComponent);
    }
  }
}
