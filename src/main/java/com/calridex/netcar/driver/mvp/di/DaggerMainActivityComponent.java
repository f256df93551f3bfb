package com.calridex.netcar.driver.mvp.di;

import a.a.c;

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
import com.calridex.netcar.driver.ui.RouteOrderActivityInjector;
import com.calridex.netcar.driver.ui.SetActivity;
import com.calridex.netcar.driver.ui.SetActivityInjector;
import com.calridex.netcar.driver.ui.ShareActivity;
import com.calridex.netcar.driver.ui.ShareActivity1;
import com.calridex.netcar.driver.ui.ShareActivity1Injector;
import com.calridex.netcar.driver.ui.ShareActivity2;
import com.calridex.netcar.driver.ui.ShareActivity2Injector;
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

/**
 * One presenter provider is built from the module and shared by every activity injector. Each
 * inject method fills in the given activity and returns that same instance.
 */
public final class DaggerMainActivityComponent implements ActivityInjector {
  /**
   * One injector per activity type, assigned only in initialize. Adding an activity needs a field,
   * an assignment there and an inject override, or the override would call through a null field.
   */
  private a.a_2<MainActivity1> mainActivity1MembersInjector;
  
  private a.a_2<MainActivity> mainActivityMembersInjector;
  
  private a.a_2<SplashActivity> splashActivityMembersInjector;
  
  private a.a_2<LoginActivity> loginActivityMembersInjector;
  
  private a.a_2<SetActivity> setActivityMembersInjector;
  
  private a.a_2<OrderReceivingSetActivity1> orderReceivingSetActivity1MembersInjector;
  
  private a.a_2<RegisterActivity> registerActivityMembersInjector;
  
  private a.a_2<NetCarDriverInfoRegisterActivity> netCarDriverInfoRegisterActivityMembersInjector;
  
  private a.a_2<NetCarInfoRegisterActivity> netCarInfoRegisterActivityMembersInjector;
  
  private a.a_2<RouteOrderActivity> routeOrderActivityMembersInjector;
  
  private a.a_2<AccountBalanceActivity> accountBalanceActivityMembersInjector;
  
  private a.a_2<BalanceObviousActivity> balanceObviousActivityMembersInjector;
  
  private a.a_2<MyBankActivity> myBankActivityMembersInjector;
  
  private a.a_2<BindBankActivity> bindBankActivityMembersInjector;
  
  private a.a_2<WithdrawtoActivity> withdrawtoActivityMembersInjector;
  
  private a.a_2<OrderFlowActivity> orderFlowActivityMembersInjector;
  
  private a.a_2<WebViewActivity> webViewActivityMembersInjector;
  
  /**
   * The presenter provider is built from the model and activity providers, so those two must be
   * assigned before it.
   */
  private javax.a.a_2<BaseView> modelProvider;
  
  private javax.a.a_2<RxAppCompatActivity> activityProvider;
  
  private javax.a.a_2<DriverOrderPresenter> presenterProvider;
  
  private a.a_2<TaxiDriverInfoRegisterActivity> taxiDriverInfoRegisterActivityMembersInjector;
  
  private a.a_2<TaxiInfoRegisterActivity> taxiInfoRegisterActivityMembersInjector;
  
  private a.a_2<CarBrandSelectActivity> carBrandSelectActivityMembersInjector;
  
  private a.a_2<IntercityOrderActivity> intercityOrderActivityMembersInjector;
  
  private a.a_2<TaxiOrderFlowActivity> taxiOrderFlowActivityMembersInjector;
  
  private a.a_2<IntercityOrderFlowActivity> intercityOrderFlowActivityMembersInjector;
  
  private a.a_2<TaxiDriverInfoActivity> taxiDriverInfoActivityMembersInjector;
  
  private a.a_2<NetCarDriverInfoActivity> netCarDriverInfoActivityMembersInjector;
  
  private a.a_2<WithdrawCashDetailActivity> withdrawCashDetailActivityMembersInjector;
  
