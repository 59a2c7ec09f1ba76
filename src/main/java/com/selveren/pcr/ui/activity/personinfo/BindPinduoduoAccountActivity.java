/*
 * Collects a user's details and three screenshots for binding a shopping-app account, then sends
 * them to the server. Each text watcher, the sex picker, the region dialog and the album result
 * stores its value in a field and calls checkBtState. That check enables the submit button only
 * when every field and all three bitmaps are set. Submitting first posts the phone number to
 * member/check_mobile, and only an unused number goes on to commitInfo, which posts everything to
 * member/user_binding_add. When a BindPinduoduoInfo extra is passed in, its values are shown first
 * and its bind_id is sent with both requests.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.BindPinduoduoInfo;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.VerifyPhone;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.TEventBus;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.widget.CommonPickerView;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.MyImageView;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.ui.widget.ZProgressHUD;
import com.selveren.pcr.ui.widget.albumutiple.LocalFile;
import com.selveren.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.selveren.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.selveren.pcr.ui.widget.commonPickerPickedInterface;
import com.selveren.pcr.ui.widget.dialogfragement.SelectRegionNetDataFragment;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.MyImageLoad;
import com.selveren.pcr.utils.OtherApp;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class BindPinduoduoAccountActivity extends BaseActivity implements  View.OnClickListener{

    private static final String TAG = "llll";
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @BindView(R.id.toolBar)
    RqfToolbar mToolBar;

    @BindView(R.id.bind_pinduoduo_account_name)
    EditText mAccountName;
    @BindView(R.id.bind_pinduoduo_account_phoneNumber)
    EditText mPhoneNumber;
    @BindView(R.id.bind_pinduoduo_account_receiver)
    EditText mReceiver;
    @BindView(R.id.bind_pinduoduo_account_location)
    TextView mLocation;
    @BindView(R.id.bind_pinduoduo_account_address)
    EditText mDetailAddress;


    @BindView(R.id.bind_pinduoduo_open_pinduoduo)
    TextView mOpenTaobao;
    @BindView(R.id.bind_pinduoduo_button)
    Button mSubumitButton;
    @BindView(R.id.bind_pinduoduo_choose_sex)
    TextView tvChooseSex;
    @BindView(R.id.bind_pinduoduo_account_sex)
    TextView mShowSex;
    @BindView(R.id.bind_pinduoduo_choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.rl_choose_sex)
    RelativeLayout rlChooseSex;
    @BindView(R.id.rl_choose_city)
    RelativeLayout rlChooseCity;

    private OtherApp otherApp;
    private String accountName;
    private String phoneNumber;
    private String receiver;
    private String sex;
    private String provinceName;
    private String cityName;
    private String townName;
    private String detailAdress;


    @BindView(R.id.upload_grid_ID)
    GridLayout mGridLayout;

    /**
     * Grid slot the user last tapped. onActivityResult writes the returned images starting from
     * this slot, so tapping slot 1 and picking two images fills slots 1 and 2.
     */
    private int clickTag = 0;
    /**
     * Sets the size of imgBitmaps and how many grid children setUpLoad and addupView touch. The
     * grid must have at least this many children, because getChildAt returns null past the end.
     */
    private int pitNum = 3; //上传照片数量
    private List<LocalFile> pictures = new ArrayList<>();

    /**
     * One label per upload slot, read by index in setUpLoad, so it needs at least pitNum entries.
     */
    private String[] titles = {
            "基本信息截图",
            "收货地址截图",
            "最近订单详情截图"
    };


    private ArrayList<Integer> gimages;


    private SelectRegionNetDataFragment selectRegionFragment;
    private ZProgressHUD dialog;
    private OkHttpHelper helper;
    private CustomDialog.Builder builder;
    /**
     * Keyed by each file's position in the latest album result, not by grid slot.
     */
    private HashMap<Integer,String> images = new HashMap<>();//图片路径

    MyImageView uploadImage;

    private BindPinduoduoInfo bindingTaoBaoInfo;
    /**
     * Slots 0, 1 and 2 are sent as account_img, receive_addr_img and shop_record_img in
     * commitInfo. A null slot keeps the submit button disabled.
     */
    private Bitmap[] imgBitmaps = new Bitmap[pitNum];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_pinduoduo_account);
        ButterKnife.bind(this);
        helper = OkHttpHelper.getInstance();
        otherApp = new OtherApp();
        builder = new CustomDialog.Builder(this);
        dialog = new ZProgressHUD(this);

        // Must run after ButterKnife.bind, since it reads mGridLayout.
        setUpLoad();
        //获取绑定传过来的实体类
        Bundle bundle = getIntent().getExtras();
        if(bundle!= null){
            bindingTaoBaoInfo = bundle.getParcelable("bindingPinduoduoInfo");
        }

        // commitInfo reads the user id from DatasManager, so the user saved in onSaveInstanceState
        // is put back here after the activity is recreated.
        if (savedInstanceState != null) {
            User user = savedInstanceState.getParcelable("userInfo");
            DatasManager.getInstance().setUser(user);
        }

        // In edit mode the existing values are shown, and the button is disabled explicitly before
        // checkBtState runs.
        if(bindingTaoBaoInfo != null){
            mSubumitButton.setEnabled(false);
            initChangeInfoView();
        }

        initToolBar();
        addupView();
        // Listeners are attached after initChangeInfoView, so its setText calls never reach the
        // watchers. That is why initChangeInfoView also assigns the fields itself.
        initListener();

        // No bitmaps are set yet at this point, so the button always starts disabled, even in edit
        // mode, until three screenshots are chosen.
        checkBtState();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, keeping the current user across recreation.
        outState.putParcelable("userInfo", DatasManager.getInstance().getUser());
    }

    private void initChangeInfoView() {
        //点击改信息，先回显数据
        if(bindingTaoBaoInfo != null){
            // The fields are assigned directly because the text watchers are not attached yet.
            accountName = bindingTaoBaoInfo.getAccountName();
            mAccountName.setText(bindingTaoBaoInfo.getAccountName());
            receiver = bindingTaoBaoInfo.getReceiverName();
            mReceiver.setText(bindingTaoBaoInfo.getReceiverName());

            // Sex code "1" shows the male label and "2" the female label. Any other value leaves
            // sex null, so checkBtState keeps the button disabled.
            if (TextUtils.equals(bindingTaoBaoInfo.getSex(),"1")) {

                sex = "1";
                mShowSex.setText("男");
                tvChooseSex.setText("");
            }else if(TextUtils.equals(bindingTaoBaoInfo.getSex(),"2")){

                sex = "2";
                mShowSex.setText("女");
                tvChooseSex.setText("");
            }

            // The region fields are copied even when some parts are empty. If province and city
            // are set but the district is empty, the label is not filled and checkBtState fails on
            // townName.
            provinceName = bindingTaoBaoInfo.getProvince();
            cityName = bindingTaoBaoInfo.getCity();
            townName = bindingTaoBaoInfo.getDistrict();
            if(!StringUtils.isEmpty(bindingTaoBaoInfo.getProvince())
                    &&!StringUtils.isEmpty(bindingTaoBaoInfo.getCity())
                    &&!StringUtils.isEmpty(bindingTaoBaoInfo.getDistrict())){

                mLocation.setText(bindingTaoBaoInfo.getProvince()+
                        " "+bindingTaoBaoInfo.getCity()+" "+
                        bindingTaoBaoInfo.getDistrict());

                tvChooseAddress.setText("");
            }


            detailAdress = bindingTaoBaoInfo.getDetailLocation();
            mDetailAddress.setText(bindingTaoBaoInfo.getDetailLocation());
            phoneNumber = bindingTaoBaoInfo.getPhoneNumber();
            mPhoneNumber.setText(bindingTaoBaoInfo.getPhoneNumber());
        }
    }

    private void initToolBar() {
        mToolBar.setBackButtonOnClickListener(view -> finish());

        gimages = new ArrayList<Integer>();
        gimages.add(R.drawable.guide_tb1);
        gimages.add(R.drawable.guide_tb2);
        gimages.add(R.drawable.guide_tb3);
        gimages.add(R.drawable.guide_tb4);
        gimages.add(R.drawable.guide_tb5);
    }

    private void initListener() {
        //跳转到拼多多
        mOpenTaobao.setOnClickListener(view -> {
            // The same string resource is used to check that the app is installed and to launch
            // it. If it is missing, a toast asks the user to install it.
            boolean appClientAvailable = OtherApp.isAPPClientAvailable(getApplicationContext().getResources().getString(R.string.pinduoduoname), this);
            if (appClientAvailable) {
                OtherApp.doStartApplicationWithPackageName(getApplicationContext().getResources().getString(R.string.pinduoduoname), this);
            } else {
                RunUIToastUtils.setToast("请先安装拼多多！");
            }
        });
       //点击选择地区
        rlChooseCity.setOnClickListener(view -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The region fragment is created on the first tap and reused on later taps.
            if (selectRegionFragment == null) {
                selectRegionFragment = new SelectRegionNetDataFragment();
            }

            selectRegionFragment.show(fragmentManager, new SelectRegionNetDataFragment.RegionSelectedListener() {
                @Override
                public void regionSelected(String provinceName, String cityName, String countyName) {
                    // Qualified with the outer instance because the callback parameters shadow the
                    // fields of the same names.
                    BindPinduoduoAccountActivity.this.provinceName = provinceName;
                    BindPinduoduoAccountActivity.this.cityName = cityName;
                    BindPinduoduoAccountActivity.this.townName = countyName;

                    // The label joins the three names with single spaces, for example "P C D".
                    mLocation.setText(BindPinduoduoAccountActivity.this.provinceName+" "+ BindPinduoduoAccountActivity.this.cityName+" "+ BindPinduoduoAccountActivity.this.townName);
                    tvChooseAddress.setText("");
                    checkBtState();
                }
            });

        });


       //选择性别
        rlChooseSex.setOnClickListener(v -> {  //选择用户性别的列表
            // Two-entry picker: position 0 stores sex "1", and any other position stores "2".
            CommonPickerView pickerView = new CommonPickerView(BindPinduoduoAccountActivity.this,
                    "选择性别","男","女",2,
                    new commonPickerPickedInterface() {
                @Override
                public void pickerPicked(String entry, int position) {
                    tvChooseSex.setText("");
                    if(position==0){
                        mShowSex.setText("男");
                        sex = "1";
                        checkBtState();
                    }else {
                        mShowSex.setText("女");
                        sex = "2";
                        checkBtState();
                    }

                }
            });
            pickerView.show();
        });
        //详细地址
        mDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field stores an empty string, which makes checkBtState disable the
                // button again.
                if(editable != null){
                    detailAdress = editable.toString();
                    checkBtState();
                }
            }
        });
        //收货人姓名
        mReceiver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                    // Every edit, including clearing the field, updates receiver and re-runs the
                    // button check.
                    receiver = editable.toString();
                    checkBtState();
            }
        });
        //账号名称
        mAccountName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                    if(editable != null){
                        accountName = editable.toString();
                        checkBtState();
                    }
            }
        });
        //手机号
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               if(editable != null){
                            phoneNumber = editable.toString();
                            checkBtState();
                        }
            }
        });


        //提交信息
        mSubumitButton.setOnClickListener(view -> {
            // Submitting always goes through the phone check first; commitInfo is only reached
            // from its success branch.
            verifyPhone();

        });
    }

    //手机号码验证,判断手机号码是否已经存在
    private void verifyPhone() {
        // The progress HUD is dismissed through checkDialog on every branch except the
        // unused-number path. There, commitInfo's callback dismisses it once the binding request
        // finishes.
        dialog.show();
        HashMap<String, String> params = okHttpHelper.getParams();
        params.put("pingtai", "taobao");
        params.put("mobile", phoneNumber);
        // binding_id is sent only when editing an existing binding.
        if(bindingTaoBaoInfo != null){
            params.put("binding_id",bindingTaoBaoInfo.getBind_id());
        }
        helper.post(Constant.BASE_URL + "member/check_mobile", params, new SpotsCallBack<VerifyPhone>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, VerifyPhone verifyPhone) {
                if (verifyPhone != null) {
                    //0001为成功
                    if (!TextUtils.isEmpty(verifyPhone.getResBusCode()) && TextUtils.equals(verifyPhone.getResBusCode(), "0001")) {
                        Log.i(TAG, "onSuccess: 手机号码验证 "+verifyPhone.getResData());
                        if(verifyPhone.getResData().getIs_used() == 0){
                            Log.i(TAG, "onSuccess: 手机号码未绑定 1");
                            //手机号未绑定
                            commitInfo();
                        }else if(verifyPhone.getResData().getIs_used() == 1){
                            checkDialog();
                            RunUIToastUtils.setToast("该手机号已存在，请重新更换号码！");
                        }
                    } else if (!TextUtils.isEmpty(verifyPhone.getResBusCode()) && TextUtils.equals(verifyPhone.getResBusCode(), "2222")) {
                        checkDialog();
                        sameUserDialog();
                    } else {
                        checkDialog();
                        if (!TextUtils.isEmpty(verifyPhone.getResultMessage())) {

                            RunUIToastUtils.setToast(verifyPhone.getResultMessage());
                        }
                    }

                } else {
                    // A null parsed body is reported as a server error.
                    checkDialog();
                    RunUIToastUtils.setToast(R.string.serverError);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                checkDialog();
                RunUIToastUtils.setToast(R.string.serverError);

            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one used by the upload slots in addupView.
        switch (requestCode) {
            case 2:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The ok flag is reset before reading, so the same album result is consumed
                    // only once.
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获取选中图片的地址
                    List<LocalFile> localFiles = LocalImageHelper.getInstance().getCheckedItems();
                    // File i goes to slot clickTag + i. Its thumbnail URI is shown in that slot's
                    // image view, and a scaled bitmap is decoded from its real path for upload.
                    // The slot index stays below pitNum only while no more than pitNum - clickTag
                    // files come back, which is the showNumber passed to the album.
                    for (int i = 0; i < localFiles.size(); i++) {
                        images.put(i,localFiles.get(i).getThumbnailUri());
                        String realPathFromUri = StringUtils.getRealPathFromUri(this,Uri.parse(localFiles.get(i).getThumbnailUri()));
                        imgBitmaps[clickTag + i] = MyImageLoad.getSmallBitmap(realPathFromUri);

                        uploadImage = mGridLayout.getChildAt(clickTag + i).findViewById(R.id.item_upload_image);
                        uploadImage.setImageURI(Uri.parse(localFiles.get(i).getThumbnailUri()));
                    }

                    // Re-checks the button after new bitmaps arrive; picking the third screenshot
                    // is often what enables it.
                    checkBtState();
                    localFiles.clear();
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                }
                // Clears the checked items even when the result was not ok, so the next album
                // session starts with nothing selected.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
        }
    }
        /**
         * Dismisses only when the HUD is showing, so every callback branch can call it without
         * tracking whether it is already closed.
         */
        private void checkDialog(){
            if(dialog.isShowing()){
                dialog.dismiss();
            }

        }


        /**
         * 上传图片
         */
        private void addupView() {
            // The loop index is copied into a local so the click lambda captures this slot's
            // value.
            for (int i = 0; i < pitNum; i++) {
                Integer index = i;
                MyImageView uploadImage = mGridLayout.
                        getChildAt(i).findViewById(R.id.item_upload_image);
                uploadImage.setOnClickListener(view ->{
                    clickTag = index;
                    Intent intent = new Intent(BindPinduoduoAccountActivity.this, LocalAlbum.class);
                    Bundle args = new Bundle();
                    // Multi-select is allowed, capped at the slots from the tapped one to the end:
                    // slot 0 allows 3 images, and slot 2 allows 1.
                    args.putBoolean("isSingle", false);
                    args.putInt("showNumber", pitNum - index);
                    intent.putExtras(args);
                    startActivityForResult(intent, 2);

                });
            }
        }


    /**
         * 上传图片
         */
        private void setUpLoad() {
            // Shows the first pitNum grid children, each with the placeholder image and its title
            // from titles.
            for (int i = 0; i < pitNum; i++) {
                View childA = mGridLayout.getChildAt(i);
                childA.setVisibility(View.VISIBLE);
                ((MyImageView) childA.findViewById(R.id.item_upload_image))
                        .setImageDrawable(getResources().getDrawable(R.mipmap.item_upload));
                ((TextView) childA.findViewById(R.id.item_upload_text))
                        .setText(titles[i]);

            }
        }

        private void showCustomDialog() {
                // Confirming dismisses the dialog and closes the page, so the user returns only
                // after acknowledging.
                builder.setMessage("提交成功,请等待审核！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create(1.5F).show();
            }


    private void commitInfo(){
        // Starts from helper's parameter map and adds the binding fields, with type fixed to
        // "pdd".
        HashMap<String, String> params = helper.getParams();
        // Requires a user in DatasManager; onCreate restores it after recreation.
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("type", "pdd");
        params.put("address", detailAdress);
        params.put("account_name", accountName);
        params.put("city", cityName); //市级名称
        params.put("consignee", receiver);//收件人
        params.put("province",provinceName);//省级名称
        params.put("region",townName);//区县名称

        params.put("receive_mobile",phoneNumber);



        params.put("sex",sex);
        // The three bitmaps are Base64-encoded in fixed slot order, matching the order of titles.
        params.put("account_img",MyImageLoad.Bitmap2StrByBase64(imgBitmaps[0]));
        params.put("receive_addr_img",MyImageLoad.Bitmap2StrByBase64(imgBitmaps[1]));
        params.put("shop_record_img",MyImageLoad.Bitmap2StrByBase64(imgBitmaps[2]));
        if(bindingTaoBaoInfo != null){
            params.put("binding_id",bindingTaoBaoInfo.getBind_id());
        }

        helper.post(Constant.BASE_URL + "member/user_binding_add", params, new SpotsCallBack<String>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, String s) {
                // An empty body is treated as a failure and goes to onError with code -1.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String resBusCode = json.optString("resBusCode");
                        String resultMessage = json.optString("resultMessage");
                        switch (resBusCode) {
                            case "0001":

                                // State 4 and the receiver name are posted on the default EventBus
                                // for any registered subscribers.
                                TEventBus event = new TEventBus();
                                event.setState(4);
                                event.setName(receiver);
                                // 发送event事件
                                EventBus.getDefault().post(event);

                                // The button is disabled and relabelled so a second tap cannot
                                // post the binding again.
                                mSubumitButton.setEnabled(false);
                                mSubumitButton.setText("提交成功");

                                // The HUD is dismissed directly here rather than through
                                // checkDialog.
                                BindPinduoduoAccountActivity.this.dialog.dismiss();

                                // need_popup 为 "0" 时弹出审核提示框，否则提示后关闭页面
                                JSONObject resDataObj = json.optJSONObject("resData");
                                // If resData is missing, the page stays open with the disabled
                                // "submitted" button.
                                if(resDataObj != null){
                                    String tkl_url = resDataObj.optString("tkl_url");
                                    String account_name = resDataObj.optString("account_name");
                                    String need_popup = resDataObj.optString("need_popup");
                                    // need_popup equal to "0" shows the review dialog, which
                                    // closes the page when confirmed. Any other value, including
                                    // empty, shows the server message and closes the page
                                    // immediately.
                                    if(!TextUtils.isEmpty(need_popup)&&need_popup.equals("0")){
                                        showCustomDialog();
                                    }else {
                                        RunUIToastUtils.setToast(resultMessage);
                                        finish();

                                    }

                                }
                                break;
                            // "2222" shows the same dialog as the phone check's "2222" branch.
                            case "2222":
                                checkDialog();
                                sameUserDialog();
                                break;
                            default:
                                // Any other code closes the HUD, re-enables the button through
                                // checkBtState, restores the submit label and shows a non-empty
                                // server message.
                                checkDialog();
                                checkBtState();
                                mSubumitButton.setText("提交信息");
                                if (!StringUtils.isEmpty(resultMessage)) {
                                    RunUIToastUtils.setToast(resultMessage);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(response, -1, e);
                    }
                } else {
                    onError(response, -1, null);
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                checkDialog();
                RunUIToastUtils.setToast("绑定失败，请重试...");
            }

            @Override
            public void onTokenError(Response response, int code) {
                checkDialog();
                RunUIToastUtils.setToast(getResources().getString(R.string.loadError));
            }
        });

    }

    /**
     * Enables the button only when all eight text fields are non-empty and all three bitmaps are
     * non-null. For example, with every field filled but slot 2 still empty, it returns false and
     * disables the button.
     */
    private boolean checkBtState() {
            if (TextUtils.isEmpty(accountName)|| TextUtils.isEmpty(receiver)
                    || TextUtils.isEmpty(sex)  || TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)
                    || TextUtils.isEmpty(townName) || TextUtils.isEmpty(detailAdress)
                    || TextUtils.isEmpty(phoneNumber) || imgBitmaps[0] == null
                    || imgBitmaps[1] == null || imgBitmaps[2] == null) {
                mSubumitButton.setEnabled(false);
                return false;
            } else {
                mSubumitButton.setEnabled(true);
                return true;
            }
        }

    @Override
    public void onClick(View view) {
        // Only the example view is handled; it opens a web page through ActivUtils.
        switch (view.getId()) {
            case R.id.tv_example:
                ActivUtils.setWebH5(BindPinduoduoAccountActivity.this, "http://blog.example/2019/05/20/78/");
                break;
        }
    }

    /**
     * 隐藏键盘
     * 屏幕键盘弹出时点击其他区域，键盘收回
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and there is a focused view
        // with a window token, because hideSoftInputFromWindow needs that token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }
}
