/*
 * Holds one user's account record, mostly as strings, filled from JSON by Gson through the static
 * parse helpers or rebuilt from an Android Parcel. A single process-wide instance lives in the
 * static user field: getUser creates an empty one on first use, and setUser swaps in another.
 * Passing a User between components goes through writeToParcel and the Parcel constructor, which
 * must handle the same fields in the same order. Getters return stored values unchanged, except
 * getAvatar, which falls back to a constant.
 */
package com.selveren.pcr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selveren.pcr.bean.jsonobject.BindingPDD;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户类
 */


public class User implements Parcelable, CharSequence {

    /**
     * Fields are declared in several places through the class; Gson maps each JSON key to the
     * field of the same name wherever it is declared.
     */
    private String can_user_point;   // 可用积分
    private String qr_code;        // 微信二维码

    /**
     * Because this constructor is private, outside code gets a User only through getUser, the
     * parse helpers or CREATOR. Gson calls it reflectively, so the field initializers (audit_order
     * "0", no_limit "0", buy_nums "1") still apply to parsed users whose JSON lacks those keys.
     */
    private User() {
    }

    /**
     * Reads values back in exactly the order writeToParcel writes them: 46 strings, two BindingPDD
     * values, then no_limit. Parcel data carries no field names, so adding or moving a read here
     * without the same change in writeToParcel shifts every later value into the wrong field.
     */
    protected User(Parcel in) {
        user_name = in.readString();
        nickname = in.readString();
        user_id = in.readString();
        ciphertext = in.readString();
        password = in.readString();
        moblie = in.readString();
        expire_time = in.readString();
        frozen_points = in.readString();
        is_mobile = in.readString();
        partner_id = in.readString();
        reg_time = in.readString();
        user_points = in.readString();
        can_user_point = in.readString();
        gold_coins = in.readString();
        group_id = in.readString();
        avatar = in.readString();
        qq = in.readString();
        weixin = in.readString();
        bindName = in.readString();
        is_failure = in.readString();
        bankCard = in.readString();
        bankName = in.readString();
        theBankName = in.readString();
        wath_points = in.readString();
        with_deposit = in.readString();
        wath_deposit = in.readString();
        wath_refund_deposit = in.readString();
        trade_possword = in.readString();
        jd_bingding_status = in.readString();
        message_count = in.readString();
        audit_order = in.readString();
        place_order = in.readString();
        return_order = in.readString();
        harvest_order = in.readString();
        taobao_status = in.readString();
        is_novice = in.readString();
        is_changepass = in.readString();
        soutu_url = in.readString();
        mi_username = in.readString();
        withdrawal_num = in.readString();
        need_identity = in.readString();
        order_amount = in.readString();
        reward_point = in.readString();
        account_id = in.readString();
        withdrawal_sum = in.readString();
        credit_score = in.readString();
        // readSerializable returns a Serializable, so this cast depends on writeToParcel having
        // put a BindingPDD, or null, in this slot. Any other object there raises
        // ClassCastException.
        binding_weixin = (BindingPDD) in.readSerializable();
        binding_weixin2 = (BindingPDD) in.readSerializable();
        no_limit = in.readString();
    }

    /**
     * Android looks for a public static field named CREATOR to rebuild Parcelable objects.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Replaces the shared instance directly. Passing null makes the next getUser call create a
     * fresh empty User.
     */
    public static void setUser(User user) {
        User.user = user;
    }

    /**
     * The current user, shared by every caller of getUser and setUser. The parse helpers never
     * write here, so a parsed user becomes current only after setUser.
     */
    private static User user;

    /**
     * Creates an empty User the first time it is needed. The second null check inside the
     * synchronized block stops two threads that both saw null from each creating an instance. The
     * same object is returned until setUser replaces it, so changes made through its setters are
     * seen by every caller.
     */
    public static User getUser() {
        if (user == null) {
            synchronized (User.class) {
                if (user == null) {
                    user = new User();
                }
            }
        }
        return user;
    }


    public String getTrade_possword() {
        return trade_possword;
    }

    public void setTrade_possword(String trade_possword) {
        this.trade_possword = trade_possword;
    }

    private String trade_possword;// 交易密码

