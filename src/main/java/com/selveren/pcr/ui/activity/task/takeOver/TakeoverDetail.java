/*
 * Shows one order's detail screen, where the user posts a review in another app and then uploads a
 * screenshot of it to complete the task. onCreate restores the shared user and task from saved
 * state, fills the views from the cached task, starts watching the device's image store and then
 * fetches fresh order data. The response replaces DatasManager's taskStatus, which setDataView and
 * initCommentType read to pick the review type, its prompt dialog and which sections to hide. A
 * screenshot is picked either through the album activity or through a popup that appears when a
 * new image is saved; either path sets imageurl and enables submit. commitTaskComments compresses
 * that image, sends it Base64-encoded, and on success opens ReceiveComplete and broadcasts a
 * TaskRefreshEvent.
 */
package com.selveren.pcr.ui.activity.task.takeOver;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.BTaskDetail;
import com.selveren.pcr.bean.task.TaskComment;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.TaskRefreshEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SimpleCallback;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.activity.task.complete.ReceiveComplete;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.selveren.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.selveren.pcr.ui.widget.glide.GlideRoundTransform;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.ClipBoardCopy;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.MyImageLoad;
import com.selveren.pcr.utils.OtherApp;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;
import com.shumei.catchnewphoto.GetImgUtils;
import com.shumei.catchnewphoto.RecommendPhotoPop;
import com.shumei.catchnewphoto.ScreenshotContentObserver;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles every click itself through onClick, which dispatches on the view id, so each view that
 * should react must be given this activity as its listener in initViewData.
 */
