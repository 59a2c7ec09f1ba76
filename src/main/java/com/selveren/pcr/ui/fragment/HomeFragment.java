/*
 * Runs the home tab: an ad banner, a rotating notice line, four entrance tiles, and a task list
 * that a child CommendFragment hosts inside a pull-to-refresh scroll view. onActivityCreated sets
 * up the toolbar and scroll view, then sends separate requests for banners, notices and user info,
 * whose callbacks can finish in any order. A successful user-info load writes into the
 * DatasManager singleton and fills both filter bars with account data. The real filter bar and its
 * sticky copy both feed screenHeader, which sets the query for each refresh, page load and sort
 * change sent to the list fragment. Scroll events decide when the sticky bar and go-top button
 * show and how opaque the toolbar is, while a Timer drives the notice line through a Handler.
 */
package com.selveren.pcr.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ReboundScrollView;
import com.handmark.pulltorefresh.library.ScrollViewListener;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.InviteBean;
import com.selveren.pcr.bean.Notice;
import com.selveren.pcr.bean.TaskTypeItem;
import com.selveren.pcr.bean.demo.advertisement.AdvertisementCarouseDetailBean;
import com.selveren.pcr.bean.task.PersonInfo;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.evenbus.GetBindPInduoduoAccountInfoEvent;
import com.selveren.pcr.evenbus.HomeTaskEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SimpleCallback;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.WebSingleActivity;
import com.selveren.pcr.ui.activity.personinfo.AccountManageActivity;
import com.selveren.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.selveren.pcr.ui.activity.records.MessageCenterActivity;
import com.selveren.pcr.ui.adapter.TasktypesAdpter;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.HomeListScreenView;
import com.selveren.pcr.ui.widget.SimpleImageBanner;
import com.selveren.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.selveren.pcr.ui.widget.webview.Invite90dayActivity;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.DisplayUtils;
import com.selveren.pcr.utils.QMUI.QMUIStatusBarHelper;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener, ScrollViewListener, HomeListScreenView.SortChangedListener {
    /**
     * Static, so every instance shares one list and the latest initFragment replaces it.
     */
    public static List<BaseFragment> mFragments;
    @BindView(R.id.entrance_0)
    RelativeLayout entrance_0;
    @BindView(R.id.entrance_1)
    RelativeLayout entrance_1;
    @BindView(R.id.entrance_2)
    RelativeLayout entrance_2;
    @BindView(R.id.entrance_3)
    RelativeLayout entrance_3;
    @BindView(R.id.tv_roll)
    TextSwitcher tv_roll;
    @BindView(R.id.message_area)
    View message_area;
    @BindView(R.id.img_message)
    ImageView img_message;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.title)
    TextView title;
    /**
     * The bar inside the scrolling content; setTaskTypeStated and the HomeTaskEvent handler read
     * and reset this one directly.
     */
    @BindView(R.id.layout_task_header)
    HomeListScreenView layout_task_header;
    /**
     * The sticky copy that onScrollChanged shows once the real bar reaches its position; it gets
     * the same account data as the real bar.
     */
    @BindView(R.id.layout_task_fake_header)
    public HomeListScreenView layout_task_fake_header;
    @BindView(R.id.ad_slider)
    SimpleImageBanner ImageBanners;
    @BindView(R.id.gotop_button)
    Button gotop_button;
    @BindView(R.id.pull_refresh_scrollview)
    public PullToRefreshScrollView mPullRefreshScrollView;
    private CustomDialog.Builder builder;
    private Bundle bundle;
    private Intent intent;
    ViewPager vp;

    private ReboundScrollView scroll;
    /**
     * Parallel lists filled together in showHeadline: index i of the first list holds a notice's
     * text and index i of the second holds its URL.
     */
    private List<String> text_LunBoList_one;
    private List<String> text_LunBoList_two;
    Activity mActivity;
    /**
     * Index of the notice now on screen; the marquee click uses it to pick the matching URL.
     */
    private int resultOne;
    private Timer timer;
    private TimerTask timerTask;
    private CommendFragment commenFragemnt;
    // The filter bar that the user chose on last: every page and pull-down reads its choices.
    private HomeListScreenView screenHeader;
    /**
     * Set only at the end of setup in onActivityCreated, so setUserVisibleHint loads nothing
     * before the views are ready.
     */
    private boolean isPrepared;
    private int[] fakeHeadLocation;
    private int[] realHeadLocation;
    private int[] number = {0, 0, 0};
    ImageView iv_invite;
    ImageView iv_rangking_list;
    ImageView iv_lottery;
    ImageView iv_onebuy;
    TextView tv_invite;
    TextView tv_rangking_list;
    TextView tv_lottery;
    TextView tv_onebuy;
    View view;

    /**
     * Replaced by a new callback on each loadNetData call.
     */
    private SpotsCallBack<PersonInfo> callback;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    public HomeFragment() {
        super();
        // Created here rather than on view creation, so the Handler and the clear calls never meet
        // null lists, and the lists outlive a recreated view.
        text_LunBoList_one = new ArrayList<>();
        text_LunBoList_two = new ArrayList<>();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because init looks up the banner through it.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Reads back the user that onSaveInstanceState wrote under the same "user" key; the two
        // keys must stay equal.
        if (savedInstanceState != null) {
            DatasManager.getInstance().setUser(savedInstanceState.getParcelable("user"));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if a subscriber registers twice, so the check keeps a second
        // onViewCreated from failing; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getInstance().getUser());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held for the marquee's ViewFactory, which inflates its text views with this context.
        mActivity = (Activity) context;
    }

    @Override
    protected void init() {
        // The cast requires a MainActivity host; initNotice later switches this pager to page 2.
        vp = ((MainActivity) getMyActivity()).getViewPagerID();
        ImageBanners = (SimpleImageBanner) view.findViewById(R.id.ad_slider);

        // The banner keeps a fixed ratio: width is the screen width less 20 dp and height is 0.39
        // of that. For example, a 1080 px screen at density 3 gives 1080 − 60 = 1020 px wide and
        // (int) 397.8 = 397 px high.
        int width = DisplayUtils.getScreenWidth(getMyActivity()) - DisplayUtils.dip2px(getMyActivity(), 20);
        int height = (int) (width * 0.39d);
        ViewGroup.LayoutParams bannerLayoutParams = ImageBanners.getLayoutParams();
        bannerLayoutParams.height = height;
        ImageBanners.setLayoutParams(bannerLayoutParams);

        // Each entrance reuses one sub-layout with an up_imageID image and a down_textID label;
        // this fragment handles every tile click in onClick.
        entrance_0.setOnClickListener(this);
        iv_invite = (ImageView) entrance_0.findViewById(R.id.up_imageID);
        iv_invite.setImageDrawable(getResources().getDrawable(R.drawable.home_act_entance1));
        tv_invite = (TextView) entrance_0.findViewById(R.id.down_textID);
        tv_invite.setText("90天活动");

        entrance_1.setOnClickListener(this);
        iv_rangking_list = (ImageView) entrance_1.findViewById(R.id.up_imageID);
        iv_rangking_list.setImageDrawable(getResources().getDrawable(R.drawable.home_act_entance2));
        tv_rangking_list = (TextView) entrance_1.findViewById(R.id.down_textID);
        tv_rangking_list.setText("达人榜");

        entrance_2.setOnClickListener(this);
        iv_lottery = (ImageView) entrance_2.findViewById(R.id.up_imageID);
        iv_lottery.setImageDrawable(getResources().getDrawable(R.drawable.home_act_entance3));
        tv_lottery = (TextView) entrance_2.findViewById(R.id.down_textID);
        tv_lottery.setText("大转盘");

        entrance_3.setOnClickListener(this);
        iv_onebuy = (ImageView) entrance_3.findViewById(R.id.up_imageID);
        iv_onebuy.setImageDrawable(getResources().getDrawable(R.drawable.home_act_entance4));
        tv_onebuy = (TextView) entrance_3.findViewById(R.id.down_textID);
        tv_onebuy.setText("一元夺宝");

        initFragment();
        // Defaults to the real bar, so a pull or page load before any sort change still has a bar
        // to read.
        screenHeader = layout_task_header;
        // Each listener records its own bar as screenHeader before reloading, so later pulls and
        // page loads keep the choices from the bar changed last.
        layout_task_header.setSortChangedListener(() -> { screenHeader = layout_task_header; sortChanged(); });
        layout_task_fake_header.setSortChangedListener(() -> { screenHeader = layout_task_fake_header; sortChanged(); });
        img_message.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scroll view and its listener are set before isPrepared turns true, and the dialog
        // builder exists before any server code reaches initNotice.
        initToolBar();
        initRefreshScroll();
        isPrepared = true;
        requestAD();
        showHeadline();
        initData();
        loadNetData();
    }

    private void initRefreshScroll() {
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ReboundScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ReboundScrollView> pullToRefreshBase) {
                // A pull-down reloads the first page and the user info, whose callbacks end the
                // refresh spinner. It refetches notices only while DatasManager.notice is still
                // null, that is, until one notice load has succeeded.
                refreshTask();
                loadNetData();
                if (DatasManager.getInstance().notice == null) {
                    //加载轮播公告
                    showHeadline();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ReboundScrollView> pullToRefreshBase) {
                // A pull-up asks the list fragment for its next page with the current bar's
                // choices.
                loadMoreTask();
            }
        });
        scroll = mPullRefreshScrollView.getRefreshableView();
        // Routes scroll movement to onScrollChanged and onScrollFinished below.
        scroll.setScrollViewListener(this);

        // BOTH turns on pull-down and pull-up, so the header and footer loading layouts both
        // appear and both get the same image below.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        LoadingLayout hLayout = mPullRefreshScrollView.getHeaderLayout();
        Glide.with(getMyActivity()).load(R.drawable.refresh).into(hLayout.getmHeaderImage());
        LoadingLayout fLayout = mPullRefreshScrollView.getFooterLayout();
        Glide.with(getMyActivity()).load(R.drawable.refresh).into(fLayout.getmHeaderImage());
    }

    private void initFragment() {
        // The static list is replaced on every init. Index 0 is always the CommendFragment, which
        // refreshTask, loadMoreTask, sortChanged and setTaskTypeStated cast from it. A recreated view
        // or activity takes the one that the child manager kept or restored, so no second one
        // overlaps it.
        mFragments = new ArrayList<BaseFragment>();
        CommendFragment restored = (CommendFragment) getChildFragmentManager().findFragmentById(R.id.framelayout_home);
        CommendFragment commendFragment = restored != null ? restored : new CommendFragment();
        mFragments.add(commendFragment);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (restored == null) {
            transaction.add(R.id.framelayout_home, commendFragment);
        }
        for (BaseFragment fragment : mFragments) {
            transaction.hide(fragment);
        }
        transaction.show(commendFragment);
        transaction.commit();

    }

    private void initToolBar() {
        // Toolbar height is the item height plus the status bar, e.g. 144 px + 72 px = 216 px; it
        // starts fully transparent and setToolbarAlpha fades it in.
        int top = QMUIStatusBarHelper.getStatusbarHeight(getMyActivity());
        toolbar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.default_item_height) + top;
        toolbar.setAlpha(0);
    }

    private void initData() {
        // One builder serves initNotice and setDialogMessage, so both need onActivityCreated to
        // have run first.
        builder = new CustomDialog.Builder(getMyActivity());
    }

    //根据返回码弹出对应提示
    public void initNotice(String code, String message, String data) {
        // Maps a server result code to a reaction. Some codes open a dialog whose button leads to
        // another screen, "10" and "10007" show nothing, a long list of codes shows the server
        // message in a dialog, and every other code shows the message as a toast. For example
        // "6110" opens a dialog whose button switches the main pager to page 2 and the task
        // fragment's sub-pager to page 1.
        switch (code) {
            case "6101":
                builder.setTitle("温馨提示")
                        .setMessage("您尚未绑定买号，绑定后方可接单赚钱")
                        .setPositiveButton("前去绑定", (dialog, which) -> {
                            // Opens account management, then dismisses the dialog.
                            startActivity(new Intent(getMyActivity(), AccountManageActivity.class));
                            dialog.dismiss();
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create(1.5f)
                        .show();
                break;
            case "2":
                builder.setMessage("您今日可接任务已达到上限")
                        .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                        .create(1.5f)
                        .show();
                break;
            case "6110":
            case "6109":
                builder.setMessage(message)
                        .setPositiveButton("前去完成", (dialog, which) -> {
                            // Needs the host to be MainActivity and its task fragment to be a
                            // TaskProgressFragment; otherwise the casts throw when the button is
                            // pressed.
                            vp.setCurrentItem(2);
                            ((TaskProgressFragment) ((MainActivity) getActivity()).getTaskFragment()).getSubViewPager().setCurrentItem(1);
                        })
                        .create(1.5f)
                        .show();
                break;
            case "6111":
                builder.setMessage(message)
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Same route as above, but the sub-pager goes to page 2.
                            vp.setCurrentItem(2);
                            ((TaskProgressFragment) ((MainActivity) getActivity()).getTaskFragment()).getSubViewPager().setCurrentItem(2);
                        })
                        .create(1.5f)
                        .show();
                break;
            case "6102":
                builder.setMessage(message)
                        .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                        .create(1.5f)
                        .show();
                break;
            case "10":
            case "10007":
                //不弹出提示
                break;
            case "6182":
                builder.setMessage(message)
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Opens the withdrawal detail with payway 2 and the bank name that
                            // loadNetData stored on the user.
                            intent = new Intent(getContext(), WithCashDetailActivity.class);
                            intent.putExtra("payway", 2);
                            intent.putExtra("name", DatasManager.getInstance().getUser().getBankName());
                            startActivity(intent);
                        })
                        .create(1.5f)
                        .show();
                break;
            case "6184":
                builder.setMessage(message)
                        .setPositiveButton("确定", (dialog, which) -> {
                            intent = new Intent(getContext(), WithCashDetailActivity.class);
                            // Same screen as code "6182", with payway 3.
                            intent.putExtra("payway", 3);
                            intent.putExtra("name", DatasManager.getInstance().getUser().getBankName());
                            startActivity(intent);
                        })
                        .create(1.5f)
                        .show();
                break;
            case "6191":
                builder.setMessage(message)
                        .setPositiveButton("确定", (dialog, which) -> {
                            intent = new Intent(getContext(), AccountManageActivity.class);
                            startActivity(intent);
                        })
                        .create(1.5f)
                        .show();
                break;
            case "6113":
            case "6107":
            case "6119":
            case "6008":
            case "6179":
            case "6005":
            case "6007":
            case "6100":
            case "6103":
            case "6104":
            case "6106":
            case "6108":
            case "6112":
            case "6114":
            case "6115":
            case "6116":
            case "6117":
            case "6118":
            case "6120":
            case "6121":
            case "6139":
            case "6140":
            case "6183":
            case "2223":
            case "6192":
            case "6193":
            case "2035":
                // These codes differ only in the message text the server sends.
                setDialogMessage(message);
                break;
            default:
                // Unknown codes still show the server message, as a toast rather than a dialog.
                RunUIToastUtils.setToast(message);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The four entrance tiles only show a toast, and the message icon opens the message
        // center.
        switch (v.getId()) {
            case R.id.entrance_0://90天活动
                RunUIToastUtils.setToast("该功能正在开发中！");
                break;
            case R.id.entrance_1://达人榜
                RunUIToastUtils.setToast("该功能正在开发中！");
                break;
            case R.id.entrance_2://大转盘
                RunUIToastUtils.setToast("活动已结束！");
                break;
            case R.id.entrance_3://一元夺宝
                RunUIToastUtils.setToast("该功能正在开发中！");
                break;
            case R.id.img_message:
                startActivity(new Intent(getMyActivity(), MessageCenterActivity.class));
                break;
            default:
                break;
        }
    }

    private void anim(View v) {
        // Turns the view once around its X axis, from 0 to 360 degrees, over 200 ms.
        ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(v,
                "rotationX", 0.0F, 360.0F).setDuration(200);
        imageViewObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.getId();
            }
        });
        imageViewObjectAnimator.start();
    }

    private void getWheelUrl() {
        // Posts the user id. On "0001" it prefixes the base URL to the relative URL returned and
        // opens Invite90dayActivity with the result in the "method" extra. Other result codes do
        // nothing, and network and token errors show the same toast.
        HashMap map = new HashMap<>();
        map.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL +
                "big_wheel/wheel_invite", map, new SimpleCallback<InviteBean>(getContext()) {
            @Override
            public void onSuccess(Response response, InviteBean inviteBean) {
                if (inviteBean.getResBusCode().equals("0001")) {
                    String surl = Constant.BASE_URL + inviteBean.getResData().getUrl();
                    Intent intent = new Intent(HomeFragment.this.getContext(), Invite90dayActivity.class);
                    intent.putExtra("method", surl);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast("网络异常! 请稍后再试!");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("网络异常! 请稍后再试!");
            }
        });
    }

    private void get90Url() {
        // Same flow as getWheelUrl, against the ninety-day invite endpoint.
        HashMap map = new HashMap<>();
        map.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL +
                "activity/sign_invite_ninety", map, new SimpleCallback<InviteBean>(getContext()) {
            @Override
            public void onSuccess(Response response, InviteBean inviteBean) {
                if (inviteBean.getResBusCode().equals("0001")) {
                    String surl = Constant.BASE_URL + inviteBean.getResData().getUrl();
                    Intent intent = new Intent(HomeFragment.this.getContext(), Invite90dayActivity.class);
                    intent.putExtra("method", surl);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                RunUIToastUtils.setToast("网络异常! 请稍后再试!");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("网络异常! 请稍后再试!");
            }
        });
    }

    //设置提示框内容
    private void setDialogMessage(String mMessage) {
        // This one exact server message is swapped for a shorter text; any other message is shown
        // unchanged.
        if (mMessage.equals("同一买号同一商家任务15天内不能重复接手")) {
            builder.setMessage("该商家任务15内不能重复接手")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create(1.5f)
                    .show();
        } else {
            builder.setMessage(mMessage)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create(1.5f)
                    .show();
        }
    }

    public void setTaskTypeStated() {
        // Index 0 is the list fragment set up in initFragment.
        commenFragemnt = (CommendFragment) (mFragments.get(0));
        if (commenFragemnt.isVisible()) {
            // Trade type is passed as "", while the list's other loads pass the chosen bar's trade type.
            // Nothing happens while the list fragment is hidden.
            commenFragemnt.refreshData(0, layout_task_header.getReward_point_sort(), "", 0, layout_task_header.getGoods_price_interval(), 0, layout_task_header.getIs_plus());
        }
    }

    //刷新任务列表
    private void refreshTask() {
        commenFragemnt = (CommendFragment) (mFragments.get(0));
        if (commenFragemnt.isVisible()) {
            commenFragemnt.refreshData(0, screenHeader.getReward_point_sort(), screenHeader.getTradeType(), 0, screenHeader.getGoods_price_interval(), 0, screenHeader.getIs_plus());
        }
    }

    private void loadMoreTask() {
        commenFragemnt = (CommendFragment) (mFragments.get(0));
        if (commenFragemnt.isVisible()) {
            commenFragemnt.loadMoreData(0, screenHeader.getReward_point_sort(), screenHeader.getTradeType(), 0, screenHeader.getGoods_price_interval(), 0, screenHeader.getIs_plus());
        }
    }

    private void requestAD() {
        // Sends "device" as "1" with the user id; the base map comes from the helper.
        HashMap params = okHttpHelper.getParams();
        params.put("device", "1");
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL + "banner/get_banner", params, new SpotsCallBack<AdvertisementCarouseDetailBean>(getActivity(), loadDialog) {
            @Override
            public void onFailure(Request request, Exception e) {
                showUIToast();
            }

            @Override
            public void onSuccess(Response response, AdvertisementCarouseDetailBean carouseImgsBean) {
                // Banners show only on "0001" with a non-empty list, "9404" shows the failure
                // toast, and any other code is ignored.
                if (!StringUtils.isEmpty(carouseImgsBean.getResBusCode()) && carouseImgsBean.getResBusCode().equals("0001")) {
                    if (carouseImgsBean.getResData().size() > 0) {
                        showImageBanner(carouseImgsBean.getResData());
                    }
                } else if (!StringUtils.isEmpty(carouseImgsBean.getResBusCode()) && carouseImgsBean.getResBusCode().equals("9404")) {
                    showUIToast();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showUIToast();
            }

            @Override
            public void onTokenError(Response response, int code) {
                // Runs the base token handling first, then tells the user.
                super.onTokenError(response, code);
                showUIToast();
            }
        });

    }

    private void showUIToast() {
        // Posted through the network helper's Handler, so the toast runs on that Handler's thread
        // rather than the callback's.
        okHttpHelper.getmHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), "数据异常，无法请求到广告数据。", Toast.LENGTH_SHORT).show();

            }
        });

    }


    private void showImageBanner(List<AdvertisementCarouseDetailBean.ResDataBean> list) {
        // Each call appends the list to itself, doubling it, so the banner gets four copies in
        // order; e.g. [A, B, C] grows to 6 and then 12 items. The list passed in is changed in
        // place.
        list.addAll(list);
        list.addAll(list);
        ImageBanners.setSource(list)
                .startScroll();
    }

    private void showHeadline() {
        // Sends no parameters, and the empty onError below drops failures without a message.
        okHttpHelper.post(Constant.BASE_URL + "banner/notice_list", null, new SpotsCallBack<Notice>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, Notice notice) {
                super.onSuccess(response, notice);
                if (!StringUtils.isEmpty(notice.getResBusCode()) && notice.getResBusCode().equals("0001")) {
                    if (notice.getResData().size() > 0) {
                        // Only the first notice is stored, and its presence is what the pull-down
                        // checks.
                        DatasManager.getInstance().notice = notice.getResData().get(0);
                        // Both lists are refilled on every successful load, so a reload does not
                        // repeat the notices.
                        text_LunBoList_one.clear();
                        text_LunBoList_two.clear();
                        for (Notice.ResDataBean noticeBean : notice.getResData()) {
                            text_LunBoList_one.add(noticeBean.getContents());
                            text_LunBoList_two.add(noticeBean.getUrl());
                        }
                        // Sets the factory and starts the rotation each time a load succeeds.
                        setTextBanner();
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void setTextBanner() {
        ViewSwitcher.ViewFactory factory = new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Inflated with no parent, so the layout's own root sets the view.
                return LayoutInflater.from(mActivity).inflate(R.layout.textbanner_view, null);
            }
        };
        tv_roll.setFactory(factory);
        startRollTextTimer();
    }

    private void startRollTextTimer() {
        // Reuses an existing Timer, so the rotation runs once even when notices reload.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            // The first switch happens at once, then one every 5000 ms. The timer and task are
            // created and scheduled once per view; onDestroyView releases them.
            timer.schedule(timerTask, 0, 5 * 1000);
        }
        // Opens the URL that pairs with the text now on screen, because both lists share the
        // resultOne index.
        tv_roll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(getMyActivity(), WebSingleActivity.class);
                intent.putExtra("method", text_LunBoList_two.get(resultOne));
                getMyActivity().startActivity(intent);
            }
        });
    }

    private void stopTimer() {
        // A cancelled Timer cannot schedule again, which is why onDestroyView also clears both
        // fields so the next view creates fresh ones.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (layout_task_fake_header.isShown() && msg.what == 1) {
                layout_task_fake_header.setVisibility(View.INVISIBLE);
            } else if (msg.what == 2) {
                layout_task_header.restoreSort();
                layout_task_fake_header.restoreSort();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Random random = new Random();
            if (text_LunBoList_one.size() > 0) {
                // nextInt(size) picks an index from 0 to size - 1; for example, 5 notices give
                // 0 to 4. With a single notice it is always 0.
                resultOne = random.nextInt(text_LunBoList_one.size());
            }
            // The view may already be unbound when a message arrives.
            if (tv_roll != null) {
                // Parsed as HTML, so tags in a notice's text render as formatting.
                tv_roll.setText(Html.fromHtml("" + text_LunBoList_one.get(resultOne)));
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads user info each time the tab becomes visible, but only after onActivityCreated
        // has finished.
        if (isVisibleToUser && isPrepared) {
            loadNetData();
        }
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Fresh arrays on each call; index 1 of each holds the on-screen Y of its bar.
        realHeadLocation = new int[2];
        fakeHeadLocation = new int[2];
        layout_task_header.getLocationOnScreen(realHeadLocation);
        layout_task_fake_header.getLocationOnScreen(fakeHeadLocation);
        // The sticky bar shows once the real bar's top is at or above the sticky bar's; e.g. real
        // Y 300 and sticky Y 310 shows it. The go-top listener is set again on every such event;
        // it scrolls to 0 and hides both views.
        if (realHeadLocation[1] <= fakeHeadLocation[1]) { //展示吸顶bar和返回顶部的按钮
            layout_task_fake_header.setVisibility(View.VISIBLE);
            gotop_button.setVisibility(View.VISIBLE);
            gotop_button.setOnClickListener(view -> {
                scroll.scrollTo(0, 0);
                gotop_button.setVisibility(View.GONE);
                layout_task_fake_header.setVisibility(View.GONE);
            });

        } else {
            // The go-top button turns INVISIBLE here but GONE after a tap, so the two paths leave
            // different layout space.
            layout_task_fake_header.setVisibility(View.GONE);
            gotop_button.setVisibility(View.INVISIBLE);
        }

        // Recomputed on each scroll step, and again when scrolling settles.
        setToolbarAlpha();
    }

    @Override
    public void onScrollFinished() {
        setToolbarAlpha();
    }

    /**
     * Both values are cached lazily by setToolbarAlpha, and 0 means not measured yet.
     */
    private int toolHeight;
    private int titleY;

    /**
     * Fades the toolbar in as the title scrolls up. alpha = moved / toolHeight; for example, with
     * toolHeight 120 px and the title moved up 60 px, alpha is 0.5. When moved is 0 or less, the
     * toolbar is fully transparent.
     */
    private void setToolbarAlpha() {
        if (toolHeight == 0) {
            toolHeight = getResources().getDimensionPixelSize(R.dimen.default_item_height);
        }
        // The title's on-screen Y at the first call becomes the baseline for every later call; if
        // that Y is 0, it is measured again on each call.
        if (titleY == 0) {
            int[] location = new int[2];
            title.getLocationOnScreen(location);
            titleY = location[1];
        }

        int[] location = new int[2];
        title.getLocationOnScreen(location);
        // A positive value means the title has moved up from its baseline.
        int titleMovedHeight = titleY - location[1];
        if (titleMovedHeight > 0 && titleMovedHeight <= toolHeight) {
            float alpha = (float) titleMovedHeight / toolHeight;
            toolbar.setAlpha(alpha);
        } else if (titleMovedHeight > toolHeight) {
            toolbar.setAlpha(1);
        } else if (titleMovedHeight <= 0) {
            toolbar.setAlpha(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(HomeTaskEvent event) {
        layout_task_header.restoreSort();
        TasktypesAdpter.changeStyle = true;
        layout_task_header.selectAccount(0);
        setTaskTypeStated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The marquee's timer feeds this view only: a new view has no text factory until its own
        // notices arrive and start a new timer.
        stopTimer();
        timer = null;
        timerTask = null;
        // Drops rotation messages still queued for the old view; mhandler stays until onDestroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ShareSDK when this fragment is destroyed.
        ShareSDK.stopSDK();
        stopTimer();
        mhandler.removeCallbacksAndMessages(null);
        // Pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }


    private void loadNetData() {
        HashMap params = okHttpHelper.getParams();
        // Reads the user id from DatasManager, so a user must already be set, whether restored in
        // createView or set elsewhere.
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        callback = new SpotsCallBack<PersonInfo>(getActivity(), loadDialog) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Failure, success and error each post onRefreshComplete through mhandler, so a
                // pull-down's spinner stops whatever the outcome.
                mhandler.post(() -> mPullRefreshScrollView.onRefreshComplete());
            }

            @Override
            public void onSuccess(Response response, PersonInfo personInfo) {
                mhandler.post(() -> mPullRefreshScrollView.onRefreshComplete());
                // On "0001" the server's user replaces the stored one, but only when the response
                // has one.
                if (!StringUtils.isEmpty(personInfo.getResBusCode()) && personInfo.getResBusCode().equals("0001")) {   //success
                    if (personInfo.getResData().getUser() != null) {
                        DatasManager.getInstance().setUser(personInfo.getResData().getUser());
                    }
                    if (personInfo.getResData().getAccount() != null) {
                        // The bank, getAlipay and getTenpay entries each overwrite the user's bank
                        // name when their name is non-empty, in that order, so the last one wins;
                        // e.g. bank "A" and getTenpay "C" leave "C".
                        DatasManager.getInstance().accountInfo = personInfo.getResData().getAccount();
                        if (DatasManager.getInstance().accountInfo != null) {
                            if (DatasManager.getInstance().accountInfo.getBank() != null) {
                                String card = DatasManager.getInstance().accountInfo.getBank().getAccount_card();
                                String name = DatasManager.getInstance().accountInfo.getBank().getAccount_name();
                                if (!StringUtils.isEmpty(name)) {
                                    DatasManager.getInstance().getUser().setBankName(name);
                                }
                                // The account id, card and bank name are copied even when they are
                                // empty.
                                String account_id = DatasManager.getInstance().accountInfo.getBank().getAccount_id();
                                DatasManager.getInstance().getUser().setAccount_id(account_id);
                                DatasManager.getInstance().getUser().setBankCard(card);
                                DatasManager.getInstance().getUser().setTheBankName(DatasManager.getInstance().accountInfo.getBank().getBank_name());
                            }
                            if (DatasManager.getInstance().accountInfo.getAlipay() != null) {
                                String name = DatasManager.getInstance().accountInfo.getAlipay().getAccount_name();
                                if (!StringUtils.isEmpty(name)) {
                                    DatasManager.getInstance().getUser().setBankName(name);
                                }
                            }
                            if (DatasManager.getInstance().accountInfo.getTenpay() != null) {
                                String name = DatasManager.getInstance().accountInfo.getTenpay().getAccount_name();
                                if (!StringUtils.isEmpty(name)) {
                                    DatasManager.getInstance().getUser().setBankName(name);
                                }
                            }
                        }
                    }
                    // Rebuilds both bars' account lists after every successful load, with or
                    // without account data.
                    setAccountData();
                } else if (personInfo.getResBusCode().equals("2222")) {
                    // Code "2222" shows sameUserDialog; any other code is ignored here.
                    sameUserDialog();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                mhandler.post(() -> mPullRefreshScrollView.onRefreshComplete());
            }
        };
        okHttpHelper.post(Constant.BASE_URL + "member/user_info", params, callback);
    }

    private void showBindAccountDialog(int msg_num) {
        // Builds a new dialog on each call, at a scale of 1.2f instead of the 1.5f used with the
        // shared builder.
        new CustomDialog.Builder(getContext())
                .setMessage("您尚未绑定买号，绑定后方可接单赚钱")
                .setTitle("温馨提示")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .setPositiveButton("前去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        intent = new Intent(getContext(), AccountManageActivity.class);
                        startActivity(intent);
                    }
                }).create(1.2f).show();
    }

    @Override
    public void sortChanged() {
        // Same request as refreshTask; it runs as this fragment's own SortChangedListener
        // callback.
        commenFragemnt = (CommendFragment) (mFragments.get(0));
        if (commenFragemnt.isVisible()) {
            commenFragemnt.refreshData(0, screenHeader.getReward_point_sort(), screenHeader.getTradeType(), 0, screenHeader.getGoods_price_interval(), 0, screenHeader.getIs_plus());
        }
    }

    /**
     * 买号信息变更后更新数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(GetBindPInduoduoAccountInfoEvent event) {
        // Rebuilds the account lists from the user now stored in DatasManager.
        setAccountData();
    }

    private void setAccountData() {
        // Builds two items, one from each binding getter. A missing binding or empty status gives
        // a placeholder label with status -1; otherwise the item takes the binding name and the
        // status as an int, e.g. "1" becomes 1. A status that is not a number makes parseInt
        // throw.
        ArrayList<TaskTypeItem> taskTypeItemList = new ArrayList<>();
        TaskTypeItem weixinItem = (DatasManager.getInstance().getUser().getBinding_weixin() == null || StringUtils.isEmpty(DatasManager.getInstance().getUser().getBinding_weixin().getBinding_status())) ? new TaskTypeItem("0", "添加一个帐号", R.mipmap.account_type_weixin, -1) : new TaskTypeItem("0", DatasManager.getInstance().getUser().getBinding_weixin().getBinding_name(), R.mipmap.account_type_weixin, Integer.parseInt(DatasManager.getInstance().getUser().getBinding_weixin().getBinding_status()));
        taskTypeItemList.add(weixinItem);
        TaskTypeItem weixin2Item = (DatasManager.getInstance().getUser().getBinding_weixin2() == null || StringUtils.isEmpty(DatasManager.getInstance().getUser().getBinding_weixin2().getBinding_status())) ? new TaskTypeItem("0", "添加一个帐号", R.mipmap.account_type_weixin, -1) : new TaskTypeItem("0", DatasManager.getInstance().getUser().getBinding_weixin2().getBinding_name(), R.mipmap.account_type_weixin, Integer.parseInt(DatasManager.getInstance().getUser().getBinding_weixin2().getBinding_status()));
        taskTypeItemList.add(weixin2Item);
        // Both bars receive the same list object and the same daily buy count, so their account
        // choices match.
        layout_task_header.setAccountData(taskTypeItemList);
        layout_task_fake_header.setAccountData(taskTypeItemList);
        layout_task_header.setBuyNumsPerDay(DatasManager.getInstance().getUser().getBuy_nums());
        layout_task_fake_header.setBuyNumsPerDay(DatasManager.getInstance().getUser().getBuy_nums());
    }

}
