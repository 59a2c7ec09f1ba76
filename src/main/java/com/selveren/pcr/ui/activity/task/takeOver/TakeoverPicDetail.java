/*
 * Shows one product-review task and lets the user download the merchant's images and submit a
 * review screenshot. It first fills a few views from the task already held in the DatasManager
 * singleton, then posts order_sn and user_id to order/order_info; on result code 0001 it replaces
 * that shared task and redraws the screen for the task's comment type. The user and task are
 * copied into the saved-instance Bundle and restored in onCreate, so they survive the activity
 * being recreated. Up to five images can each be fetched on a worker thread and saved as JPEGs,
 * with mHandler reporting back on the main thread. A screenshot picked through LocalAlbum enables
 * the commit button, which posts it Base64-encoded to order/comments and opens ReceiveComplete on
 * success.
 */
package com.selveren.pcr.ui.activity.task.takeOver;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.selveren.pcr.bean.User;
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
import com.selveren.pcr.ui.widget.ZProgressHUD;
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

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/*
 * 图文好评
 */

public class TakeoverPicDetail extends BaseActivity implements
        View.OnClickListener {
    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so
     * initToolbar and initViewData must run after it.
     */
    @BindView(R.id.tv_task_number) TextView tv_task_number;
    @BindView(R.id.bt_copy) Button bt_copy;
    @BindView(R.id.tv_shop_name) TextView tv_shop_name;
    @BindView(R.id.iv_task) ImageView iv_task;
    @BindView(R.id.tv_ware_name) TextView tv_ware_name;
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.tv_bugnum) TextView tv_bugnum;
    @BindView(R.id.tv_commission) TextView tv_commission;
    /**
     * The five merchant-image slots; each holds a preview with id up_imageID and a download label
     * with id down_textID. showButtonDown makes one slot visible for each URL index from 0 to 4.
     */
    @BindView(R.id.v_1) View v_1;
    @BindView(R.id.v_2) View v_2;
    @BindView(R.id.v_3) View v_3;
    @BindView(R.id.v_4) View v_4;
    @BindView(R.id.v_5) View v_5;
    @BindView(R.id.tv_comment) TextView tv_comment;
    @BindView(R.id.tv_comment_copy) TextView tv_comment_copy;
    @BindView(R.id.bt_copy_comment) Button bt_copy_comment;
    @BindView(R.id.v_screenshot1) View v_screenshot1;
    @BindView(R.id.llo_images) View llo_images;
    @BindView(R.id.llt_comment) View llt_comment;
    @BindView(R.id.tv_check_course) TextView tv_check_course;
    @BindView(R.id.bt_commit_task) Button bt_commit_task;
    @BindView(R.id.load_progress) View load_progress;
    @BindView(R.id.rqf_toolbar_s) RqfToolbar rqf_toolbar_s;
    @BindView(R.id.iv_progress) ImageView iv_progress;
    /**
     * imageurl holds the thumbnail URI of the picked screenshot, set in onActivityResult and read
     * on commit. downImageurl to downImageurl5 are the full download URLs for slots 1 to 5.
     */
    private String imageurl,downImageurl,downImageurl2,downImageurl3,downImageurl4,
            downImageurl5,order_sn;
    /**
     * Downscaled screenshot bitmap, rebuilt on each commit and null when no screenshot was picked.
     */
    private Bitmap comments_pic;
    private Animation animation;
    private ImageView iv_comment;
    /**
     * Child views found inside the slot layouts in initViewData: download labels, previews, and
     * the screenshot caption.
     */
    TextView down,text1;
    TextView down2,down3,down4,down5;
    ImageView iv1,iv2,iv3,iv4,iv5;
    /**
     * Progress HUD created in initToolbar, shown on each download click and dismissed when the
     * download thread finishes.
     */
    private ZProgressHUD dialog;
    /**
     * Codes sent to mHandler by the download thread: SUCCESS after an image is saved, ERROR after
     * an IOException.
     */
    private final int SUCCESS = 0;
    private final int ERROR = 1;
    private final int COMMIT = 2;
    /**
     * requestData and commitTaskComments both put order_sn and user_id into the map from getParams
     * before posting.
     */
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private ArrayList<Integer> gimages;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    Toast.makeText(TakeoverPicDetail.this, "下载成功", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                case ERROR:
                    Toast.makeText(TakeoverPicDetail.this, "请求超时", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeoverpicdetail);
        ButterKnife.bind(this);
        initToolbar();
        if (savedInstanceState != null){
            // After process recreation the singleton is empty, so the user and task saved by
            // onSaveInstanceState are put back here.
            DatasManager.getInstance().setUser((User)savedInstanceState.getParcelable("user"));
            DatasManager.getInstance().taskStatus = savedInstanceState.getParcelable("taskStatus");
        }
        initViewData();
        requestData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", DatasManager.getInstance().getUser());
        outState.putParcelable("taskStatus", DatasManager.getInstance().taskStatus);
    }
    /*
    请求网络数据
     */
    private void requestData() {
        // DatasManager must already hold both a task and a user; otherwise these getter calls
        // throw a NullPointerException.
        okHttpHelper.getParams().put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        okHttpHelper.getParams().put("user_id", DatasManager.getInstance().getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL + "order/order_info", okHttpHelper.getParams(), new SimpleCallback<BTaskDetail>(TakeoverPicDetail.this) {
            // A transport failure, a null body, an error or a token error all close the screen.
            // Code 0001 stores the response data and redraws; 2222 calls sameUserDialog. Any other
            // code leaves the initial values on screen.
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                finish();
            }

            @Override
            public void onSuccess(Response response, BTaskDetail task) {
                if (task != null) {
                    if (!StringUtils.isEmpty(task.getResBusCode())) {
                        switch (task.getResBusCode()) {
                            case "0001":
                                DatasManager.getInstance().taskStatus = task.getResData();
                                setDataView();
                                break;
                            case "2222":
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
    /*
    设置数据
     */
    private void setDataView() {
        // getResData may be null, so nothing is redrawn in that case.
        if (DatasManager.getInstance().taskStatus!=null){
            tv_task_number.setText(String.format("任务编号: %s",
                    DatasManager.getInstance().taskStatus.getOrder_sn()));
            tv_shop_name.setText(DatasManager.getInstance().taskStatus.getShop_name());
            Glide.with(this)
                    .load(Uri.parse(Constant.IMAGE_URL+DatasManager.getInstance().taskStatus.getSearch_img()))
                    .apply(new RequestOptions().placeholder(R.drawable.default_wallpaper).transform(new GlideRoundTransform(3)))
                    .into(iv_task);
            tv_ware_name.setText(DatasManager.getInstance().taskStatus.getGoods_name());
            tv_price.setText(DatasManager.getInstance().taskStatus.getOrder_amount());
            tv_bugnum.setText(DatasManager.getInstance().taskStatus.getBuy_num());
            tv_commission.setText(DatasManager.getInstance().taskStatus.getTrade_points());
            // comments_type must be non-null because equals is called on it. Types "200" and "202"
            // call showButtonDown, which shows no slot when pic_order_url is absent.
            if (DatasManager.getInstance().taskStatus.getComments_type().equals("200")){
                showButtonDown();
            }
            else if (DatasManager.getInstance().taskStatus.getComments_type().equals("201")){
                // For type 201, images and keywords appear only when pic_order_url is present;
                // otherwise tv_comment_copy keeps the empty text set in initViewData.
                if (DatasManager.getInstance().taskStatus.getPic_order_url() != null){
                    showButtonDown();
                    if (DatasManager.getInstance().taskStatus.getKwds_comments()!=null){
                        StringBuffer stringBuffer=new StringBuffer();
                        // Numbers each keyword from 1. For example, ["fast","good"] builds "1.fast
                        // \n2.good \n", and the trim below leaves "1.fast \n2.good".
                        for (int i=0;i<DatasManager.getInstance().taskStatus.getKwds_comments().size();i++){
                            stringBuffer.append(i+1+"."+DatasManager.getInstance().taskStatus.getKwds_comments().get(i)+" \n");
                        }
                        // drop the trailing " \n" when there is at least one keyword
                        String keywords=stringBuffer.length()>=2
                                ? stringBuffer.toString().substring(0,stringBuffer.length()-2)
                                : stringBuffer.toString();
                        tv_comment_copy.setText(keywords);
                    }
                }
            }
            else if (DatasManager.getInstance().taskStatus.getComments_type().equals("202")){
                showButtonDown();
                tv_comment_copy.setText(DatasManager.getInstance().taskStatus.getEval_content());
            }

            // The mode-1 question about signing for the parcel appears after every successful
            // load, before initcommenttype rewrites the instruction text.
            ShowDialog(getResources().getString(R.string.warn_express),1);
            initcommenttype(DatasManager.getInstance().taskStatus.getComments_type());
        }
    }
    /*
    显示下载按钮
     */
    private void showButtonDown() {
        if (DatasManager.getInstance().taskStatus.getPic_order_url() == null)
            return;
        // Slots are filled by index. The switch has only cases 0 to 4, so URLs past the fifth are
        // ignored. With three URLs, v_1 to v_3 show and downImageurl4 and downImageurl5 stay
        // unset.
        for (int i=0;i<DatasManager.getInstance().taskStatus.getPic_order_url().size();i++){
            switch (i){
                case 0:
                    v_1.setVisibility(View.VISIBLE);
                    downImageurl=Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i);
                    iv1.setImageURI(Uri.parse(Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i)));
                    down.setEnabled(true);
                    break;
                case 1:
                    v_2.setVisibility(View.VISIBLE);
                    downImageurl2=Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i);
                    iv2.setImageURI(Uri.parse(Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i)));
                    down2.setEnabled(true);
                    break;
                case 2:
                    v_3.setVisibility(View.VISIBLE);
                    downImageurl3=Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i);
                    iv3.setImageURI(Uri.parse(Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i)));
                    down3.setEnabled(true);
                    break;
                case 3:
                    v_4.setVisibility(View.VISIBLE);
                    downImageurl4=Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i);
                    iv4.setImageURI(Uri.parse(Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i)));
                    down4.setEnabled(true);
                    break;
                case 4:
                    v_5.setVisibility(View.VISIBLE);
                    downImageurl5=Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i);
                    iv5.setImageURI(Uri.parse(Constant.IMAGE_URL+ DatasManager.getInstance().taskStatus.getPic_order_url().get(i)));
                    down5.setEnabled(true);
                    break;
            }
        }
    }
    /*
    根据不同的评价类型展示特定的评价内容
     */
    private void initcommenttype(String commentsType) {
        // Each known type sets three guide drawables and its own instruction HTML. Any other value
        // keeps the text from initViewData and leaves gimages as it was.
        switch (commentsType){
            case "200":
                //图文好评
                gimages=new ArrayList<>();
                gimages.add(R.drawable.guide_2001);
                gimages.add(R.drawable.guide_2002);
                gimages.add(R.drawable.guide_2003);
                tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>图文好评</font>, 需给商家<font color='#fa6414'>5</font>星好评，" +
                        "请先下载商家提供的好评图片，上传到拼多多，并独自撰写好评内容，发表收货好评即可。"));
                // Type 200 hides the whole copy-text block because the user writes their own
                // review. Type 201 hides only the copy button, which keeps the keyword list
                // visible. Type 202 keeps both, so eval_content can be copied.
                llt_comment.setVisibility(View.INVISIBLE);
                break;
            case "201":
                //指定图文关键词好评
                gimages=new ArrayList<>();
                gimages.add(R.drawable.guide_2011);
                gimages.add(R.drawable.guide_2012);
                gimages.add(R.drawable.guide_2013);
                tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>指定图文关键词好评</font>, 需给商家<font color='#fa6414'>5</font>星好评，" +
                        "请先下载商家提供的好评图片，上传到拼多多, 并根据商家提供的以下指定关键词独自撰写评价，发表收货好评即可。"));
                bt_copy_comment.setVisibility(View.INVISIBLE);
                break;
            case "202":
                //指定图文好评
                gimages=new ArrayList<>();
                gimages.add(R.drawable.guide_2021);
                gimages.add(R.drawable.guide_2022);
                gimages.add(R.drawable.guide_2023);
                tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>指定图文好评</font>, 需给商家<font color='#fa6414'>5</font>星好评，" +
                        "请先下载商家提供的评价图片，并且复制商家提供的好评内容，上传到拼多多，发表收货好评即可。"));
                break;
            default:
                break;
        }
    }
    /*
    初始化ToolBar
     */
    private void initToolbar() {
        // The HUD is created here, so it exists before any download label can be clicked.
        rqf_toolbar_s.getBackButton().setOnClickListener(
                v -> finish());
        dialog = new ZProgressHUD(this);
    }
    /*
    初始化视图数据
     */
    private void initViewData(){
        // Loaded once and reused by commitTaskComments for the submit overlay.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        iv_progress.setAnimation(animation);
        bt_copy.setOnClickListener(this);
        tv_comment.setText(Html.fromHtml("此订单为<font color='#fa6414'>文字好评</font>, 需给商家<font color='#fa6414'>5</font>星好评，" +
                "并独自选写评价内容"));
        bt_copy_comment.setOnClickListener(this);
        // Shows the values passed in from the previous screen until the request returns.
        // setDataView later overwrites these.
        order_sn= DatasManager.getInstance().taskStatus.getOrder_sn();
        tv_task_number.setText("任务编号: "+order_sn);
        iv_task.setImageURI(Uri.parse(DatasManager.getInstance().taskStatus.getSearch_img()));
        tv_shop_name.setText(DatasManager.getInstance().taskStatus.getShop_name());
        // Every slot layout reuses the same child ids, so each lookup is scoped to its own slot
        // view.
        iv1 = v_1.findViewById(R.id.up_imageID);
        iv2 = v_2.findViewById(R.id.up_imageID);
        iv3 = v_3.findViewById(R.id.up_imageID);
        iv4 = v_4.findViewById(R.id.up_imageID);
        iv5 = v_5.findViewById(R.id.up_imageID);
        down = v_1.findViewById(R.id.down_textID);
        // Each lambda reads its URL field at click time, so it gets the value showButtonDown set
        // after the request returned.
        down.setOnClickListener(v -> {DownImage(downImageurl);dialog.show();});
        down2 = v_2.findViewById(R.id.down_textID);
        down2.setOnClickListener(v -> {DownImage(downImageurl2);dialog.show();});
        down3 = v_3.findViewById(R.id.down_textID);
        down3.setOnClickListener(v -> {DownImage(downImageurl3);dialog.show();});
        down4 = v_4.findViewById(R.id.down_textID);
        down4.setOnClickListener(v -> {DownImage(downImageurl4);dialog.show();});
        down5 = v_5.findViewById(R.id.down_textID);
        down5.setOnClickListener(v -> {DownImage(downImageurl5);dialog.show();});
        tv_comment_copy.setText("");
        // Tapping the screenshot image opens the album picker through onClick.
        iv_comment = v_screenshot1.findViewById(R.id.sdv_upload_image);
        iv_comment.setOnClickListener(this);
        text1 = v_screenshot1.findViewById(R.id.text);
        text1.setText("好评截图");
        tv_check_course.setOnClickListener(this);
        bt_commit_task.setOnClickListener(this);
    }
    /*
    下载图片
     */
    private void DownImage(String imageurl) {
        // The blocking OkHttp execute call runs on a new thread per download, each with its own
        // OkHttpClient.
        new Thread() {
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    final Request request = new Request.Builder().url(imageurl).build();
                    final Call call = okHttpClient.newCall(request);
                    Response response = call.execute();
                    // BitmapFactory.decodeStream returns null when the body cannot be decoded as
                    // an image; that is reported as a failed download.
                    Bitmap bm = BitmapFactory.decodeStream(response.body().byteStream());
                    response.close();
                    if (bm == null)
                        throw new IOException("not an image: " + imageurl);
                    // Success is told only once the bitmap is saved.
                    if (saveImageToCamera(getApplication(), bm)) {
                        Message msg = Message.obtain();
                        msg.what = SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        RunUIToastUtils.setToast("保存失败");
                    }
                    dialog.dismiss();
                } catch (IOException e) {
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    mHandler.sendMessage(msg);
                    dialog.dismiss();
                }
            }
        }.start();
    }
    /*
    判断状态显示dialog
     */
    private void ShowDialog(String warn_express, final int mode) {
        // Returns early when the activity is finishing, because this runs from a network callback
        // that can arrive after finish.
        if (isFinishing()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // mode picks the layout: 0 gives one confirm button, and 1 gives the two-button question
        // about signing for the parcel.
        if (mode == 0) {
            builder.setTitle("温馨提示");
            builder.setMessage(warn_express);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mode == 1) {
                        finish();
                    }
                }
            });

        } else if (mode == 1) {
            builder.setTitle("温馨提示");
            builder.setMessage(warn_express);
            // "未签收" launches the shopping app with an empty string, so nothing is copied. "已签收"
            // has an empty handler.
            builder.setPositiveButton("未签收", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openPinduoduo("");
                }
            });
            builder.setNegativeButton("已签收", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        builder.create(1.3f).show();

    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Commit passes imageurl, which is null until a screenshot is
        // picked; in that case comments_pic is null.
        switch (v.getId()) {
            case R.id.bt_commit_task:
                commitTaskComments(imageurl, null);
                break;
            case R.id.bt_copy://复制任务编号
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(DatasManager.getInstance().taskStatus.getOrder_sn());
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                break;
            case R.id.bt_copy_comment://复制评价内容
                RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
                // Passes eval_content, which is copied to the clipboard only if a matching app is
                // found.
                openPinduoduo(DatasManager.getInstance().taskStatus.getEval_content());
                break;
            case R.id.tv_check_course:
                String url = "http://tutorial.example/2019/05/20/83/";
                ActivUtils.setWebH5(TakeoverPicDetail.this, url);
                break;
            case R.id.sdv_upload_image:
                Intent intent =new Intent(TakeoverPicDetail.this, LocalAlbum.class);
                intent.putExtra("isSingle", true);
                // Request code 2 is the one onActivityResult checks for.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only LocalImageHelper's own result flag decides whether a
        // pick happened.
        if (requestCode == 2) {
            // The picked image comes back through the LocalImageHelper singleton, not through the
            // Intent. Both the flag and the picked image are reset, so a later return cannot reuse an
            // old selection.
            if (LocalImageHelper.getInstance().isResultOk()) {
                LocalImageHelper.getInstance().setResultOk(false);
                // 获取选中图片
                if (LocalImageHelper.pickedImage != null) {
                    imageurl = LocalImageHelper.pickedImage.getThumbnailUri();
                    iv_comment.setImageURI(Uri.parse(imageurl));
                    Message msg = new Message();
                    msg.what = COMMIT;
                    // The commit button is enabled only after a screenshot has been picked.
                    bt_commit_task.setEnabled(true);
                }
                LocalImageHelper.pickedImage = null;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void openPinduoduo(String content) {
        // Takes the first installed package whose name contains the string resource pinduoduoname.
        // Content is copied only when non-empty, so the dialog's empty string just launches the
        // app.
        List<ApplicationInfo> appInfos = this.getApplicationContext().getPackageManager().getInstalledApplications(0);
        String pacName = null;
        for (ApplicationInfo info : appInfos) {
            if (info.packageName.contains(getResources().getString(R.string.pinduoduoname))) {
                pacName = info.packageName;
                break;
            }
        }
        if (pacName != null) {
            //如果拼多多存在复制内容到剪贴板
            if (!StringUtils.isEmpty(content)) {
                ClipBoardCopy.copyUrl(this, content, "拼多多");
            }
            OtherApp.doStartApplicationWithPackageName(pacName, this);
        } else {
            Toast.makeText(this, "请安装手机拼多多", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean saveImageToCamera(Context context, Bitmap mBitmap) {
        // Builds the DCIM/Camera folder under external storage; mkdir creates only that last
        // level.
        File appDir = new File(Environment.getExternalStorageDirectory() + "//DCIM", "Camera");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named by the current time in milliseconds with a .jpg extension.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片; compress reports a failed write by returning false
            if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return false;
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        //通知系统相册刷新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media-scan broadcast is sent only after a successful write, so true means the file
        // exists and the gallery has been asked to index it.
        intent.setData(Uri.fromFile(new File(file.getPath())));
        sendBroadcast(intent);
        return true;
    }

    /**
     * 提交任务
     *
     * @param imageUrl 好评截图
     */
    private void commitTaskComments(String imageUrl, String remark) {
        // Shows the loading overlay for the whole request; it is hidden again only through
        // showUIToast.
        load_progress.setVisibility(View.VISIBLE);
        iv_progress.setAnimation(animation);
        if (imageUrl != null) {
            // Resolves the picked URI to a file path and loads a downscaled bitmap from it.
            comments_pic = MyImageLoad.getSmallBitmap(StringUtils.getRealPathFromUri(this, Uri.parse(imageUrl)));
        } else {
            comments_pic = null;
        }
        HashMap<String, String> commit_params = okHttpHelper.getParams();
        commit_params.put("order_sn", DatasManager.getInstance().taskStatus.getOrder_sn());
        commit_params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        // The Base64 string of the screenshot bitmap goes into the form under comments_pic.
        commit_params.put("comments_pic", MyImageLoad.Bitmap2StrByBase64(comments_pic));
        okHttpHelper.post(Constant.BASE_URL + "order/comments", commit_params, new SimpleCallback<TaskComment>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                showUIToast();
            }

            @Override
            public void onSuccess(Response response, TaskComment task) {
                if (task != null) {
                    if (!StringUtils.isEmpty(task.getResBusCode())) {
                        switch (task.getResBusCode()) {
                            case "0001":
                                if (task.getResData() != null) {
                                    Intent intent = new Intent(TakeoverPicDetail.this, ReceiveComplete.class);
                                    Bundle bundle = new Bundle();
                                    // Both values go in a Bundle under "bundle"; the time is
                                    // turned into a string by concatenation.
                                    bundle.putString("time", task.getResData().getEstimated_time() + "");
                                    bundle.putString("money", task.getResData().getEstimated_money());
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                    // Posted so other screens subscribed to TaskRefreshEvent can
                                    // reload before this one finishes.
                                    EventBus.getDefault().post(new TaskRefreshEvent());
                                    finish();
                                } else {
                                    showUIToast();
                                }
                                break;
                            case "2222":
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
    /*
    转换主线程
     */
    private void showUIToast() {
        // Posted to the UI thread because it is reached from the network callbacks. It stops the
        // spinner and hides the overlay before showing the failure toast.
        runOnUiThread(() -> {
            iv_progress.clearAnimation();
            load_progress.setVisibility(View.GONE);
            Toast.makeText(TakeoverPicDetail.this, "任务提交失败！", Toast.LENGTH_SHORT).show();
        });
    }

}
