/*
 * Shows the order-placing step of a task and collects what the user must submit for it: up to
 * three screenshots, an order number and a paid amount. init reads the step index and task type
 * from the arguments and wires the screenshot tiles and input watchers. setDataView then fills the
 * instructions from the shared TaskStatus in DatasManager and decides which tiles are visible.
 * Picking an image, or switching a field between empty and filled, posts TaskCheckCanSubEvent.
 * canSubmit then reports whether every visible requirement is met, and getSubmitDatas turns the
 * inputs into request fields. The fragment stays registered on EventBus from onCreate to
 * onDestroy.
 */
package com.selveren.pcr.ui.fragment.taskDetailSteps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selveren.pcr.R;
import com.selveren.pcr.bean.task.TaskStatus;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.evenbus.GoodCheckOkEvent;
import com.selveren.pcr.evenbus.TaskCheckCanSubEvent;
import com.selveren.pcr.evenbus.TaskRefreshEvent;
import com.selveren.pcr.ui.widget.CustomDialog;
import com.selveren.pcr.ui.widget.MyImageView;
import com.selveren.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.selveren.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.MyImageLoad;
import com.selveren.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

public class TaskStepInputOrderInfoFragment extends TaskStepsBaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_coures3)
    TextView tv_coures3;
    @BindView(R.id.tv_dprice)
    TextView tv_dprice;
    @BindView(R.id.et_pay)
    EditText et_pay;
    @BindView(R.id.tv_step_name)
    TextView stepNameTv;
    @BindView(R.id.tvStepTip3)
    TextView tvStepTip3;
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.tv_order_way)
    TextView tv_order_way;
    @BindView(R.id.tv_chat_key_words)
    TextView tv_chat_key_words;
    @BindView(R.id.et_orderNumber)
    EditText etOrderNumber;
    @BindView(R.id.v_screenshot1)
    View v_screenshot1;
    @BindView(R.id.v_screenshot2)
    View v_screenshot2;
    @BindView(R.id.v_screenshot3)
    View v_screenshot3;
    @BindView(R.id.linear_order_number)
    LinearLayout linear_order_number;//订单编号
    @BindView(R.id.linear_pay_money)
    LinearLayout linear_pay_money;//支付金额

    /**
     * Parsed from the string argument taskType; it decides whether setDataView hides the keyword
     * tile and which image key getSubmitDatas uses.
     */
    private int taskType;
    /**
     * Starts at 360. When the task has a created time, setDataView replaces it with (360 + created
     * time) * 1000; for example, a created time of 1000 gives 1,360,000.
     */
    private long createTaskTime = 60 * 6;//最后的下单时间
    /**
     * Restored from saved state in onCreate and written back into the inputs by setDataView.
     */
    private String orderNumber, orderPay;
    /**
     * Zero-based step index from the arguments; it is shown to the user as step + 1.
     */
    private int step = 0;

    @Override
    protected void init() {

        Bundle bundle = getArguments();
        step = bundle.getInt("step");
        // Prepends the number from StringUtils.toChinese(step + 1) to the step name already in the
        // layout, so argument 0 is labelled as the first step.
        stepNameTv.setText(String.format("第%s步：%s", StringUtils.toChinese(step + 1), stepNameTv.getText()));
        // Throws NumberFormatException if the taskType argument is missing or not an integer.
        taskType = Integer.parseInt(bundle.getString("taskType"));
        tv_dprice.setOnClickListener(this::onClick);
        tv_coures3.setOnClickListener(this);
        //初始化
        text1 = (TextView) v_screenshot1.findViewById(R.id.text);
        text2 = (TextView) v_screenshot2.findViewById(R.id.text);
        text3 = (TextView) v_screenshot3.findViewById(R.id.text);

        text1.setText("搜索关键字截图");
        text2.setText("聊天截图");
        text3.setText("订单截图");

        iv_keyword = (MyImageView) v_screenshot1.findViewById(R.id.sdv_upload_image);
        iv_talk = (MyImageView) v_screenshot2.findViewById(R.id.sdv_upload_image);
        iv_order = (MyImageView) v_screenshot3.findViewById(R.id.sdv_upload_image);

        v_screenshot1.setOnClickListener(this);
        v_screenshot2.setOnClickListener(this);
        v_screenshot3.setOnClickListener(this);

        // Each input gets its own watcher instance, so each one tracks its own before-change text.
        et_pay.addTextChangedListener(new MyTextWatcher());
        etOrderNumber.addTextChangedListener(new MyTextWatcher());

        setDataView();
    }

    /**
     * Posts TaskCheckCanSubEvent only when a field changes between empty and non-empty. Typing 5
     * into an empty field posts, changing 5 to 56 does not, and deleting the last character posts
     * again.
     */
    private class MyTextWatcher implements TextWatcher {
        String beforeStr, afterStr;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before the edit so afterTextChanged can compare the old emptiness with the
            // new.
            beforeStr = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            afterStr = s.toString();
            if (StringUtils.isEmpty(beforeStr) && !StringUtils.isEmpty(afterStr)
                    || (!StringUtils.isEmpty(beforeStr) && StringUtils.isEmpty(afterStr))) {
                EventBus.getDefault().post(new TaskCheckCanSubEvent());
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewParent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_step_input_order_info, viewParent, false);
    }

    /**
     * Everything shown here comes from the shared TaskStatus, and bean is used without a null
     * check, so DatasManager must already hold a task status when init runs.
     */
    private void setDataView() {
        TaskStatus bean = DatasManager.getInstance().taskStatus;
        // Saved input is written back only when both values are non-empty; a saved order number
        // alone is not restored.
        if (!StringUtils.isEmpty(orderNumber) && !StringUtils.isEmpty(orderPay)) {
            etOrderNumber.setText(orderNumber);
            et_pay.setText(orderPay);
        }

        if (!TextUtils.isEmpty(bean.getCreated_time())) {
            createTaskTime = (6 * 60) +
                    Long.parseLong(bean.getCreated_time());
            createTaskTime = createTaskTime * 1000;
        }
        tv_text1.setText(Html.fromHtml("浏览主商品<font color='#fa6414'>2</font>分钟以上"));

        String way = null;
        // Maps the order-form code to a phrase, which is appended to the label text already in
        // tv_order_way.
        switch (bean.getPdd_order_form()) {
            case "ddgm":
                way = "通过\"单独购买\"下单";
                break;
            case "fqpd":
                way = "通过\"发起拼单\"下单";
                break;
            case "qpd":
                way = "通过\"去拼单\"下单";
                break;
            case "wqpd":
                way = "通过\"无拼单则发起拼单\"下单";
                break;
            case "cdpd":
                way = "通过\"插队拼单\"下单";
                break;
        }
        tv_order_way.setText(tv_order_way.getText().toString() + way);
        //步骤1.进店搜索关键字下单
        if (bean.getSearch_type().equals("7")) {
            v_screenshot1.setVisibility(View.VISIBLE);
        } else {
            v_screenshot1.setVisibility(View.GONE);
        }
        //步骤.聊天
        if (!StringUtils.isEmpty(bean.getIs_chat())) {
            if (bean.getIs_chat().equals("1")) {
                // 0 不需要假聊  1要假聊 2要编辑关键词
                v_screenshot2.setVisibility(View.VISIBLE);
                tv_text2.setText("2." + "找到主商品并联系在线客服，至少问5个问题");
            } else if (bean.getIs_chat().equals("0")) {
                v_screenshot2.setVisibility(View.GONE);
                tv_text2.setText("2." + "此任务不需要假聊，不要联系商家或者发链接验证信息");
            } else if (bean.getIs_chat().equals("2")) {
                // 0 不需要假聊  1要假聊 2要编辑关键词
                v_screenshot2.setVisibility(View.VISIBLE);
                tv_text2.setText("2." + "请按照以下关键词编辑问题向商家提问");
                // Puts a separator after every keyword; for example, [a, b] becomes "a; b; ".
                String keyWord = "";
                for (String item : bean.getSet_kwd_eval()) {
                    keyWord += item + "; ";
                }
                tv_chat_key_words.setText(keyWord);
                tv_chat_key_words.setVisibility(View.VISIBLE);
            }
        }

        //步骤完成答案
        String price = StringUtils.getSecretPrice(bean.getPrice());

        StringBuffer string = new StringBuffer();
        // The spec label and size appear when either size or color is set, and the color appears
        // only when it is non-empty. Quantity and price are always appended, each after two
        // spaces.
        if (!StringUtils.isEmpty(bean.getSize()) || !StringUtils.isEmpty(bean.getColor())) {
            string.append("下单规格：" + bean.getSize());
        }
        if (!StringUtils.isEmpty(bean.getColor())) {
            string.append("  " + bean.getColor());
        }
        string.append("  " + "购买" + bean.getBuy_num() + "件");
        string.append("  " + "价格" + price + "元");
        tvStepTip3.setText(string);

        // Runs after the search-type check, so for these task types the keyword tile is hidden
        // even when search type is 7, and canSubmit no longer asks for its screenshot.
        switch (taskType) {
            case 10:
            case 1://SKU类型
            case 2:
            case 12:
            case 13:
            case 14://高佣搜索
                v_screenshot1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Rebuilds the same summary line as setDataView whenever a GoodCheckOkEvent arrives, and runs
     * on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCanSubmit(GoodCheckOkEvent event) {
        TaskStatus bean = DatasManager.getInstance().taskStatus;
        String price = bean.getPrice();
        StringBuffer string = new StringBuffer();
        if (!StringUtils.isEmpty(bean.getSize()) || !StringUtils.isEmpty(bean.getColor())) {
            string.append("下单规格：" + bean.getSize());
        }
        if (!StringUtils.isEmpty(bean.getColor())) {
            string.append("  " + bean.getColor());
        }
        string.append("  " + "购买" + bean.getBuy_num() + "件");
        string.append("  " + "价格" + price + "元");

        tvStepTip3.setText(string);
    }

    /**
     * 图片set
     */
    private Bitmap bit1, bit2, bit3, bit4;
    /**
     * parseN and urlN hold the picked image's uri and file path on the way to bitN; bitN is what
     * canSubmit checks and what getSubmitDatas encodes for tile N.
     */
    private Uri parse1, parse2, parse3, parse4;
    MyImageView iv_keyword, iv_talk, iv_order, iv_account;
    TextView text1, text2, text3, text4;
    private String url1, url2, url3, url4;


    @Override
    public void onClick(View view) {
        // The album intent is built on every click but started only for the three screenshot
        // tiles, with isSingle set so one image is picked.
        Intent intent = new Intent(getActivity(), LocalAlbum.class);
        intent.putExtra("isSingle", true);
        switch (view.getId()) {
            case R.id.tv_dprice:
                // The two help links open web pages through ActivUtils and expect no result.
                ActivUtils.setWebH5Single(getActivity(), "http://blog.taskhelper.example/2019/05/20/%e4%bb%bb%e5%8a%a1%e9%87%91%e9%a2%9d%e4%b8%8e%e5%ae%9e%e4%bb%98%e9%87%91%e9%a2%9d%e4%b8%8d%e4%b8%80%e8%87%b4%e6%80%8e%e4%b9%88%e5%8a%9e%ef%bc%9f/");
                break;
            case R.id.tv_coures3://订单截图怎么拍的
                ActivUtils.setWebH5(getActivity(), "http://blog.taskhelper.example/2019/05/20/%e5%a6%82%e4%bd%95%e4%b8%8a%e4%bc%a0%e6%ad%a3%e7%a1%ae%e4%bb%98%e6%ac%be%e8%ae%a2%e5%8d%95%e6%88%aa%e5%9b%be/");
                break;
            case R.id.v_screenshot1:
                // Request codes 21, 22 and 33 tell onActivityResult which tile the picked image
                // belongs to.
                startActivityForResult(intent, 21);
                break;
            case R.id.v_screenshot2:
                startActivityForResult(intent, 22);
                break;
            case R.id.v_screenshot3:
                startActivityForResult(intent, 33);
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outcome is read from the LocalImageHelper singleton and its static pickedImage, not
        // from resultCode or data.
        switch (requestCode) {
            case 21:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The flag is reset first and pickedImage is cleared afterwards, so a later
                    // result cannot reuse this pick; if the flag is false, nothing changes.
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.pickedImage != null) {
                        parse1 = Uri.parse(LocalImageHelper.pickedImage.getThumbnailUri());
                        url1 = StringUtils.getRealPathFromUri(getContext(), parse1);
                        // The bitmap is decoded from the file path resolved from the thumbnail
                        // uri, while the tile previews the uri itself.
                        bit1 = MyImageLoad.getSmallestBitmap(url1);
                        iv_keyword.setImageURI(parse1);
                        // Lets listeners re-run canSubmit now that this tile has a screenshot.
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.pickedImage = null;
                }
                break;
            case 22:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.pickedImage != null) {
                        parse2 = Uri.parse(LocalImageHelper.pickedImage.getThumbnailUri());
                        url2 = StringUtils.getRealPathFromUri(getContext(), parse2);
                        bit2 = MyImageLoad.getSmallestBitmap(url2);
                        iv_talk.setImageURI(parse2);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.pickedImage = null;
                }
                break;
            case 33:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.pickedImage != null) {
                        parse3 = Uri.parse(LocalImageHelper.pickedImage.getThumbnailUri());
                        url3 = StringUtils.getRealPathFromUri(getContext(), parse3);
                        // The order screenshot is decoded with getSmallBitmap rather than
                        // getSmallestBitmap, and getSubmitDatas encodes it with Bitmap2StrByBase64
                        // instead of the compressing variant.
                        bit3 = MyImageLoad.getSmallBitmap(url3);
                        iv_order.setImageURI(parse3);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.pickedImage = null;
                }
                break;
            case 44:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    if (LocalImageHelper.pickedImage != null) {
                        parse4 = Uri.parse(LocalImageHelper.pickedImage.getThumbnailUri());
                        url4 = StringUtils.getRealPathFromUri(getContext(), parse4);
                        bit4 = MyImageLoad.getSmallestBitmap(url4);
                        iv_account.setImageURI(parse4);
                        EventBus.getDefault().post(new TaskCheckCanSubEvent());
                    }
                    LocalImageHelper.pickedImage = null;
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the two text inputs come back after recreation; picked screenshots live in plain
        // fields and are not saved.
        if (savedInstanceState != null) {
            orderNumber = savedInstanceState.getString("orderNumber");
            orderPay = savedInstanceState.getString("orderPay");
        }
        // Guarded so a repeated onCreate on the same instance does not register twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whatever is typed, even an empty value; setDataView restores the inputs only when
        // both are non-empty.
        outState.putString("orderNumber", etOrderNumber.getText().toString());
        outState.putString("orderPay", et_pay.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean canSubmit() {
        // A hidden fragment never allows submission.
        if (!isVisible())
            return false;
        //搜索关键字截图
        if (v_screenshot1.getVisibility() == View.VISIBLE && bit1 == null) {
            return false;
        }
        //聊天截图
        if (v_screenshot2.getVisibility() == View.VISIBLE && bit2 == null) {
            return false;
        }
        if (v_screenshot3.getVisibility() == View.VISIBLE && bit3 == null) {
            return false;
        }

        // The text is trimmed first, so input made only of spaces counts as empty.
        if (linear_order_number.getVisibility() == View.VISIBLE && StringUtils.isEmpty(etOrderNumber.getText().toString().trim())) {
            return false;
        }
        if (linear_pay_money.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(et_pay.getText().toString().trim()))
                return false;
        }
        return true;
    }

    @Override
    public Map getSubmitDatas() {
        // Order number and amount are always sent as typed, without trimming; images are added as
        // Base64 strings, and only for visible tiles.
        Map map = new HashMap();//创建map对象
        //其他数据
        map.put("pay_sn", etOrderNumber.getText().toString());
        map.put("pay_money", et_pay.getText().toString());

        if (v_screenshot1.getVisibility() == View.VISIBLE) {
            //SKU 任务单独处理下
            if (taskType == 1 || taskType == 5 || taskType == 9 || taskType == 13) {
                map.put("kwd_img2", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
            } else {
                map.put("kwd_img", MyImageLoad.Bitmap2StrByBase64Compress(bit1));
            }
        }
        if (v_screenshot2.getVisibility() == View.VISIBLE) {
            map.put("chat_img", MyImageLoad.Bitmap2StrByBase64Compress(bit2));
        }
        if (v_screenshot3.getVisibility() == View.VISIBLE) {
            map.put("order_img", MyImageLoad.Bitmap2StrByBase64(bit3));
        }
        return map;
    }

    /**
     * Shows a message with an empty title and a single confirm button. When isFinishPage is true,
     * confirming posts TaskRefreshEvent and then finishes the host activity.
     */
    public void NotifyDialog(String mess, final boolean isFinishPage) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage(mess);
        builder.setNegativeButton("确定", (dialog, which) -> {
            if (isFinishPage) {
                EventBus.getDefault().post(new TaskRefreshEvent());
                getActivity().finish();
            }
        });
        builder.create(1.2f).show();
    }
}