public class TakeoverDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Views tagged with BindView are only usable after ButterKnife.bind in onCreate; touching them
     * earlier gives null.
     */
    @BindView(R.id.tv_task_number)
    TextView tv_task_number;
    @BindView(R.id.bt_copy)
    Button bt_copy;

    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.iv_task)
    ImageView iv_task;
    @BindView(R.id.tv_ware_name)
    TextView tv_ware_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_bugnum)
    TextView tv_bugnum;
    @BindView(R.id.tv_commission)
    TextView tv_commission;

    //好评语句
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.bt_copy_comment)
    Button bt_copy_comment;

    //好评截图
    ImageView iv_comment;
    /**
     * Found by findViewById inside the included v_screenshot1 layout in initViewData rather than
     * bound, because the same ids may repeat in other included layouts.
     */
    TextView text1;

    TextView down;

    @BindView(R.id.bt_commit_task)
    Button bt_commit_task;
    @BindView(R.id.tv_check_course)
    TextView tv_check_course;
    @BindView(R.id.rqf_toolbar_s)
    RqfToolbar rqf_toolbar_s;

    @BindView(R.id.v_1)
    View v_1;
    @BindView(R.id.v_2)
    View v_2;
    /**
     * Overlay shown while a submission is in flight; showUIToast hides it again on every failure
     * path.
     */
    @BindView(R.id.load_progress)
    View load_progress;
    @BindView(R.id.iv_progress)
    ImageView iv_progress;
    @BindView(R.id.tv_comment_copy)
    TextView tv_comment_copy;
    @BindView(R.id.llt_comment)
    View llt_comment;
    @BindView(R.id.llo_images)
    View llo_images;
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;


    /**
     * Loaded once in initViewData and reattached to iv_progress on each submit, so the spinner
     * restarts after showUIToast cleared it.
     */
    private Animation animation;//动画
    /**
     * Shared singleton; request parameters are written into the map its getParams returns, and
     * that same map is then handed to post.
     */
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private ArrayList<Integer> gimages;//图片
    /**
     * Content URI string of the chosen review screenshot; null until the album or the screenshot
     * popup supplies one.
     */
    private String imageurl;//图片
    /**
     * Compressed bitmap built from imageurl at submit time; stays null when no image was chosen,
     * in which case an empty string is sent instead.
     */
    private Bitmap comments_pic;//截屏图片

    /**
     * Only assigned to a Message's what field in onActivityResult.
     */
    private final int COMMIT = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeoverdetail);
        ButterKnife.bind(this);
        initToolbar();
        // On recreation the shared user and task are put back first, because initViewData and
        // requestData read both at once and would hit null otherwise.
        if (savedInstanceState != null) {
            DatasManager.getInstance().setUser(savedInstanceState.getParcelable("user"));
            DatasManager.getInstance().taskStatus = savedInstanceState.getParcelable("taskStatus");
        }
        // Must run after ButterKnife.bind and before requestData, since the server reply's
        // setDataView overwrites the placeholder values set here.
        initViewData();
        initScreenShotObserver();
        requestData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getInstance().getUser());
        outState.putParcelable("taskStatus", DatasManager.getInstance().taskStatus);
    }

    /**
     * Pairs with the registration in initScreenShotObserver so the observer stops getting media
     * events once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(observer);
    }

    ScreenshotContentObserver observer;


    /**
     * Watches the external images table with notifyForDescendants false; every change reported
     * there makes the listener look up the newest photo and offer it in a popup.
     */
    private void initScreenShotObserver() {
        Handler mHandler = new Handler();
        observer = new ScreenshotContentObserver(mHandler);
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        getContentResolver().registerContentObserver(uri, false, observer);
        observer.setOnChangeListener(new ScreenshotContentObserver.onChangeListener() {
            @Override
            public void onChange() {
                // Returns null when no photo is found, and then no popup is shown.
                GetImgUtils.ImgBean imgBean = GetImgUtils.getLastPhotoByPath(TakeoverDetail.this);
                if (imgBean != null) {
                    showRecommendPhotoPop(imgBean);
                }
            }
        });
    }


    /**
     * Picking the suggested image takes the same path as picking from the album: it stores the
     * URI, previews it in iv_comment and enables submit.
     */
    private void showRecommendPhotoPop(GetImgUtils.ImgBean lastImgBean) {
        RecommendPhotoPop.recommendPhoto(TakeoverDetail.this, getWindow().getDecorView(), lastImgBean).setOnImgClickListener(new RecommendPhotoPop.OnImgClickListener() {
            @Override
            public void onImgClick(ImageView iconView, GetImgUtils.ImgBean imgBean) {
                imageurl = imgBean.imgUri;
                iv_comment.setImageURI(Uri.parse(imageurl));
                bt_commit_task.setEnabled(true);
            }
        });
    }

    /**
     * Loads the current order using the order_sn and user_id held in DatasManager; every failure,
     * error, token error or null reply closes the screen.
     */
    private void requestData() {
        okHttpHelper.getParams().put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());//任务详情
        okHttpHelper.getParams().put("user_id", DatasManager.getInstance().getUser().getUser_id());//任务详情
        okHttpHelper.post(Constant.BASE_URL + "order/order_info", okHttpHelper.getParams(), new SimpleCallback<BTaskDetail>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                finish();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail entity) {
                // A reply with an empty code, or a code other than 0001 or 2222, leaves the screen
                // showing the cached values.
                if (null != entity) {
                    if (!StringUtils.isEmpty(entity.getResBusCode())) {
                        switch (entity.getResBusCode()) {
                            case "0001"://获取成功
                                // The reply replaces the shared task object before setDataView
                                // runs, so every later read, including the one in
                                // commitTaskComments, sees server data.
                                DatasManager.getInstance().taskStatus = entity.getResData();
                                setDataView();
                                break;
                            case "2222"://用户存在
                                sameUserDialog();
                                break;
                        }
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                finish();
            }

            @Override
            public void onTokenError(Response response, int code) {
                finish();
            }
        });
    }

    /**
     * Overwrites the values initViewData put in from the cached task, including tv_commission,
     * which held the size line until now and receives the trade points here.
     */
    private void setDataView() {
        tv_task_number.setText("任务编号: " + DatasManager.getInstance().taskStatus.getOrder_sn());
        tv_shop_name.setText(DatasManager.getInstance().taskStatus.getShop_name());
        // Shows default_wallpaper while the image at IMAGE_URL plus search_img loads, then draws
        // it through GlideRoundTransform with 3 as its argument.
        Glide.with(this).load(Uri.parse(Constant.IMAGE_URL + DatasManager.getInstance().taskStatus.getSearch_img())).apply(new RequestOptions().placeholder(R.drawable.default_wallpaper) //设置占位图片
                .transform(new GlideRoundTransform(3))).into(iv_task);
        tv_ware_name.setText(DatasManager.getInstance().taskStatus.getGoods_name());
        tv_price.setText(DatasManager.getInstance().taskStatus.getOrder_amount());
        tv_bugnum.setText(DatasManager.getInstance().taskStatus.getBuy_num());
        tv_commission.setText(DatasManager.getInstance().taskStatus.getTrade_points());
        // getComments_type must not be null here, since equals is called on it and initCommentType
        // switches on it, and a switch on a null String throws NullPointerException.
        if (DatasManager.getInstance().taskStatus.getComments_type().equals("102")) {
            if (DatasManager.getInstance().taskStatus.getKwds_comments() != null && !DatasManager.getInstance().taskStatus.getKwds_comments().isEmpty()) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < DatasManager.getInstance().taskStatus.getKwds_comments().size(); i++) {
                    // Each keyword is numbered from 1 and ends with a space and a newline, e.g.
                    // the list a, b gives "1.a \n2.b \n".
                    sb.append((i + 1) + "." + DatasManager.getInstance().taskStatus.getKwds_comments().get(i) + " \n");
                }
                String keywords = sb.toString();
                // Removes the last two characters, the trailing space and newline of the last
                // entry, so "1.a \n2.b \n" becomes "1.a \n2.b"; the isEmpty check above keeps this
                // from running on an empty string.
                keywords = keywords.substring(0, keywords.length() - 2);
                tv_comment_copy.setText(keywords);

            }
        } else if (DatasManager.getInstance().taskStatus.getComments_type().equals("103")) {
            tv_comment_copy.setText(DatasManager.getInstance().taskStatus.getEval_content());
        }
        // Runs for every reply, so the review-type dialog appears each time order data loads
        // successfully.
        initCommentType(DatasManager.getInstance().taskStatus.getComments_type());
    }

    /**
     * 初始化好评内容
     *
     * @param comments_type
     */
    private void initCommentType(String comments_type) {
        // Every known type shows the same warn_express dialog with flag 1 and rewrites the prompt
        // in tv_comment; an unknown type leaves the views unchanged and shows no dialog.
        switch (comments_type) {
            case "100"://文字评论
                gimages = new ArrayList<Integer>();
                gimages.add(R.drawable.guide_1001);
                gimages.add(R.drawable.guide_1002);
                gimages.add(R.drawable.guide_1003);
                ShowDialog(getResources().getString(R.string.warn_express), 1);
                tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>文字好评</font>, 需给商家<font color='#fa6414'>5</font>星好评，并独自撰写评价内容。"));
                llt_comment.setVisibility(View.GONE);
                llo_images.setVisibility(View.GONE);
                break;
            case "101"://5星默认好评
                gimages = new ArrayList<Integer>();
                gimages.add(R.drawable.guide_101);
                ShowDialog(getResources().getString(R.string.warn_express), 1);
                tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>5星默认好评</font>, 只需给商家<font color='#fa6414'>5</font>星好评，不用填写文字。"));
                llo_images.setVisibility(View.GONE);
                llt_comment.setVisibility(View.GONE);
                break;
            case "102"://指定关键词好评
                gimages = new ArrayList<Integer>();
                gimages.add(R.drawable.guide_1021);
                gimages.add(R.drawable.guide_1022);
                gimages.add(R.drawable.guide_1023);
                ShowDialog(getResources().getString(R.string.warn_express), 1);
                tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>指定关键词好评</font>, 需给商家<font color='#fa6414'>5</font>星好评，并根据商家提供以下好评关键词独自撰写评价。"));
                llo_images.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the button's space in the layout while hiding
                // it.
                bt_copy_comment.setVisibility(View.INVISIBLE);
                break;
            case "103"://指定内容好评
                gimages = new ArrayList<Integer>();
                gimages.add(R.drawable.guide_1031);
                gimages.add(R.drawable.guide_1032);
                gimages.add(R.drawable.guide_1033);
                ShowDialog(getResources().getString(R.string.warn_express), 1);
                tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>指定内容好评</font>, 需给商家<font color='#fa6414'>5</font>星好评，并根据商家提供以下好评内容直接复制作为评价即可。"));
                llo_images.setVisibility(View.GONE);
                break;
        }
    }

    private void initToolbar() {
        rqf_toolbar_s.getBackButton().setOnClickListener(v -> finish());
    }

    /**
     * Wires listeners and fills fields from the cached task before the network reply arrives; it
     * relies on ButterKnife.bind having run and on taskStatus being non-null.
     */
    private void initViewData() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        iv_progress.setAnimation(animation);

        bt_copy.setOnClickListener(this);
        //好评文字
        tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>文字好评</font>, 需给商家<font color='#fa6414'>5</font>星好评，并独自选写评价内容"));
        bt_copy_comment.setOnClickListener(this);

        //任务字段
        tv_task_number.setText("任务编号: " + DatasManager.getInstance().taskStatus.getOrder_sn());
        // Sets a URI built from the raw search_img value; setDataView later loads the full
        // IMAGE_URL path through Glide into the same view.
        iv_task.setImageURI(Uri.parse(DatasManager.getInstance().taskStatus.getSearch_img()));
        tv_shop_name.setText(DatasManager.getInstance().taskStatus.getShop_name());
        // The size line is only shown when the cached task has a non-empty size.
        if (!TextUtils.isEmpty(DatasManager.getInstance().taskStatus.getSize())) {
            tv_commission.setText("规格: " + DatasManager.getInstance().taskStatus.getSize());
            tv_commission.setVisibility(View.VISIBLE);
        }


        //步骤1
        down = (TextView) v_1.findViewById(R.id.down_textID);
        down.setOnClickListener(this);
        //好评文字
        tv_comment_copy.setText("");
        
        //截图
        iv_comment = v_screenshot1.findViewById(R.id.sdv_upload_image);
        iv_comment.setOnClickListener(this);
        text1 = (TextView) v_screenshot1.findViewById(R.id.text);
        text1.setText("好评截图");
        tv_check_course.setOnClickListener(this);

        bt_commit_task.setOnClickListener(this);
    }

    /**
     * bnflag selects the layout: 0 gives a single confirm button, 1 gives two buttons for the
     * signed-for question; nothing is shown once the activity is finishing, so a dialog is never
     * attached to a closing window.
     */
    private void ShowDialog(String message, int bnflag) {
        if (isFinishing())
            return;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (bnflag == 0) {
            builder.setTitle("温馨提示");
            builder.setMessage(message);
            builder.setNegativeButton("确定", (dialog, which) -> {
                if (bnflag == 1) {
                    finish();
                }
            });
        } else if (bnflag == 1) {
            builder.setTitle("温馨提示");
            builder.setMessage(message);
            // Passing an empty string launches the other app without copying anything, because
            // openPinduoduo only copies non-empty text.
            builder.setPositiveButton("未签收", (dialog, which) -> openPinduoduo(""));
            builder.setNegativeButton("已签收", (dialog, which) -> {
            });
        }

        // Builds the dialog with 1.3f passed to create, then shows it at once.
        CustomDialog dialog = builder.create(1.3f);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit_task:
                // Passes whatever imageurl holds, including null, in which case commitTaskComments
                // sends an empty picture field.
                commitTaskComments(imageurl);
                break;
            case R.id.bt_copy:
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the order number through the system clipboard so it can be pasted into
                // the other app's search box.
                clip.setText(DatasManager.getInstance().taskStatus.getOrder_sn());
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.bt_copy_comment:
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                // The toast is shown first, and the review text is only copied if the target app
                // is installed and the text is non-empty.
                openPinduoduo(DatasManager.getInstance().taskStatus.getEval_content());
                break;
            case R.id.sdv_upload_image:
                // Request code 2 here must match the check in onActivityResult; isSingle asks the
                // album for one image.
                Intent intent = new Intent(TakeoverDetail.this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_check_course:
                ActivUtils.setWebH5(TakeoverDetail.this, "http://guide.example/2019/05/20/83/");
                break;
            default:
                break;
        }
    }

    /**
     * The album reports its result through LocalImageHelper's shared flag and pickedImage rather
     * than through the returned Intent, so resultCode and data are not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (LocalImageHelper.getInstance().isResultOk()) {
                // The flag is reset before use so a later return from the album with no new pick
                // is not taken as a success.
                LocalImageHelper.getInstance().setResultOk(false);
                if (LocalImageHelper.pickedImage != null) {
                    // Uses the thumbnail URI of the pick; commitTaskComments later resolves it to
                    // a file path for compression.
                    imageurl = LocalImageHelper.pickedImage.getThumbnailUri();

                    iv_comment.setImageURI(Uri.parse(imageurl));
                    final Message msg = new Message();
                    msg.what = COMMIT;
                    bt_commit_task.setEnabled(true);
                }
                // Cleared even when it was already null, so the shared pick never leaks into the
                // next use of the album.
                LocalImageHelper.pickedImage = null;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 打开拼多多
     */
    public void openPinduoduo(String commitText) {
        // Scans installed packages and takes the first whose name contains the pinduoduoname
        // string resource; if none matches, a toast asks the user to install the app.
        List<ApplicationInfo> packages = getApplicationContext().getPackageManager().getInstalledApplications(0);
        String pkgName = null;
        for (ApplicationInfo info : packages) {
            if (info.packageName.contains(getResources().getString(R.string.pinduoduoname))) {
                pkgName = info.packageName;
                break;
            }
        }
        if (pkgName != null) {
            // Text is copied only when the target app was found, so nothing is put on the
            // clipboard when the launch cannot happen.
            if (!StringUtils.isEmpty(commitText)) {
                ClipBoardCopy.copyUrl(TakeoverDetail.this, commitText, "拼多多");
            }
            OtherApp.doStartApplicationWithPackageName(pkgName, this);
        } else {
            Toast.makeText(TakeoverDetail.this, "请安装手机拼多多", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 提交任务评论
     *
     * @param imageUrl url地址
     */
    private void commitTaskComments(String imageUrl) {
        // Shows the overlay and restarts the spinner before the image is compressed, so the user
        // sees progress during that work too.
        load_progress.setVisibility(View.VISIBLE);
        iv_progress.setAnimation(animation);
        // The URI is turned into a real file path before loading the compressed bitmap from it.
        if (imageUrl != null){
            comments_pic = MyImageLoad.getSmallBitmap(StringUtils.getRealPathFromUri(TakeoverDetail.this, Uri.parse(imageUrl)));    //压缩图片内容
        }else {
            comments_pic = null;
        }
        // Reuses the helper's shared parameter map; the keys order_sn, user_id and comments_pic
        // are written fresh on each submit.
        HashMap<String, Object> map = okHttpHelper.getParams();
        map.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());//任务详情
        map.put("user_id", DatasManager.getInstance().getUser().getUser_id());//任务详情
        if (comments_pic != null){
            // The image is sent inline as a Base64 string, not as a multipart file.
            map.put("comments_pic", MyImageLoad.Bitmap2StrByBase64(comments_pic));//任务详情
        }else {
            map.put("comments_pic", "");//任务详情
        }

        // Every outcome except success with data and code 2222 ends in showUIToast, which hides
        // the overlay and reports the failure.
        okHttpHelper.post(Constant.BASE_URL + "order/comments", map, new SimpleCallback<TaskComment>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showUIToast();
            }

            @Override
            public void onSuccess(Response response, TaskComment entity) {
                if (null != entity) {
                    if (!StringUtils.isEmpty(entity.getResBusCode())) {
                        switch (entity.getResBusCode()) {
                            case "0001"://获取成功，界面UI跳转
                                // A 0001 reply without data counts as a failure, since the next
                                // screen needs the estimated time and money.
                                if (entity.getResData() != null) {
                                    Intent intent = new Intent(TakeoverDetail.this, ReceiveComplete.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("time", "" + entity.getResData().getEstimated_time());//预估时间
                                    bundle1.putString("money", entity.getResData().getEstimated_money());//预估佣金
                                    intent.putExtra("bundle", bundle1);
                                    startActivity(intent);
                                    // Posted so other screens listening on the default bus can
                                    // reload task lists after this order moves on.
                                    EventBus.getDefault().post(new TaskRefreshEvent());
                                    finish();
                                } else {
                                    showUIToast();
                                }
                                break;
                            case "2222"://用户存在
                                sameUserDialog();
                                break;
                            default:
                                showUIToast();
                                break;
                        }
                    } else {
                        showUIToast();
                    }
                } else {
                    showUIToast();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showUIToast();
            }

            @Override
            public void onTokenError(Response response, int code) {
                showUIToast();
            }
        });
    }

    /**
     * Callbacks may arrive off the main thread, so clearing the spinner, hiding the overlay and
     * showing the toast are posted to the UI thread.
     */
    private void showUIToast() {
        runOnUiThread(() -> {
            iv_progress.clearAnimation();
            load_progress.setVisibility(View.GONE);
            Toast.makeText(TakeoverDetail.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
        });
    }


}
