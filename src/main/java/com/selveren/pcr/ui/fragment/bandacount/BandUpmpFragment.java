/*
 * Collects and submits the bank-card details a user withdraws to: real name, bank, region, branch,
 * card number, ID number and bank phone. Bank, region and branch come from pickers fed by server
 * lists, where each choice narrows the next: the bank code limits the region picker, and bank code
 * plus region limit the branch list. Submission validates every field in a fixed order, then posts
 * the form and, on success, broadcasts a DrawlEvent and returns to the withdrawal detail screen.
 * If the shared DatasManager bankBean has binding status "2", the form is filled from the stored
 * account and, once per instance, from a server fetch. Fields are also filled from BankEvent
 * messages on EventBus, and the user and bankBean are saved and restored across process death.
 */
package com.selveren.pcr.ui.fragment.bandacount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.SubBankInfo;
import com.selveren.pcr.bean.Temp;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.bankbean.BandedBean;
import com.selveren.pcr.bean.bankbean.BankListBean;
import com.selveren.pcr.bean.jsonobject.BankBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.BankEvent;
import com.selveren.pcr.evenbus.DrawlEvent;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.selveren.pcr.ui.fragment.BaseFragment;
import com.selveren.pcr.ui.widget.CommonPickerView;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.MyLinearLayout;
import com.selveren.pcr.ui.widget.ZProgressHUD;
import com.selveren.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.selveren.pcr.ui.widget.commonPickerPickedInterface;
import com.selveren.pcr.ui.widget.dialogfragement.SelectBanCityFragment;
import com.selveren.pcr.ui.widget.dialogfragement.SelectBankNameFragment;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.IdcardValidator;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Response;

/**
 * Hosted by WithCashDetailActivity: initToobar casts the host to that type, so other hosts fail at
 * init. Callers pass the real name through setArgument and the account id through setAccountid;
 * both must be set before init and onResume read them.
 */