  private a.a_2<TaxiInfoActivity> taxiInfoActivityMembersInjector;
  
  private a.a_2<NetCarInfoActivity> netCarInfoActivityMembersInjector;
  
  private a.a_2<ShareActivity1> shareActivity1MembersInjector;
  
  private a.a_2<ShareActivity2> shareActivity2MembersInjector;
  
  private a.a_2<AuditActivity> auditActivityMembersInjector;
  
  private a.a_2<SpecialLineOrderActivity> specialLineOrderActivityMembersInjector;
  
  private a.a_2<SpecialLineOrderFlowActivity> specialLineOrderFlowActivityMembersInjector;
  
  private a.a_2<IdeaFeedBackActivity> ideaFeedBackActivityMembersInjector;
  
  private a.a_2<MessageActivity> messageActivityMembersInjector;
  
  private a.a_2<SpacialLinOrderActivity1> spacialLinOrderActivity1MembersInjector;
  
  private a.a_2<FaceLivenDiscernActivity> faceLivenDiscernActivityMembersInjector;
  
  private a.a_2<InviteRecordActivity> inviteRecordActivityMembersInjector;
  
  /**
   * Reachable only through Builder.build, which has already rejected a missing module. The assert
   * runs only when assertions are enabled.
   */
  private DaggerMainActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  /**
   * Set mainActivityModule and appComponent, in either order, before calling build.
   */
  public static Builder builder() {  
    return new Builder();
  }
  
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.modelProvider =
        c.a(ModelFactory.create(builder.mainActivityModule));
    this.activityProvider =
        c.a(ActivityFactory.create(builder.mainActivityModule));
    // All three providers come from the same mainActivityModule instance.
    this.presenterProvider =
        c.a(PresenterFactory.create(builder.mainActivityModule, modelProvider, activityProvider));
    // Every injector from here on takes the same presenterProvider, so all listed activities draw
    // their presenter from one source.
    this.mainActivity1MembersInjector =
        MainActivity1MembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.mainActivityMembersInjector =
        MainActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.splashActivityMembersInjector =
        SplashActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.loginActivityMembersInjector =
        LoginActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.setActivityMembersInjector =
        SetActivityInjector.create(a.a.b_2.a(), presenterProvider);
    this.orderReceivingSetActivity1MembersInjector =
        OrderReceivingSetActivity1MembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.registerActivityMembersInjector =
        RegisterActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.netCarDriverInfoRegisterActivityMembersInjector =
        NetCarDriverInfoRegisterActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.netCarInfoRegisterActivityMembersInjector =
        NetCarInfoRegisterActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.routeOrderActivityMembersInjector =
        RouteOrderActivityInjector.create(a.a.b_2.a(), presenterProvider);
    this.accountBalanceActivityMembersInjector =
        AccountBalanceActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.balanceObviousActivityMembersInjector =
        BalanceObviousActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.myBankActivityMembersInjector =
        MyBankActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.bindBankActivityMembersInjector =
        BindBankActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.withdrawtoActivityMembersInjector =
        WithdrawtoActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.orderFlowActivityMembersInjector =
        OrderFlowActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.webViewActivityMembersInjector =
        WebViewActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.taxiDriverInfoRegisterActivityMembersInjector =
        TaxiDriverInfoRegisterActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.taxiInfoRegisterActivityMembersInjector =
        TaxiInfoRegisterActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.carBrandSelectActivityMembersInjector =
        CarBrandSelectActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.intercityOrderActivityMembersInjector =
        IntercityOrderActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.taxiOrderFlowActivityMembersInjector =
        TaxiOrderFlowActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.intercityOrderFlowActivityMembersInjector =
        IntercityOrderFlowActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.taxiDriverInfoActivityMembersInjector =
        TaxiDriverInfoActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.netCarDriverInfoActivityMembersInjector =
        NetCarDriverInfoActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    // The remaining assignments follow the same shape; keep exactly one per injector field
    // declared above.
    this.withdrawCashDetailActivityMembersInjector = WithdrawCashDetailActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.taxiInfoActivityMembersInjector = TaxiInfoActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.netCarInfoActivityMembersInjector = NetCarInfoActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.shareActivity1MembersInjector = ShareActivity1Injector.create(a.a.b_2.a(), presenterProvider);
    this.shareActivity2MembersInjector = ShareActivity2Injector.create(a.a.b_2.a(), presenterProvider);
    this.auditActivityMembersInjector = AuditActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.specialLineOrderActivityMembersInjector = SpecialLineOrderActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.specialLineOrderFlowActivityMembersInjector = SpecialLineOrderFlowActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.ideaFeedBackActivityMembersInjector = IdeaFeedBackActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.messageActivityMembersInjector = MessageActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.spacialLinOrderActivity1MembersInjector = SpacialLinOrderActivity1MembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.faceLivenDiscernActivityMembersInjector = FaceLivenDiscernActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
    this.inviteRecordActivityMembersInjector = InviteRecordActivityMembersInjector.create(a.a.b_2.a(), presenterProvider);
  }
  
  /**
   * Injects in place and returns the argument, so the call can be used inline.
   */
  @Override
  public MainActivity1 inject(MainActivity1 activity) {  
    mainActivity1MembersInjector.a(activity);
    return activity;
  }
  
  /**
   * MainActivity and MainActivity1 are separate types with separate injectors, yet both reach the
   * same presenter provider.
   */
  @Override
  public MainActivity inject(MainActivity activity) {  
    mainActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public SplashActivity inject(SplashActivity activity) {  
    splashActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public LoginActivity inject(LoginActivity activity) {  
    loginActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public SetActivity inject(SetActivity activity) {  
    setActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public OrderReceivingSetActivity1 inject(OrderReceivingSetActivity1 activity) {  
    orderReceivingSetActivity1MembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public RegisterActivity inject(RegisterActivity activity) {  
    registerActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public NetCarDriverInfoRegisterActivity inject(NetCarDriverInfoRegisterActivity activity) {  
    netCarDriverInfoRegisterActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public NetCarInfoRegisterActivity inject(NetCarInfoRegisterActivity activity) {  
    netCarInfoRegisterActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public RouteOrderActivity inject(RouteOrderActivity activity) {  
    routeOrderActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public AccountBalanceActivity inject(AccountBalanceActivity activity) {  
    accountBalanceActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public BalanceObviousActivity inject(BalanceObviousActivity activity) {  
    balanceObviousActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public MyBankActivity inject(MyBankActivity activity) {  
    myBankActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public BindBankActivity inject(BindBankActivity activity) {  
    bindBankActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public WithdrawtoActivity inject(WithdrawtoActivity activity) {  
    withdrawtoActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public OrderFlowActivity inject(OrderFlowActivity activity) {  
    orderFlowActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public WebViewActivity inject(WebViewActivity activity) {  
    webViewActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public TaxiDriverInfoRegisterActivity inject(TaxiDriverInfoRegisterActivity activity) {  
    taxiDriverInfoRegisterActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public TaxiInfoRegisterActivity inject(TaxiInfoRegisterActivity activity) {  
    taxiInfoRegisterActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public CarBrandSelectActivity inject(CarBrandSelectActivity activity) {  
    carBrandSelectActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public IntercityOrderActivity inject(IntercityOrderActivity activity) {  
    intercityOrderActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public TaxiOrderFlowActivity inject(TaxiOrderFlowActivity activity) {  
    taxiOrderFlowActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public IntercityOrderFlowActivity inject(IntercityOrderFlowActivity activity) {  
    intercityOrderFlowActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public TaxiDriverInfoActivity inject(TaxiDriverInfoActivity activity) {  
    taxiDriverInfoActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public NetCarDriverInfoActivity inject(NetCarDriverInfoActivity activity) {
    netCarDriverInfoActivityMembersInjector.a(activity);
    return activity;
  }
  
  @Override
  public WithdrawCashDetailActivity inject(WithdrawCashDetailActivity activity) {
    withdrawCashDetailActivityMembersInjector.a(activity);
    return activity;
  }

  @Override
  public TaxiInfoActivity inject(TaxiInfoActivity activity) {
    taxiInfoActivityMembersInjector.a(activity);
    return activity;
  }

  @Override
  public NetCarInfoActivity inject(NetCarInfoActivity activity) {
    netCarInfoActivityMembersInjector.a(activity);
    return activity;
  }

  /**
   * ShareActivity has no injector field and is not wired to presenterProvider; it goes through
   * a.a.b_2.a() on each call instead.
   */
  @Override
  public ShareActivity inject(ShareActivity shareActivity) {
    a.a.b_2.a().a(shareActivity);
    return shareActivity;
  }

  /**
   * ShareActivity1 and ShareActivity2, unlike ShareActivity, use injectors built with
   * presenterProvider.
   */
  @Override
  public ShareActivity1 inject(ShareActivity1 shareActivity1) {
    shareActivity1MembersInjector.a(shareActivity1);
    return shareActivity1;
  }

  @Override
  public ShareActivity2 inject(ShareActivity2 shareActivity2) {
    shareActivity2MembersInjector.a(shareActivity2);
    return shareActivity2;
  }

  @Override
  public AuditActivity inject(AuditActivity activity) {
    auditActivityMembersInjector.a(activity);
    return activity;
  }

  @Override
  public SpecialLineOrderActivity inject(SpecialLineOrderActivity activity) {
    specialLineOrderActivityMembersInjector.a(activity);
    return activity;
  }

  @Override
  public SpecialLineOrderFlowActivity inject(SpecialLineOrderFlowActivity activity) {
    specialLineOrderFlowActivityMembersInjector.a(activity);
    return activity;
  }

  @Override
  public IdeaFeedBackActivity inject(IdeaFeedBackActivity activity) {
    ideaFeedBackActivityMembersInjector.a(activity);
    return activity;
  }

  @Override
  public MessageActivity inject(MessageActivity activity) {
    messageActivityMembersInjector.a(activity);
    return activity;
  }

  /**
   * SpacialLinOrderActivity1 and SpecialLineOrderActivity are distinct types with distinct
   * injectors; keep each spelling as declared.
   */
  @Override
  public SpacialLinOrderActivity1 inject(SpacialLinOrderActivity1 activity) {
    spacialLinOrderActivity1MembersInjector.a(activity);
    return activity;
  }

  @Override
  public FaceLivenDiscernActivity inject(FaceLivenDiscernActivity activity) {
    faceLivenDiscernActivityMembersInjector.a(activity);
    return activity;
  }

  @Override
  public InviteRecordActivity inject(InviteRecordActivity activity) {
    inviteRecordActivityMembersInjector.a(activity);
    return activity;
  }

  public static final class Builder {
    /**
     * Both stay null until their setters run, and build checks each one.
     */
    private PresenterModule mainActivityModule;
    
    private AppComponent appComponent;
    
    private Builder() {  
    }
    
    /**
     * A missing module throws IllegalStateException here, before any provider is created. The
     * return type is the interface, not this class.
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
     * Rejects null at the call, so the error names the argument instead of surfacing at build. A
     * second call replaces the earlier module.
     */
    public Builder mainActivityModule(PresenterModule mainActivityModule) {  
      if (mainActivityModule == null) {
        throw new NullPointerException("mainActivityModule");
      }
      this.mainActivityModule = mainActivityModule;
      return this;
    }
    
    /**
     * Same rule as mainActivityModule: null throws at once, and a repeated call overwrites the
     * previous value.
     */
    public Builder appComponent(AppComponent appComponent) {  
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
