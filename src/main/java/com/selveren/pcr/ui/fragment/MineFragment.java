/*
 * Shows the user's personal-center tab. Each time the fragment resumes, becomes visible or is
 * pulled down, it posts the user id to "member/user_info", stores the returned user and account
 * data in the shared DatasManager singleton, and writes balances, order counts and the avatar into
 * the bound views. Two grids route taps either to pages of the task tab inside MainActivity's
 * pager or to other activities and web pages. The withdrawal entry points read the identity flag
 * and bank binding status from DatasManager and either open WithdrawActivity or show a dialog
 * leading to account management. The grid adapters are created in init and are later updated by
 * the load callback.
 */
package com.selveren.pcr.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ReboundScrollView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.task.PersonInfo;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.evenbus.GetBindPInduoduoAccountInfoEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SimpleCallback;
import com.selveren.pcr.ui.activity.personinfo.AccountManageActivity;
import com.selveren.pcr.ui.activity.personinfo.MyPersonalInformationActivity;
import com.selveren.pcr.ui.activity.personinfo.WithdrawActivity;
import com.selveren.pcr.ui.activity.records.CapitalRecordActivity;
import com.selveren.pcr.ui.adapter.MyProgressDataAdapter;
import com.selveren.pcr.ui.adapter.PictureAdapter;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.MyGridView;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.ui.widget.dragimageview.BitmapUtil;
import com.selveren.pcr.ui.widget.glide.GlideCircleTransformWithBorder;
import com.selveren.pcr.ui.widget.inputdialog.QqOnlineUtil;
import com.selveren.pcr.ui.widget.inputdialog.QqOnlineView;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.ImageUtils;
import com.selveren.pcr.utils.QMUI.QMUIStatusBarHelper;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MineFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    RqfToolbar toolbar;
    @BindView(R.id.new_mine_gridView)
    MyGridView mGridView;
    @BindView(R.id.new_mine_gridView2)
    MyGridView mGridView2;
    @BindView(R.id.user_nameID)
    TextView mUser_name;
    @BindView(R.id.new_mine_my_head_numID)
    ImageView mHeadIcon;
    @BindView(R.id.new_mine_setting_image)
    ImageView mSetting;
    @BindView(R.id.new_mine_withdraw)
    TextView mWithdraw;
    //全部任务
    @BindView(R.id.new_mine_allmission)
    TextView mAllMission;

    @BindView(R.id.tv_point)
    TextView tv_point;//代币
    @BindView(R.id.tv_f_point)
    TextView tv_f_point;//待结算
    @BindView(R.id.deposit_with)
    TextView deposit_with;
    @BindView(R.id.tv_w_deposit)
    TextView tv_w_deposit;//支付保证金
    @BindView(R.id.tv_w_point)
    TextView tv_w_point;//待转金额
    @BindView(R.id.tv_all_wath_deposit)
    TextView tv_all_wath_deposit;//总保证金

    private MyProgressDataAdapter adapter;
    private PictureAdapter adapter1;

    /**
     * Top-level pager taken from MainActivity in initOnHeadClickLisener; every jump to the task
     * tab selects its page 2 before moving the inner pager.
     */
    ViewPager vp;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefreshScrollView;

    private SimpleCallback<PersonInfo> callback;

    /**
     * titles, images and progressPosition are parallel arrays indexed by the first grid's item
     * position; progressPosition maps a cell to the inner task pager's page, so tapping position 0
     * ("待下单") selects page 1.
     */
    private String[] titles = new String[]{"待下单", "待审核", "待收货", "待确认返款"};

    private int[] images = new int[]{R.mipmap.waitxiadan, R.mipmap.waitaudit, R.mipmap.waitcheck, R.mipmap.waitbackmoney};

    private int[] progressPosition = new int[]{1, 2, 3, 4};

    /**
     * Eight entries, in the same order as the switch cases 0 to 7 in the second grid's click
     * handler, with images2 and number2 matching by index.
     */
    private String[] titles2 = new String[]{"接单记录", "资金记录", "提现记录", "账户管理",
            "新手教程", "帮助中心", "违规处罚", "在线客服"};

    private int[] images2 = new int[]{R.mipmap.jiedanjilu, R.mipmap.assertsrecord, R.mipmap.cashrecord, R.mipmap.accountmanage,
            R.mipmap.newlearning, R.mipmap.helpcenter, R.mipmap.wg, R.mipmap.onlineservice};

    /**
     * Replaced after each successful load by the four order counts, in the order place, audit,
     * harvest, return.
     */
    private int[] number = new int[]{0, 0, 0, 0};

    /**
     * Badge numbers for the second grid; nothing in this class changes them, so they stay zero.
     */
    private int[] number2 = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    @BindView(R.id.ketixianbenjin)
    RelativeLayout keTiXianBenJin;
    @BindView(R.id.ketixianfudian)
    RelativeLayout keTiXianFuDian;
    /**
     * Avatar URL copied from DatasManager in refreshHeadinfo; the long-press handler only acts
     * once it is non-null.
     */
    private String url;
    private Bitmap bitmap;
    /**
     * Flipped by each long press on the avatar, so only every other long press starts a download.
     */
    private boolean backgoundset = false;
    private ArrayList<Uri> uris = new ArrayList<>();
    private String serviceqq;//在线客服QQ

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mMineLayout = inflater.inflate(R.layout.fragment_new_mine, container, false);
        deposit_with = (TextView) mMineLayout.findViewById(R.id.deposit_with);
        return mMineLayout;

    }

    @Override
    public void onResume() {
        // Reloads profile data every time the fragment comes back to the foreground.
        super.onResume();
        //联网请求数据
        loadNetData();
    }

    @Override
    protected void init() {
        //初始化标题栏
        initToolBar();
        // 初始头像的点击监听
        initOnHeadClickLisener();
        //初始化GridView的item的点击监听
        initMyGridItemListener();
        //初始化下拉刷新
        initPullToRefresh();
    }

    //初始化下拉刷新组件
    private void initPullToRefresh() {

        //设置刷新HEAD加载GIF动画
        LoadingLayout headerLayout = pullToRefreshScrollView.getHeaderLayout();
        // The header and footer of the pull-to-refresh view both show the same refresh drawable,
        // loaded through Glide into each loading layout's image view.
        Glide.with(getMyActivity()).load(R.drawable.refresh).into(headerLayout.getmHeaderImage());


        //设置刷新FOOT加载GIF动画
        LoadingLayout footerLayout = pullToRefreshScrollView.getFooterLayout();
        Glide.with(getMyActivity()).load(R.drawable.refresh).into(footerLayout.getmHeaderImage());

        // 开启滚动阻力效果
        pullToRefreshScrollView.setHasPullUpFriction(true);
        // A pull in either direction runs the same profile reload; the callbacks end the refresh
        // animation when the request finishes.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ReboundScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ReboundScrollView> refreshView) {
                //请求网络数据
                loadNetData();
            }
        });

    }


    /**
     * Gives an amount two text styles split at the first dot: for "12.50" the dot is at index 2,
     * so "12" gets style2 and ".50" gets style3. Empty text returns at once, and text without a
     * dot is left as it was.
     */
    private void setCapitalSize(TextView textView) {
        if (StringUtils.isEmpty(textView.getText().toString())) {
            return;
        }
        // Works on the trimmed text, so the span indexes are measured after leading and trailing
        // spaces are dropped.
        StringBuilder numStringBuilder = new StringBuilder(textView.getText().toString().trim());
        int point = numStringBuilder.indexOf(".");
        SpannableString span = new SpannableString(numStringBuilder);
        if (point != -1 && span != null) {
            span.setSpan(new TextAppearanceSpan(getMyActivity(), R.style.style2), 0, point, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new TextAppearanceSpan(getMyActivity(), R.style.style3), point, numStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(span, TextView.BufferType.NORMAL);
        }
    }

    private void initToolBar() {
        toolbar.setTitle("个人中心");
        toolbar.hideBackView();
        toolbar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        int statusHeight = QMUIStatusBarHelper.getStatusbarHeight(getMyActivity());
        // The toolbar's height is the default item height plus the status-bar height measured for
        // this activity.
        toolbar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.default_item_height) + statusHeight;
    }

    //初始化GridView的item的点击监听
    private void initMyGridItemListener()

    {
        // Starts with zero counts; initMyGridView later puts the loaded counts into this adapter.
        adapter = new MyProgressDataAdapter(titles, images, new int[]{0, 0, 0, 0}, getMyActivity());
        mGridView.setAdapter(adapter);
        //任务进度的监听
        mGridView.setOnItemClickListener(
                (parent, view, position, id) -> {
                    // Assumes the host is MainActivity and its task fragment is a
                    // TaskProgressFragment; any other host makes these casts throw
                    // ClassCastException.
                    ViewPager vp2 = ((TaskProgressFragment) (((MainActivity) getActivity()).getTaskFragment())).getSubViewPager();
                    // Selects the task tab first and then the inner page for the tapped state,
                    // e.g. position 2 ("待收货") leads to inner page 3.
                    vp.setCurrentItem(2);//跳转到进度条的位置
                    vp2.setCurrentItem(progressPosition[position]);
                });


        adapter1 = new PictureAdapter(titles2, images2, number2, getMyActivity());

        mGridView2.setAdapter(adapter1);

        // Positions 0 to 7 follow the titles2 order. Record and account entries open activities,
        // the three help entries open server H5 pages under Constant.BASE_URL, and the last one
        // shows the online-service dialog.
        mGridView2.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                //接单记录
                case 0:
                    // Same navigation as the "all missions" link: task tab, then inner page 0.
                    vp.setCurrentItem(2);//跳转到进度条的位置
                    ViewPager vp2 = ((TaskProgressFragment) (((MainActivity) getActivity()).getTaskFragment())).getSubViewPager();
                    vp2.setCurrentItem(0);//跳转到待下单的位置
                    break;
                //资金记录
                case 1:
                    startActivity(new Intent(getMyActivity(), CapitalRecordActivity.class));
                    break;
                //提现记录
                case 2:
                    Intent intent = new Intent(getMyActivity(), CapitalRecordActivity.class);
                    // Opens the same activity as case 1 but adds the extra "select" with value 2.
                    intent.putExtra("select", 2);
                    startActivity(intent);
                    break;
                //账户管理
                case 3:
                    startActivity(new Intent(getMyActivity(), AccountManageActivity.class));
                    break;
                //新手教程
                case 4:
                    ActivUtils.setWebH5(getMyActivity(), Constant.BASE_URL + "H5/newbie_teaching");
                    break;
                //帮助中心
                case 5:
                    ActivUtils.setWebH5(getMyActivity(), Constant.BASE_URL + "H5/normal_question");
                    break;
                //违规处罚
                case 6:
                    ActivUtils.setWebH5(getMyActivity(), Constant.BASE_URL + "H5/breaklaw_question");
                    break;
                //在线客服
                case 7:
                    // serviceqq comes from the most recent successful load and is still null
                    // before any load succeeds.
                    QqOnlineUtil qqOnlineUtil = new QqOnlineUtil(getMyActivity(), serviceqq);
                    qqOnlineUtil.setListener(new QqOnlineView.QqOnlineListener() {
                        @Override
                        public void jump() {
                            // Builds the H5 service URL with the stored user name as the "mobile"
                            // query value and hands it to ACTION_VIEW, so any app that handles the
                            // URL can open it.
                            String info = Constant.BASE_URL + "H5/udesk?mobile=" + DatasManager.getInstance().getUser().getUser_name();
                            Intent intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(info);
                            intent1.setData(content_url);
                            getMyActivity().startActivity(intent1);

                        }

                        @Override
                        public void cancel() {
                            qqOnlineUtil.hide();
                        }
                    });
                    qqOnlineUtil.show();
                    break;
                default:
                    break;

            }

        });
    }

    /**
     * Pushes the current count arrays into both adapters; it needs the adapters built in
     * initMyGridItemListener to exist first.
     */
    private void initMyGridView() {
        adapter.setNumber(number);
        adapter1.setNumber(number2);
    }

    /**
     * 初始化头部及各入口的点击监听
     */
    private void initOnHeadClickLisener() {
        // Must run before any click handler in this class uses vp, since they read this field.
        vp = ((MainActivity) getMyActivity()).getViewPagerID();
        mWithdraw.setOnClickListener(v -> {
            //提现点击事件
            if (DatasManager.getInstance().getUser().getNeed_identity().equals("0")) {
                setDialogMessage("请先去完善账户信息！", AccountManageActivity.class);
            } else if (DatasManager.getInstance().getUser().getNeed_identity().equals("1")) {
                startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
            } else if (!StringUtils.isEmpty(DatasManager.getInstance().bankBean.getBinding_status())) {
                if (!DatasManager.getInstance().bankBean.getBinding_status().equals("1")) {
                    setDialogMessage("请先去绑定银行卡！", AccountManageActivity.class);
                } else {
                    startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
                }
            } else {
                startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
            }

        });
        mSetting.setOnClickListener(v -> startActivity(new Intent(getMyActivity(), MyPersonalInformationActivity.class)));
        mHeadIcon.setOnClickListener(v -> startActivity(new Intent(getMyActivity(), MyPersonalInformationActivity.class)));

        mHeadIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // First long press with a known avatar URL replaces the URI list with that one URL
                // and starts DownTask; the next long press only resets the flag, so the press
                // after that downloads again.
                if (url != null && backgoundset == false) {
                    uris.clear();
                    uris.add(Uri.parse(url));
                    new DownTask().execute();
                    backgoundset = true;
                } else {
                    backgoundset = false;
                }

                return true;
            }
        });

        // Jumps to the task tab and then to inner page 0, the same as the first record entry in
        // the second grid.
        mAllMission.setOnClickListener(v -> {
            vp.setCurrentItem(2);//跳转到进度条的位置
            ViewPager vp2 = ((TaskProgressFragment) (((MainActivity) getActivity()).getTaskFragment())).getSubViewPager();
            vp2.setCurrentItem(0);//跳转到待下单的位置
        });
        //可提现返点
        keTiXianFuDian.setOnClickListener(v -> {
            // Only an identity flag of "0" combined with a non-empty binding status other than "2"
            // gives the bind-card dialog. Every other case opens WithdrawActivity with selectFB =
            // 1.
            if (DatasManager.getInstance().getUser().getNeed_identity().equals("0")) {
                if (!StringUtils.isEmpty(DatasManager.getInstance().bankBean.getBinding_status())) {
                    if (!DatasManager.getInstance().bankBean.getBinding_status().equals("2")) {
                        setDialogMessage("请先去绑定银行卡！", AccountManageActivity.class);
                    } else {
                        Intent intent = new Intent(getMyActivity(), WithdrawActivity.class);
                        intent.putExtra("selectFB", 1);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getMyActivity(), WithdrawActivity.class);
                    intent.putExtra("selectFB", 1);
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent(getMyActivity(), WithdrawActivity.class);
                intent.putExtra("selectFB", 1);
                startActivity(intent);
            }

        });

        //可提现本金
        keTiXianBenJin.setOnClickListener(v -> {
            // Uses the same gate as the rebate entry (flag "0" and a non-empty binding status
            // other than "2" leads to the dialog). When the flag is "0" and the gate passes,
            // withdrawal opens without a selectFB extra; any other flag opens it with selectFB =
            // 0.
            if (DatasManager.getInstance().getUser().getNeed_identity().equals("0")) {
                if (!StringUtils.isEmpty(DatasManager.getInstance().bankBean.getBinding_status())) {
                    if (!DatasManager.getInstance().bankBean.getBinding_status().equals("2")) {
                        setDialogMessage("请先去绑定银行卡！", AccountManageActivity.class);
                    } else {
                        startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
                    }
                } else {
                    startActivity(new Intent(getMyActivity(), WithdrawActivity.class));
                }

            } else {
                Intent intent = new Intent(getMyActivity(), WithdrawActivity.class);
                intent.putExtra("selectFB", 0);
                startActivity(intent);
            }

        });


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads again whenever the fragment becomes the visible page, on top of the load in
        // onResume.
        if (isVisibleToUser) {
            loadNetData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the stored avatar and name from DatasManager right away, before the network answer
        // arrives.
        refreshHeadinfo();
    }

    public void refreshHeadinfo() {
        // The view updates are queued on OkHttpHelper's handler instead of running inline, and
        // they read the user from DatasManager when they run, not when they are posted.
        OkHttpHelper.getInstance().getmHandler().post(() -> {
            //加载是图片的处理
            url = DatasManager.getInstance().getUser().getAvatar();
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new GlideCircleTransformWithBorder(getMyActivity(), 1, Color.parseColor("#ffffff")));
            Glide.with(getMyActivity()).load(Uri.parse(url)).apply(requestOptions).into(mHeadIcon);
            //设置名字
            if (!StringUtils.isEmpty(DatasManager.getInstance().getUser().getUser_name())) {
                // The name line keeps its previous text when the stored user name is empty.
                mUser_name.setText("Hi," + DatasManager.getInstance().getUser().getUser_name());
            }
        });
    }

    /**
     * 刷新页面数据
     */
    private void loadNetData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        // A new callback is built for every load and kept in a field, so each refresh, resume or
        // visibility change starts its own request.
        callback = new SimpleCallback<PersonInfo>(getMyActivity()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Every outcome (failure, success, error or token error) calls onRefreshComplete,
                // so the pull spinner stops however the request ends.
                pullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onSuccess(Response response, PersonInfo userinfo) {
                pullToRefreshScrollView.onRefreshComplete();
                // "0001" is the success code. "2222" shows the same-account dialog, and any other
                // code shows the server message, or the generic server-error text when that
                // message is empty.
                if (StringUtils.isEmpty(userinfo.getResBusCode()) == false && (userinfo.getResBusCode()).equals("0001")) {
                    //获取用户的信息
                    if (userinfo.getResData().getUser() != null) {
                        // The fresh user is stored first, so the event posted next and the later
                        // reads in this method all see the new data.
                        DatasManager.getInstance().setUser(userinfo.getResData().getUser());
                        //获取拼多多绑定账户信息
                        EventBus.getDefault().post(new GetBindPInduoduoAccountInfoEvent());
                        User.getUser();
                        if (!StringUtils.isEmpty(userinfo.getResData().getUser().getGroup_id())) {
                            DatasManager.getInstance().getUser().setGroup_id(userinfo.getResData().getUser().getGroup_id());
                        }
                        tv_point.setText(userinfo.getResData().getUser().getUser_points());
                        setCapitalSize(tv_point);
                        String avatar = userinfo.getResData().getUser().getAvatar();
                        if (!StringUtils.isEmpty(avatar)) {
                            // Relative avatar paths become absolute by prefixing
                            // Constant.IMAGE_URL, e.g. "x.jpg" turns into IMAGE_URL + "x.jpg"; the
                            // default image value and empty values are left as they are.
                            if (!avatar.equals(Constant.DEFAULT_HEAD_IMG)) {
                                DatasManager.getInstance().getUser().setAvatar(Constant.IMAGE_URL + avatar);
                            }
                        }
                        // Called after the avatar is rewritten, so the head image loads the
                        // prefixed URL.
                        refreshHeadinfo();
                        if (!StringUtils.isEmpty(userinfo.getResData().getUser().getFrozen_points())) {
                            tv_f_point.setText(userinfo.getResData().getUser().getFrozen_points());
                        } else {
                            tv_f_point.setText("0");
                        }
                        //过期时间
                        String expire_time = userinfo.getResData().getUser().getExpire_time();
                        if (!StringUtils.isEmpty(expire_time)) {
                            DatasManager.getInstance().getUser().setExpire_time(expire_time);
                        }
                        String paypawd = userinfo.getResData().getUser().getTrade_possword();
                        if (!StringUtils.isEmpty(paypawd)) {
                            DatasManager.getInstance().getUser().setTrade_possword(paypawd);
                        }

                    }
                    //获取账户信息
                    if (userinfo.getResData().getAccount() != null) {
                        DatasManager.getInstance().accountInfo = userinfo.getResData().getAccount();
                        // The bank data from the account is copied only when no bank bean exists
                        // or it has no binding status, so a bean that already has a status stays
                        // in place across reloads.
                        if (DatasManager.getInstance().bankBean == null || DatasManager.getInstance().bankBean.getBinding_status() == null) {
                            DatasManager.getInstance().bankBean = DatasManager.getInstance().accountInfo.getBank().copyToAnotherBankBean();
                        }
                    }


                    // The counts are read from the stored user even when this answer carried none.
                    // Integer.parseInt throws NumberFormatException for an empty or non-numeric
                    // count, which stops the rest of this block.
                    int placeOrders = Integer.parseInt(DatasManager.getInstance().getUser().getPlace_order());
                    int auditOrders = Integer.parseInt(DatasManager.getInstance().getUser().getAudit_order());
                    int harvestOrders = Integer.parseInt(DatasManager.getInstance().getUser().getHarvest_order());
                    int returnOrders = Integer.parseInt(DatasManager.getInstance().getUser().getReturn_order());
                    // A new array replaces number, and initMyGridView pushes it to the first
                    // grid's badges.
                    number = new int[]{placeOrders, auditOrders, harvestOrders, returnOrders};
                    initMyGridView();
                    // The deposit figures come from the stored user, so when the answer has no
                    // user the previous stored values are shown again.
                    deposit_with.setText(DatasManager.getInstance().getUser().getWith_deposit());
                    setCapitalSize(deposit_with);
                    String wath_deposit = DatasManager.getInstance().getUser().getWath_deposit();
                    //保证金
                    tv_w_deposit.setText(wath_deposit);
                    //保证金总
                    tv_all_wath_deposit.setText(DatasManager.getInstance().getUser().getWath_refund_deposit());
                    // Updated only when non-empty, so a blank value or an answer without a user
                    // keeps the previous amount on screen.
                    String wath_points = userinfo.getResData().getUser() == null ? null : userinfo.getResData().getUser().getWath_points();
                    if (!StringUtils.isEmpty(wath_points)) {
                        //代转金额
                        DatasManager.getInstance().getUser().setWath_points(wath_points);
                        tv_w_point.setText(wath_points);
                    }
                    //在线客服QQ
                    serviceqq = userinfo.getResData().getMarketing_QQ();
                } else {
                    if ("2222".equals(userinfo.getResBusCode())) {
                        showSameUserDialog();
                    } else {
                        String message = userinfo.getResultMessage();
                        if (!StringUtils.isEmpty(message)) {
                            RunUIToastUtils.setToast(message);
                        } else {
                            RunUIToastUtils.setToast(R.string.serverError);
                        }
                    }

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception
                    e) {
                RunUIToastUtils.setToast(R.string.netError);
                pullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onTokenError(Response response, int errorCode) {
                pullToRefreshScrollView.onRefreshComplete();
                RunUIToastUtils.setToast(R.string.loadError);
            }
        };
        OkHttpHelper.getInstance().post(Constant.BASE_URL + "member/user_info", params, callback);
    }

    //同账号登录监听
    private void showSameUserDialog() {
        // Shown when the server answers with business code "2222".
        CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).setDialogType(getMyActivity(), 134).builds(1.5f, true);
    }


    /**
     * Downloads the avatar in the background from the URIs the long-press handler put into uris
     * and keeps the bitmap in the fragment's bitmap field. On the main thread, a non-null result
     * is turned into a blurred drawable that stays in this task's own field.
     */
    public class DownTask extends AsyncTask<String, Void, Bitmap> {

        private Drawable drawable;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // BitmapUtil builds the bitmap from the shared uris list, which holds only the avatar
            // URL put there just before execute().
            bitmap = BitmapUtil.returnBitMap(uris);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                drawable = ImageUtils.createBlurredImageFromBitmap(result, getMyActivity(), 3);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Drops this fragment's reference to the last callback when the fragment is destroyed.
        if (callback != null) callback = null;
        super.onDestroy();
    }

    /**
     * 弹出提示，确认后跳转到指定的Activity
     */
    private void setDialogMessage(String message, Class activity) {
        // The positive button starts the target activity and then dismisses the dialog; the dialog
        // has no negative button.
        new CustomDialog.Builder(getMyActivity())
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    startActivity(new Intent(getMyActivity(), activity));
                    dialog.dismiss();
                })
                .create(1.5f).show();
    }

    /**
     * Goes through every installed package and returns true at the first package name equal to the
     * packageqqname string resource. It returns false when the list is null or nothing matches.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(context.getResources().getString(R.string.packageqqname))) {
                    return true;
                }
            }
        }
        return false;
    }
}