public class BandUpmpFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.person_name)
    EditText personName;
    @BindView(R.id.ID_card)
    EditText ID_card;
    @BindView(R.id.bankcardnum)
    EditText bankcardnum;
    @BindView(R.id.phone_no)
    EditText phone_no;
    @BindView(R.id.submit_examine)
    Button submitExamine;
    @BindView(R.id.input_area)
    MyLinearLayout input_area;
    @BindView(R.id.person_name_tv)
    TextView person_name_tv;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.rl_bank_name)
    RelativeLayout rlBankName;
    @BindView(R.id.tv_bank_city)
    TextView tvBankCity;
    @BindView(R.id.rl_bank_city)
    RelativeLayout rlBankCity;
    @BindView(R.id.tv_bank_add)
    TextView tvBankAdd;
    @BindView(R.id.rl_bank_address)
    LinearLayout rlBankAddress;

    /**
     * Made once and reused for every region pick; the bank and branch pickers below are rebuilt on
     * each open.
     */
    SelectBanCityFragment selectBanCityFragment;
    SelectBankNameFragment<BankListBean.ResDataBean> selectBankNameFragment;
    SelectBankNameFragment<SubBankInfo.ResDataBean> selectSubNameFragment;
    /**
     * Bank list keyed by bank name, in server order. It is filled on the first successful load and
     * then reused, so the list is fetched at most once per instance. Banks sharing a name collapse
     * to the last one received.
     */
    LinkedHashMap<String,BankListBean.ResDataBean> linkedHashMapBank;
    /**
     * Branch list keyed by branch name and rebuilt on each branch request, because it depends on
     * the bank and region chosen at that moment.
     */
    LinkedHashMap<String,SubBankInfo.ResDataBean> linkedHashMapSubBank;


    private String name;//调用时传进来的真实姓名
    private OkHttpHelper okHttpHelper;
    /**
     * Card number as typed, with any spaces, copied from the input on every click; regUpmpAccount
     * strips the spaces before sending.
     */
    private String bankCard;
    private String perName;
    /**
     * Upper region level, sent as "province" on submit and as the region for the branch lookup.
     * The region picker and initSetBindedData store a province here, but loadNetData stores the
     * server's city field.
     */
    private String city;
    /**
     * Lower region level paired with city and sent as "city". loadNetData stores the district
     * here.
     */
    private String subcity;
    private String bankName;
    /**
     * Bank identifier passed to the region picker and to the branch lookup as short_name. The bank
     * picker fills it from bank_num; the stored account and the server fetch fill it from
     * bank_short_name.
     */
    private String bankCode;
    /**
     * Gates submission. initView sets it from the name passed in, and onClick raises it once any
     * name is typed or shown.
     */
    private boolean hasName;
    private String accountid;
    private String province;
    private String district;

    public void setAccountid(String ids) {
        this.accountid = ids;
    }

    private SpotsCallBack<Temp> spotsCallBack;

    /**
     * Message 1 enables the submit button, but only when a name is known and both the ID and phone
     * fields are non-empty. onDestroy clears and nulls this handler, and every network callback
     * checks for null before using it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes, such as the 0 the network callbacks send, match no branch here
            // and are ignored.
            if (msg.what == 1) {
                if (hasName) {
                    if (!StringUtils.isEmpty(ID_card.getText().toString()) &&
                            !StringUtils.isEmpty(phone_no.getText().toString())) {
                        submitExamine.setEnabled(true);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okHttpHelper = OkHttpHelper.getInstance();
        // The check stops a second registration when onCreate runs again on the same instance,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);


        // Restores the shared user and bankBean before init runs, because init, onResume and the
        // request builders read both from DatasManager and would otherwise find them empty after
        // the process is recreated.
        if (savedInstanceState != null) {
            DatasManager.getInstance().setUser((User) savedInstanceState.getParcelable
                    ("user"));
            DatasManager.getInstance().bankBean= (BankBean) savedInstanceState.getSerializable("bankBean");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the two singleton values that onCreate puts back under the same keys.
        outState.putParcelable("user", DatasManager.getInstance().getUser());
        outState.putSerializable("bankBean",DatasManager.getInstance().bankBean);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflates with a null root, so layout parameters declared on the root element are not
        // applied. Binding right after inflating makes every @BindView field usable from init
        // onward.
        View inflate = View.inflate(container.getContext(),R.layout.fragment_bind_upmp_1128, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void init() {
        initView();
        initToobar();
        //如果已经绑定，则初始化绑定数据
        if(DatasManager.getInstance().bankBean !=null&&
                DatasManager.getInstance().bankBean.getBinding_status()!=null&&
                        DatasManager.getInstance().bankBean.getBinding_status().equals("2")){
            initSetBindedData();
        }

    }



    private void initToobar() {
        ((WithCashDetailActivity) getActivity()).getToolbar().setTitle("绑定银行卡");
    }

    private void initView() {

        if (!StringUtils.isEmpty(name)) {
            person_name_tv.setVisibility(View.VISIBLE);
            person_name_tv.setText(name);
            personName.setVisibility(View.GONE);
            hasName = true;
        } else {
            person_name_tv.setVisibility(View.GONE);
            personName.setVisibility(View.VISIBLE);
            hasName = false;
        }
        submitExamine.setOnClickListener(this);
        rlBankName.setOnClickListener(this);
        rlBankCity.setOnClickListener(this);
        rlBankAddress.setOnClickListener(this);
        //添加数字格式
        ActivUtils.setEditformat(bankcardnum, R.id.bankcardnum);
        ActivUtils.setEditformat(ID_card, R.id.ID_card);

    }


    /**
     * code is the request code for the album route and photocode is the one for the camera route,
     * so the result handler can tell the two sources apart.
     */
    private void showDialog(final int code, final int photocode) {
        CommonPickerView picker = new CommonPickerView(getActivity(), "上传图片",
                "相机", "相册", 2, new
                commonPickerPickedInterface() {
                    @Override
                    public void pickerPicked(String s, int position) {
                        // Position 0 is the first option ("相机", camera) and position 1 the second
                        // ("相册", album), in the order passed to the picker.
                        if (position == 0) {
                            //进行拍照
                            photoShootForHeadPict(photocode);
                        }
                        if (position == 1) {
                            //从相册中选取照片
                            selectHeadPictFromAlbum(code);
                        }
                    }
                });
        picker.show();
    }

    /**
     * 拍照
     */
    private void photoShootForHeadPict(int photocode) {
        // Starts a plain capture intent with no output location, so any image comes back only
        // through the result intent.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                photocode);
    }

    /**
     * 从相册选取头像
     */
    private void selectHeadPictFromAlbum(int requestCode) {
        Intent intent = new Intent(getActivity(), LocalAlbum.class);
        Bundle bundle = new Bundle();
        // Asks LocalAlbum for a one-image selection: single mode is off, and the shown count is
        // limited to 1.
        bundle.putBoolean("isSingle", false);
        bundle.putInt("showNumber", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Each field is applied only when the event carries it, so a partial event changes only what
     * it holds. City and sub-city are applied only as a pair, and the label joins them with a
     * single space. The address only updates its label; regUpmpAccount reads the branch from that
     * label.
     */
    @Subscribe
    public void onEvent(BankEvent bankEvent) {
        if (!StringUtils.isEmpty(bankEvent.getName())) {
            tvBankName.setText(bankEvent.getName());
            bankName = bankEvent.getName();
        }
        if (!StringUtils.isEmpty(bankEvent.getBankcode())) {
            bankCode = bankEvent.getBankcode();
        }
        if (!StringUtils.isEmpty(bankEvent.getCity()) &&
                !StringUtils.isEmpty(bankEvent.getSubcity())) {
            city = bankEvent.getCity();
            subcity = bankEvent.getSubcity();
            tvBankCity.setText(city + " " + subcity);
        }
        if (!StringUtils.isEmpty(bankEvent.getAddress())) {
            tvBankAdd.setText(bankEvent.getAddress());
        }
    }



    /**
     * Counts fetches of the bound account so that loadNetData runs on the first resume only and
     * later resumes keep whatever the user has seen or edited.
     */
    private int fristtime=0;
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        // Reads binding_status without a null check, so DatasManager must hold a bankBean here,
        // for example one restored in onCreate.
        if(!StringUtils.isEmpty( DatasManager.getInstance().bankBean.getBinding_status())
                &&
                DatasManager.getInstance().bankBean.getBinding_status().equals("2")&&fristtime==0){
            loadNetData();
            fristtime++;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    /**
     * Copies the stored account into the fields and labels, skipping null values. It also seeds
     * bankName, bankCode, city, subcity and bankCard so that the pickers and any submit use the
     * stored values.
     */
    private void initSetBindedData() {
        if(DatasManager.getInstance().bankBean!=null){
            if(DatasManager.getInstance().bankBean.getBank_name()!=null){
                tvBankName.setText(DatasManager.getInstance().bankBean.getBank_name());
                bankName=DatasManager.getInstance().bankBean.getBank_name();
            }
            bankCode=DatasManager.getInstance().bankBean.getBank_short_name();
            // Region is applied only when both province and city are non-empty. Here the label
            // joins them without a separator, whereas the picker and BankEvent use a space.
            if(DatasManager.getInstance().bankBean.getProvince()!=null&&
                    !DatasManager.getInstance().bankBean.getProvince().equals("")&&
                            DatasManager.getInstance().bankBean.getCity()!=null&&
                    !DatasManager.getInstance().bankBean.getCity().equals("")){

                city=DatasManager.getInstance().bankBean.getProvince();
                subcity=DatasManager.getInstance().bankBean.getCity();

                tvBankCity.setText(DatasManager.getInstance().bankBean.getProvince()+
                        DatasManager.getInstance().bankBean.getCity());
            }
            if(DatasManager.getInstance().bankBean.getSub_branch()!=null)
                tvBankAdd.setText(DatasManager.getInstance().bankBean.getSub_branch());

            if(DatasManager.getInstance().bankBean.getAccount_card()!=null) {
                bankcardnum.setText(DatasManager.getInstance().bankBean.getAccount_card());
                bankCard=DatasManager.getInstance().bankBean.getAccount_card();
            }
            if(DatasManager.getInstance().bankBean.getIdentity_card()!=null)
                ID_card.setText(DatasManager.getInstance().bankBean.getIdentity_card());
            if(DatasManager.getInstance().bankBean.getBank_phone()!=null)
                phone_no.setText(DatasManager.getInstance().bankBean.getBank_phone());

        }
        submitExamine.setVisibility(View.GONE);
        // The form is shown as a bound record: the submit button is gone and the input area's
        // intercept flag is turned on.
        input_area.setIntercept(true);
    }



    @Override
    public void onClick(View v) {
        // The builder is made on every click but used only by the region and branch guards below.
        CustomDialog.Builder builder=new CustomDialog.Builder(getActivity());
        // Reads the current input before the switch, so every branch, including the picker rows,
        // updates bankCard and perName.
        bankCard = bankcardnum.getText().toString().trim();
        perName = personName.getText().toString().trim();
        if (StringUtils.isEmpty(perName)) {
            perName =  person_name_tv.getText().toString().trim();
        }
        // hasName is only ever set to true here. Once a name has been seen, it stays true for
        // this instance.
        if(!StringUtils.isEmpty(perName))
            hasName=true;

        // Shadows the field city. The branch guard below checks this displayed text, but the
        // lookup sends the fields this.city and this.subcity, which are set by the region picker,
        // BankEvent or the fill-in methods.
        String city=tvBankCity.getText().toString().trim();
        switch (v.getId()) {
            case R.id.submit_examine:
                // Checks run in on-screen order and stop at the first failure with a toast. For
                // example, with a bank chosen but no region, the user sees "请选择开户城市" (choose the
                // city) and nothing is sent.
                if(!hasName) {
                    RunUIToastUtils.setToast("请填写真实姓名");
                    return;
                }
                if (tvBankName.getText().toString() == null || tvBankName.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请选择开户行");
                    return;
                }
                if (tvBankCity.getText().toString() == null || tvBankCity.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请选择开户城市");
                    return;
                }

                if (tvBankAdd.getText().toString() == null || tvBankAdd.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请选择支行名称");
                    return;
                }

                if (bankcardnum.getText().toString() == null || bankcardnum.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请输入银行卡号");
                    return;
                }

                if (ID_card.getText().toString() == null || ID_card.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请输入身份证号");
                    return;
                }

                if (phone_no.getText().toString() == null || phone_no.getText().toString().trim().equals("")) {
                    RunUIToastUtils.setToast("请输入银行预留手机号码");
                    return;
                }

                // The ID number is accepted in either the 15-digit or the 18-digit format after
                // spaces are removed. It is checked only after every field is known to be
                // non-empty.
                if(!(IdcardValidator.isValidate15Idcard(ID_card.getText().toString().replace(" ", "")) ||
                        IdcardValidator.isValidate18Idcard(ID_card.getText().toString().replace(" ", "")))){
                    RunUIToastUtils.setToast("身份证格式错误！");
                    return;
                }

                // The network check comes last, so a form with errors reports them even while
                // offline.
                if(ActivUtils.checkNet(getActivity()))  regUpmpAccount();
                else RunUIToastUtils.setToast(R.string.check_net);
                break;
            case R.id.rl_bank_name:

                // Loads the bank list on the first tap and reuses the cached list after that.
                getBankData();
                break;
            case R.id.rl_bank_city:
                // The region picker is filtered by bankCode, so a bank must be chosen first. Each
                // guard builds its dialog with the same width factor and returns without opening
                // anything.
                if(StringUtils.isEmpty(bankName)){
                    builder.setMessage("请选择开户行").setPositiveButton("确定",
                            (dialog, which) -> dialog.dismiss());
                    CustomDialog diag=builder.create(2f);
                    diag.show();
                    // The key listener returns false, so the back key keeps its normal behaviour
                    // and still closes the dialog.
                    diag.setOnKeyListener((dialog, keyCode, event) -> false);
                    return;
                }
                showSelectCity();
                break;
            case R.id.rl_bank_address:
                if(StringUtils.isEmpty(bankName)){
                    builder.setMessage("请选择开户行").setPositiveButton("确定",
                            (dialog, which) -> dialog.dismiss());
                    CustomDialog diag=builder.create(2f);
                    diag.show();
                    diag.setOnKeyListener((dialog, keyCode, event) -> false);
                    return;
                }
                if(StringUtils.isEmpty(city)){
                    builder.setMessage("请选择开户行城市").setPositiveButton("确定",
                    (dialog, which) -> dialog.dismiss());
                    CustomDialog diag=builder.create(2f);
                    diag.show();
                    diag.setOnKeyListener((dialog, keyCode, event) -> false);
                    return;
                }
                // Branch lookup needs the bank code and both region levels, and it fetches a fresh
                // list on every tap.
                getSubBankInfo(this.bankCode,this.city,this.subcity);
                break;
        }
    }

    private void regUpmpAccount() {
        // Sends the card and ID numbers with spaces removed, so a displayed "1234 5678" goes out
        // as "12345678".
        String bankCard_ = bankCard.replace(" ", "");
        String cardNo = ID_card.getText().toString().replace(" ", "");
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        params.put("account_card", bankCard_);
        // A name passed in takes precedence over the typed one, both here and in the DrawlEvent.
        if(!StringUtils.isEmpty(name))
            params.put("account_name", name);
        else params.put("account_name", perName);
        params.put("account_type", "bank");
        // The server's province and city fields take this screen's city and subcity, which are the
        // upper and lower region levels.
        params.put("province",city);
        params.put("city",subcity);
        // Branch comes from the label, the only place where the branch picker and BankEvent store
        // it.
        params.put("sub_branch",tvBankAdd.getText().toString());
        params.put("id_card_no", cardNo);
        params.put("bank_phone", phone_no.getText().toString().trim());
        //已绑定（状态为2）时传原有的account_id，其他状态传空
        if (!StringUtils.isEmpty(DatasManager.getInstance().bankBean.
                getBinding_status())) {
            if (DatasManager.getInstance().bankBean.
                    getBinding_status().equals("2")) {
                params.put("account_id", DatasManager.getInstance().
                        bankBean.getAccount_id());
            }else   params.put("account_id","");

        }

        // A separate progress dialog is shown alongside the callback's own loadDialog. Each path
        // (success and error) dismisses it.
        ZProgressHUD dialog = new ZProgressHUD(getContext());
        dialog.show();
        spotsCallBack = new SpotsCallBack<Temp>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                // Runs the base success handling before any screen logic.
                super.onSuccess(response, temp);
                dialog.dismiss();
                // onDestroy drops the handler: an answer arriving after it has no screen to fill.
                if (mHandler == null) return;
                mHandler.sendEmptyMessage(0);
                if (temp != null) {
                    if (!StringUtils.isEmpty(temp.getResBusCode()) &&
                            temp.getResBusCode().equals("0001")) {
                        DrawlEvent drawlEvent = new DrawlEvent();
                        // Carries the space-free card number, not the formatted text in the input.
                        drawlEvent.setAccount_card(bankCard_);
                        if(!StringUtils.isEmpty(name))
                            drawlEvent.setAccount_name(name);
                        else drawlEvent.setAccount_name(perName);
                        drawlEvent.setBank_name(bankName);
                        EventBus.getDefault().post(drawlEvent);
                        // resData is stored as text through String.valueOf, so a null resData is
                        // stored as the text "null".
                        DatasManager.getInstance().getUser().setAccount_id(String.valueOf(temp.getResData()));

                        new CustomDialog.Builder(getContext())
                                .setMessage("已提交提现账号信息")
                                .setNegativeButton("确定", (it, which) -> {
                                    it.cancel();
                                    Intent intent = new Intent(getActivity(),
                                            WithCashDetailActivity.class);
                                    intent.putExtra("payway", 3);
                                    intent.putExtra("name", perName);
                                    startActivity(intent);
                                    getMyActivity().finish();
                                }).create(1.2f).show();
                    }else if (!StringUtils.isEmpty(temp.getResBusCode()) &&
                            temp.getResBusCode().equals("2031")) {
                        // Codes 2031 and 2222 each get a dedicated dialog, using dialog types 127
                        // and 134 as CustomDialogUtils defines them. Other codes fall back to the
                        // server's message, and then to a generic server error.
                        CustomDialogUtils.getInstance().setDialogMessage(getString
                                (R.string.idcardbanded)
                        ).setDialogType(getActivity(), 127).builds(1.5f, true);
                    }
                    else if (!StringUtils.isEmpty(temp.getResBusCode()) &&
                            temp.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString
                                (R.string.sameuserlogin)
                        ).setDialogType(getActivity(), 134).builds(1.5f, true);
                    }else if (!StringUtils.isEmpty(temp.getResultMessage())) {
                        RunUIToastUtils.setToast(temp.getResultMessage());
                    }else{
                        RunUIToastUtils.setToast(R.string.serverError);
                    }

                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                dialog.dismiss();
                // Network failures toast a generic error and leave the form as filled in, so the
                // user can try again.
                if (mHandler == null) return;
                mHandler.sendEmptyMessage(0);
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        okHttpHelper.post(Constant.BASE_URL + "member/withdrawal_add", params, spotsCallBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the field reference is cleared. A request still in flight keeps its own callback
        // object, which is why the callbacks test mHandler and isAdded.
        if (spotsCallBack != null) spotsCallBack = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // Nulling the handler is the signal the network callbacks check for, so it must come
            // after the queued messages are removed.
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Real name supplied by the caller. It must be set before init, because initView decides from
     * it which name view to show.
     */
    public void setArgument(String names) {
        this.name = names;
    }




    /**
     * Kept in a field like spotsCallBack, so the fetch callback can be reached while the request
     * runs.
     */
    private SpotsCallBack<BandedBean> callBack;
    /**
     * 获取已绑定的银行卡信息并回填到界面
     */
    private void loadNetData() {
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("method", "member.withdrawal.get");
        // Uses the id given through setAccountid. account_type is added only when that id is
        // non-empty.
        params.put("account_id", accountid);
        params.put("user_id", DatasManager.getInstance().getUser().getUser_id());
        if(!StringUtils.isEmpty(accountid))
            params.put("account_type","bank");
        ZProgressHUD dialog = new ZProgressHUD(getContext());
        dialog.show();
        callBack = new SpotsCallBack<BandedBean>(getActivity(), loadDialog) {
            @Override
            public void onSuccess(Response response, BandedBean bandBean) {
                dialog.dismiss();
                if (mHandler == null) return;
                mHandler.sendEmptyMessage(0);
                if (bandBean != null) {
                    if (!StringUtils.isEmpty(bandBean.getResBusCode()) &&
                            bandBean.getResBusCode().equals("0001")) {
                        if (bandBean.getResData() != null) {

                            if (!StringUtils.isEmpty(bandBean.getResData().getSub_branch())) {
                                tvBankAdd.setText(bandBean.getResData().getSub_branch());
                            }
                            // Server values overwrite the local selection state even when empty,
                            // so a later picker opening or submit uses what the server returned.
                            bankName=bandBean.getResData().getBank_name();
                            if (!StringUtils.isEmpty(bankName)) {
                                tvBankName.setText(bankName);
                            }

                            province=bandBean.getResData().getProvince();
                            city=bandBean.getResData().getCity();
                            // subcity takes the district rather than the city, so the branch
                            // lookup and the next submit send the district as "city".
                            subcity=bandBean.getResData().getDistrict();
                            district=bandBean.getResData().getDistrict();
                            bankCode=bandBean.getResData().getBank_short_name();

                            // This string always holds the two-space separators, so the empty
                            // check on it always passes. The real test is the next one, and if any
                            // of the three parts is empty the label is left as it was.
                            String cityTotal=province+"  "+city+"  "+district;
                            if (!StringUtils.isEmpty(cityTotal)) {
                                if(!StringUtils.isEmpty(province)&&
                                        !StringUtils.isEmpty(city)&&
                                        !StringUtils.isEmpty(district)){
                                    // When all three levels are equal, for example "X","X","X",
                                    // only "X" is shown. Otherwise all three are joined, for
                                    // example "A  B  C".
                                    if(province.equals(city)&&province.equals(district)&&
                                            city.equals(district)){
                                        tvBankCity.setText(province);
                                    }else
                                    tvBankCity.setText(cityTotal);

                                }
                            }

                            String cardn = bandBean.getResData().getAccount_card();
                            if (!StringUtils.isEmpty(cardn)) {
                                //卡号每4位插入一个空格
                                StringBuilder spacedCard = new StringBuilder(cardn);
                                int position = 0;
                                // position equals the loop index, so a space goes in before the
                                // digit at original index 4, 8, 12 and 16. Each insert shifts
                                // later text by one, which is why the targets are 4, 9, 14 and 19.
                                // Example: a 16-digit card gets spaces at 4, 9 and 14 and shows as
                                // 4-4-4-4. A 19-digit card shows as 4-4-4-4-3. A card of 4 digits
                                // or fewer gets no space, because the loop runs only to the
                                // original length.
                                for (int i = 0; i < cardn.length(); i++) {
                                    if (position == 4 || position == 9 || position == 14 || position == 19) {
                                        spacedCard.insert(position, ' ');
                                    }
                                    position++;
                                }
                                bankcardnum.setText(spacedCard.toString());
                            }

                            String accountName = bandBean.getResData().getAccount_name();
                            if (!StringUtils.isEmpty(accountName)) {
                                // Written to the editable field even when initView has hidden it
                                // in favour of the name label.
                                personName.setText(accountName);
                            }
                            String id_card_No = bandBean.getResData().getIdentity_card();
                            if (!StringUtils.isEmpty(id_card_No)) {
                                ID_card.setText(id_card_No);
                            }

                        } else {
                            RunUIToastUtils.setToast(R.string.dataError);
                        }

                    } else if (!StringUtils.isEmpty(bandBean.getResBusCode()) &&
                            bandBean.getResBusCode().equals("2222")) {
                        CustomDialogUtils.getInstance().setDialogMessage(getString
                                (R.string.sameuserlogin)
                        ).setDialogType(getActivity(), 134).builds(1.5f, true);
                    } else if (!StringUtils.isEmpty(bandBean.getResBusMessage())) {
                        RunUIToastUtils.setToast(bandBean.getResBusMessage());
                    } else {
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
                // Unlike the submit callback, this one runs the base success handling after the
                // screen has been filled.
                super.onSuccess(response, bandBean);

            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
                dialog.dismiss();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                dialog.dismiss();
                if (mHandler == null) return;
                mHandler.sendEmptyMessage(0);
                RunUIToastUtils.setToast(R.string.netError);
            }
        };
        okHttpHelper.post(Constant.BASE_URL, params, callBack);
    }



        private void getBankData() {
            if(linkedHashMapBank==null) {
                // The bank list needs no parameters, so null is sent as the parameter map.
                okHttpHelper.post(Constant.BASE_URL + "web/web_bank",null, new
                        SpotsCallBack<BankListBean>(getMyActivity(), loadDialog) {
                    @Override
                    public void onSuccess(Response response, BankListBean bankBean) {
                        // A list that arrives after the user left the screen has no picker to open on.
                        if (!isAdded()) return;
                        if (bankBean != null) {
                            if (!StringUtils.isEmpty(bankBean.getResBusCode()) && bankBean.getResBusCode().equals("0001")) {
                                // The cast requires resData to be an ArrayList, and a list of zero
                                // items counts as a data error.
                                ArrayList<BankListBean.ResDataBean> lists = (ArrayList<BankListBean.ResDataBean>) bankBean.getResData();
                                if ((lists.size() > 0)) {
                                    linkedHashMapBank = new LinkedHashMap<>();
                                    for (BankListBean.ResDataBean listBean : lists) {
                                        linkedHashMapBank.put(listBean.getBank_name(), listBean);
                                    }
                                    // The picker opens only after the cache is filled, so it does
                                    // not open while the list is still loading.
                                    showSelectBank();
                                } else {
                                    RunUIToastUtils.setToast(R.string.dataError);
                                }

                            } else if (!StringUtils.isEmpty(bankBean.getResBusCode()) && bankBean.getResBusCode().equals("2222")) {
                                ((BaseActivity) (getMyActivity())).sameUserDialog();
                            } else if (!StringUtils.isEmpty(bankBean.getResultMessage())) {
                                RunUIToastUtils.setToast(bankBean.getResultMessage());
                            } else {
                                RunUIToastUtils.setToast(R.string.serverError);
                            }

                        } else {

                            RunUIToastUtils.setToast(R.string.loadError);
                        }
                    }


                    @Override
                    public void onError(Response response, int code, Exception e) {
                        RunUIToastUtils.setToast(R.string.netError);
                    }
                }

                );
            }else{
                showSelectBank();
            }
    }

    /**
     * Search is off for banks. Choosing one sets the label and name and takes the code from
     * bank_num. It does not reset the region or branch that were already chosen.
     */
    private void showSelectBank() {
        selectBankNameFragment=new SelectBankNameFragment<>();
        selectBankNameFragment.setTitle("选择开户行");
        selectBankNameFragment.setData(linkedHashMapBank);
        selectBankNameFragment.setNeedSearch(false);
        selectBankNameFragment.show(getFragmentManager(),new SelectBankNameFragment.
                BankSelectedListener<BankListBean.ResDataBean>(){

            @Override
            public void bankNameSelected(BankListBean.ResDataBean bankSelectedBean) {
                tvBankName.setText(bankSelectedBean.getBank_name());
                bankName=bankSelectedBean.getBank_name();
                bankCode=bankSelectedBean.getBank_num();
            }
        });
    }

    private void showSelectCity() {
        // The region picker is reused, but it is given the current bankCode on every open so that
        // it reflects a bank changed since the last pick.
        if(selectBanCityFragment==null) selectBanCityFragment=new SelectBanCityFragment();
        selectBanCityFragment.setBanNum(bankCode);
        selectBanCityFragment.show(getFragmentManager(), new SelectBanCityFragment.
                CitySelectedListener() {
            @Override
            public void citySelected(String province, String city) {
                // The picker's province goes into city and its city into subcity, which keeps the
                // upper/lower order that submit and the branch lookup expect.
                BandUpmpFragment.this.city=province;
                BandUpmpFragment.this.subcity=city;
                tvBankCity.setText(BandUpmpFragment.this.city +" "+BandUpmpFragment.this.subcity);
            }
        });

    }


    private void getSubBankInfo(String bankCode,String province,String city) {
        HashMap<String,Object> params=okHttpHelper.getParams();
        params.put("short_name",bankCode);
        params.put("province",province);
        params.put("city",city);

        okHttpHelper.post(Constant.BASE_URL + "web/get_bank_info",params, new
                SpotsCallBack<SubBankInfo>(getMyActivity(), loadDialog) {
                    @Override
                    public void onSuccess(Response response, SubBankInfo bankBean) {
                        // A list that arrives after the user left the screen has no picker to open on.
                        if (!isAdded()) return;
                        if (bankBean != null) {
                            if (!StringUtils.isEmpty(bankBean.getResBusCode()) && bankBean.getResBusCode().equals("0001")) {
                                if(bankBean.getResData()!=null) {
                                    // Here a null resData gets its own data error before the cast,
                                    // and an empty list is treated the same way.
                                    ArrayList<SubBankInfo.ResDataBean> lists = (ArrayList<SubBankInfo.ResDataBean>) bankBean.getResData();
                                    if ((lists.size() > 0)) {
                                        linkedHashMapSubBank = new LinkedHashMap<>();
                                        for (SubBankInfo.ResDataBean listBean : lists) {
                                            // Branches with the same name collapse to the last one
                                            // received.
                                            linkedHashMapSubBank.put(listBean.getSub_branch(), listBean);
                                        }
                                        showSelectSubBank();
                                    } else {
                                        RunUIToastUtils.setToast(R.string.dataError);
                                    }
                                }else
                                    RunUIToastUtils.setToast(R.string.dataError);

                            } else if (!StringUtils.isEmpty(bankBean.getResBusCode()) && bankBean.getResBusCode().equals("2222")) {
                                ((BaseActivity) (getMyActivity())).sameUserDialog();
                            } else if (!StringUtils.isEmpty(bankBean.getResBusMessage())) {
                                RunUIToastUtils.setToast(bankBean.getResBusMessage());
                            } else {
                                RunUIToastUtils.setToast(R.string.serverError);
                            }

                        } else {

                            RunUIToastUtils.setToast(R.string.loadError);
                        }
                    }


                    @Override
                    public void onError(Response response, int code, Exception e) {
                        RunUIToastUtils.setToast(R.string.netError);
                    }
                }

        );
    }

    /**
     * Search is enabled for the branch list. Only the label changes on selection, and submit later
     * reads the branch from that label.
     */
    private void showSelectSubBank() {
        selectSubNameFragment=new SelectBankNameFragment<>();
        selectSubNameFragment.setTitle("选择支行");
        selectSubNameFragment.setData(linkedHashMapSubBank);
        selectSubNameFragment.setNeedSearch(true);
        selectSubNameFragment.show(getFragmentManager(),new SelectBankNameFragment.
                BankSelectedListener<SubBankInfo.ResDataBean>() {
            @Override
            public void bankNameSelected(SubBankInfo.ResDataBean bankSelectedBean) {
                BandUpmpFragment.this.tvBankAdd.setText(bankSelectedBean.getSub_branch());
            }
        });
    }
}