    /**
     * Returns Constant.DEFAULT_HEAD_IMG whenever StringUtils.isEmpty reports the stored avatar
     * empty. The field itself is left unchanged, and writeToParcel writes the raw field, not this
     * result.
     */
    public String getAvatar() {
        if (StringUtils.isEmpty(avatar)) {
            return Constant.DEFAULT_HEAD_IMG;
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTheBankName() {
        return theBankName;
    }

    public void setTheBankName(String theBankName) {
        this.theBankName = theBankName;
    }

    public String getWithdrawal_sum() {
        return withdrawal_sum;
    }

    public void setWithdrawal_sum(String withdrawal_sum) {
        this.withdrawal_sum = withdrawal_sum;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getWath_points() {

        return wath_points;
    }

    public void setWath_points(String wath_points) {
        this.wath_points = wath_points;
    }

    public String getWith_deposit() {
        return with_deposit;
    }

    public void setWith_deposit(String with_deposit) {
        this.with_deposit = with_deposit;
    }

    public String getWath_deposit() {
        return wath_deposit;
    }

    public void setWath_deposit(String wath_deposit) {
        this.wath_deposit = wath_deposit;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Reads bindName despite the different method name; its setter is setUserBindTBName. Gson
     * fills the field from the JSON key bindName, not through these methods.
     */
    public String getBindtbName() {
        return bindName;
    }

    public String getWeixin() {

        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWath_refund_deposit() {
        return wath_refund_deposit;
    }

    public void setWath_refund_deposit(String wath_refund_deposit) {
        this.wath_refund_deposit = wath_refund_deposit;
    }

    private String bankName;
    private String bankCard;
    private String bindName;   //后台返回的绑定淘宝账号名称
    private String account_id;
    private String wath_points;// 等待到账积分
    private String with_deposit;// 本期到账佣金
    private String wath_deposit;// 等待到账佣金
    private String wath_refund_deposit;// 等待到账退回佣金
    private String theBankName;// 开户行
    private String jd_bingding_status;


    public String getCan_user_point() {
        return can_user_point;
    }

    public void setCan_user_point(String can_user_point) {
        this.can_user_point = can_user_point;
    }

    public String getMessage_count() {
        return message_count;
    }

    public void setMessage_count(String message_count) {
        this.message_count = message_count;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getReward_point() {
        return reward_point;
    }

    public void setReward_point(String reward_point) {
        this.reward_point = reward_point;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    /**
     * Parses a whole JSON object into a new User without installing it as the shared instance.
     * Malformed JSON raises Gson's JsonSyntaxException, which is not caught here.
     */
    public static User objectFromData(String str) {

        return new Gson().fromJson(str, User.class);
    }

    /**
     * Opens str with org.json, takes the value under key as text, and parses that with Gson. For
     * example, {"data":{"user_id":"7"}} with key "data" yields a User whose getUser_id() is "7". A
     * missing key or an outer string that is not a JSON object throws JSONException, which is
     * logged and turned into null.
     */
    public static User objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), User.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken keeps the element type, so Gson builds a User for each array entry
     * rather than a generic map.
     */
    public static List<User> arrayUserFromData(String str) {

        Type listType = new TypeToken<ArrayList<User>>(){}.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Does the same keyed lookup as objectFromData(str, key), but a JSONException yields a new
     * empty list instead of null, so callers can loop over the result in that case.
     */
    public static List<User> arrayUserFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<User>>(){}.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<User>();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGold_coins() {
        return gold_coins;
    }

    public void setGold_coins(String gold_coins) {
        this.gold_coins = gold_coins;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getFrozen_points() {
        return frozen_points;
    }

    public void setFrozen_points(String frozen_points) {
        this.frozen_points = frozen_points;
    }

    public String getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(String is_mobile) {
        this.is_mobile = is_mobile;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getUser_points() {
        return user_points;
    }

    public void setUser_points(String user_points) {
        this.user_points = user_points;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }


    /**
     * Writes bindName, the same field that getBindtbName reads and that the parcel carries.
     */
    public void setUserBindTBName(String bindTBName) {
        this.bindName = bindTBName;
    }


    public String getAudit_order() {
        return audit_order;
    }

    public void setAudit_order(String audit_order) {
        this.audit_order = audit_order;
    }


    public String getPlace_order() {
        return place_order;
    }

    public void setPlace_order(String place_order) {
        this.place_order = place_order;
    }

    public String getReturn_order() {
        return return_order;
    }

    public void setReturn_order(String return_order) {
        this.return_order = return_order;
    }

    public String getHarvest_order() {
        return harvest_order;
    }

    public void setHarvest_order(String harvest_order) {
        this.harvest_order = harvest_order;
    }


    public String getIs_novice() {
        return is_novice;
    }

    public void setIs_novice(String is_novice) {
        this.is_novice = is_novice;
    }

    public String getIs_failure() {
        return is_failure;
    }

    public void setIs_failure(String is_failure) {
        this.is_failure = is_failure;
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getIs_changepass() {
        return is_changepass;
    }

    public void setIs_changepass(String is_changepass) {
        this.is_changepass = is_changepass;
    }

    public String getSoutu_url() {
        return soutu_url;
    }

    public void setSoutu_url(String soutu_url) {
        this.soutu_url = soutu_url;
    }

    public String getMi_username() {
        return mi_username;
    }

    public void setMi_username(String mi_username) {
        this.mi_username = mi_username;
    }


    public String getNeed_identity() {
        return need_identity;
    }

    public void setNeed_identity(String need_identity) {
        this.need_identity = need_identity;
    }

    public String getWithdrawal_num() {
        return withdrawal_num;
    }

    public void setWithdrawal_num(String withdrawal_num) {
        this.withdrawal_num = withdrawal_num;
    }


    public BindingPDD getBinding_weixin() {
        return binding_weixin;
    }

    public void setBinding_weixin(BindingPDD binding_weixin) {
        this.binding_weixin = binding_weixin;
    }


    public BindingPDD getBinding_weixin2() {
        return binding_weixin2;
    }

    public void setBinding_weixin2(BindingPDD binding_weixin2) {
        this.binding_weixin2 = binding_weixin2;
    }


    public String getBuy_nums() {
        return buy_nums;
    }

    public void setBuy_nums(String buy_nums) {
        this.buy_nums = buy_nums;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getNo_limit() {
        return no_limit;
    }

    public void setNo_limit(String no_limit) {
        this.no_limit = no_limit;
    }

    /**
     * Starts as "0", so a User from getUser, or one parsed from JSON without this key, reports "0"
     * until the value is set. The Parcel constructor overwrites it with the sender's value.
     */
    private String audit_order = "0";  //   		商品任务返回临时字段
    private String place_order;  // 		商品任务返回临时字段
    private String return_order; //		商品任务返回临时字段
    private String harvest_order;//			商品任务返回临时字段
    private String is_novice;     //是否是新手
    private String is_failure;
    private String ciphertext;
    private String is_changepass;
    private String soutu_url;
    private String mi_username;
    private String withdrawal_num;
    private String need_identity;//	是否需要上传身份证
    private String user_id;
    private String nickname;
    private String user_name;       //用户名
    private String password;       //	用户密码
    private String moblie;         //	用户手机号
    private String expire_time;    //			到期时间
    private String frozen_points; //			冻结积分
    private String is_mobile;     //是否为手机用户
    private String partner_id;    //		渠道
    private String group_id;
    private String qq;            //qq号码
    private String weixin;// 微信号
    private String reg_time;      //注册时间
    private String user_points;     //用户可用积分
    private String gold_coins;
    private String message_count;
    private String order_amount;// 京东订单提交总金额
    private String reward_point;// 京东佣金总额
    private String credit_score;// 京东信用分
    private String avatar;   //头像

    private String withdrawal_sum;
    /**
     * Also defaults to "0". It is the last value in the parcel, after the two BindingPDD values.
     */
    private String no_limit = "0"; // 是否无限次任务
    /**
     * Nested objects parsed from JSON. They travel through the parcel by Java serialization, which
     * requires BindingPDD to be Serializable, since writeSerializable accepts only that type.
     */
    private BindingPDD binding_weixin;
    private BindingPDD binding_weixin2;
    /**
     * Starts as "1" and keeps that value for a User from getUser or for JSON that lacks the key.
     */
    private String buy_nums = "1";

    private String taobao_status;//淘宝绑定状态




    @Override
    public int length() {
        return 0;
    }

    @Override
    public char charAt(int index) {
        return 0;
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return null;
    }


    /**
     * Returning 0 declares that the parcel holds no file descriptors, only strings and serialized
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order that the Parcel constructor reads them; flags is not
     * used. A null string or null BindingPDD is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_name);
        dest.writeString(nickname);
        dest.writeString(user_id);
        dest.writeString(ciphertext);
        dest.writeString(password);
        dest.writeString(moblie);
        dest.writeString(expire_time);
        dest.writeString(frozen_points);
        dest.writeString(is_mobile);
        dest.writeString(partner_id);
        dest.writeString(reg_time);
        dest.writeString(user_points);
        dest.writeString(can_user_point);
        dest.writeString(gold_coins);
        dest.writeString(group_id);
        dest.writeString(avatar);
        dest.writeString(qq);
        dest.writeString(weixin);
        dest.writeString(bindName);
        dest.writeString(is_failure);
        dest.writeString(bankCard);
        dest.writeString(bankName);
        dest.writeString(theBankName);
        dest.writeString(wath_points);
        dest.writeString(with_deposit);
        dest.writeString(wath_deposit);
        dest.writeString(wath_refund_deposit);
        dest.writeString(trade_possword);
        dest.writeString(jd_bingding_status);
        dest.writeString(message_count);
        dest.writeString(audit_order);
        dest.writeString(place_order);
        dest.writeString(return_order);
        dest.writeString(harvest_order);
        dest.writeString(taobao_status);
        dest.writeString(is_novice);
        dest.writeString(is_changepass);
        dest.writeString(soutu_url);
        dest.writeString(mi_username);
        dest.writeString(withdrawal_num);
        dest.writeString(need_identity);
        dest.writeString(order_amount);
        dest.writeString(reward_point);
        dest.writeString(account_id);
        dest.writeString(withdrawal_sum);
        dest.writeString(credit_score);
        // These two serialized values sit between credit_score and no_limit, so the two
        // readSerializable calls in the constructor must stay at the same two positions.
        dest.writeSerializable(binding_weixin);
        dest.writeSerializable(binding_weixin2);
        dest.writeString(no_limit);
    }
}
