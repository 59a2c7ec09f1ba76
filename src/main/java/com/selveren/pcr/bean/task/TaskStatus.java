package com.selveren.pcr.bean.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.selveren.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskStatus implements Parcelable {

    public static final Creator<TaskStatus> CREATOR = new Creator<TaskStatus>() {
        @Override
        public TaskStatus createFromParcel(Parcel in) {
            return new TaskStatus(in);
        }

        @Override
        public TaskStatus[] newArray(int size) {
            return new TaskStatus[size];
        }
    };
    private String user_id;

    private String order_id;
    /**
     * 金币金额
     */
    private String snatch_gold;
    /**
     * 接单时间
     */
    private String print_time;
    /**
     * 状态
     */
    private String order_status;
    /**
     * 淘宝订单编号
     */
    private String order_sn;
    /**
     * 刷单单号
     */
    private String brush_order_sn;
    private String reward_points ;
    /**
     * 快递编号
     */
    private String express_sn;
    private String trade_id;
    /**
     * create_time
     */
    private String first_start_time;
    private String account_id;
    private String trade_type;
    /**
     * 0 : 接单 ; 1: 第一天任务提交; 2：第二天任务提交; 是否第一天任务
     */
    private String day_index;
    private String account_name;
    private String order_amount;
    private String price;
    private String buy_num;

    /**
     * 是否评价:0:不需要;1:需要;2:包含商品视频
     */
    private String eval_type;
    private String search_img;
    /**
     * 店铺名
     */
    private String shop_name;
    /**
     * 商品名
     */
    private String goods_name;
    /**
     * 订单提示
     */
    private String order_prompt;
    /**
     * 订单取消时间
     */
    private String cancel_time;
    /**
     * 评价类型
     */
    private String comments_type;
    private String quick_refund;
    private String can_received;
    private String second_start_time;
    private String can_receive_time;
    private String is_cart_order;
    private String plat_refund;
    private String order_cancel_times;
    private String low_price;
    private String high_price;
    private String color;
    private String size;
    private List<String> kwds_comments;
    private String eval_content;
    private List<String> pic_order_url = new ArrayList<>();
    private List<String> search = new ArrayList<>();
    private String qr_code;
    private String kwd;
    private String kwd2;
    /**
     * 下单方式
     */
    private String order_way;
    private String discount;
    private String classify;
    private String price_range;
    private String area;
    private String goods_cate;
    /**
     * 口令1
     */
    private String tkl;
    /**
     * 口令2
     */
    private String tkl2;
    private String change_bind;
    private String is_chat;
    /**
     * 是否花呗付款 : 不为空，即为花呗付款
     */
    private String use_huabei;
    /**
     * 是否显示订单价格 : 0:不显示; 1: 显示
     */
    private String show_price;
    /**
     * 开始评价时间
     */
    private String comment_time;
    private String pay_sn;

    /**
     * 是否延时收货 0: 否; 1: 是
     */
    private String is_dalay_receive = "0";
    /**
     * 淘宝没有的订单  dalayDays 延迟天数
     */
    private String dalay_days;
    /**
     * 淘宝没有的订单  dalay_can_received 隔天才能收货的时间
     */
    private String dalay_can_received;
    /**
     * "1": "关键字",
     * "2": "类目",
     * "3": "店铺",
     * "7": "关键字、点击商品、浏览店铺、根据钱包金额搜索、加购物车、收藏宝贝、收藏店铺、直接访问"
     * <p>
     * 搜索类型 不支持，跳过刷单
     */
    private String search_type = "7";

    /**
     * 每个订单都有可能是广告订单信息
     */
    private String order_cate;
    private String order_activity;
    private String order_activity_cate;
    private String order_url;
    /**
     * 拼多多付款，接单后的副页面需要一个拼多多的订单号
     */
    private String pdd_order_form;
    /**
     * 推荐评价关键词
     */
    private List<String> set_kwd_eval = new ArrayList<>();
    private String trade_type_desc;
    private String trade_sn;
    private List<CptInfo> cpt_img = new ArrayList<>();

    public TaskStatus() {
    }

    protected TaskStatus(Parcel in) {
        user_id = in.readString();
        order_id = in.readString();
        snatch_gold = in.readString();
        print_time = in.readString();
        order_status = in.readString();
        order_sn = in.readString();
        brush_order_sn = in.readString();
        reward_points = in.readString();
        express_sn = in.readString();
        trade_id = in.readString();
        first_start_time = in.readString();
        account_id = in.readString();
        trade_type = in.readString();
        day_index = in.readString();
        account_name = in.readString();
        order_amount = in.readString();
        price = in.readString();
        buy_num = in.readString();
        eval_type = in.readString();
        search_img = in.readString();
        shop_name = in.readString();
        goods_name = in.readString();
        order_prompt = in.readString();
        cancel_time = in.readString();
        comments_type = in.readString();
        quick_refund = in.readString();
        can_received = in.readString();
        second_start_time = in.readString();
        can_receive_time = in.readString();
        is_cart_order = in.readString();
        plat_refund = in.readString();
        order_cancel_times = in.readString();
        low_price = in.readString();
        high_price = in.readString();
        color = in.readString();
        size = in.readString();
        kwds_comments = in.createStringArrayList();
        eval_content = in.readString();
        pic_order_url = in.createStringArrayList();
        search = in.createStringArrayList();
        qr_code = in.readString();
        kwd = in.readString();
        kwd2 = in.readString();
        order_way = in.readString();
        discount = in.readString();
        classify = in.readString();
        price_range = in.readString();
        area = in.readString();
        goods_cate = in.readString();
        tkl = in.readString();
        tkl2 = in.readString();
        change_bind = in.readString();
        is_chat = in.readString();
        use_huabei = in.readString();
        show_price = in.readString();
        comment_time = in.readString();
        pay_sn = in.readString();
        is_dalay_receive = in.readString();
        dalay_days = in.readString();
        dalay_can_received = in.readString();
        search_type = in.readString();
        order_cate = in.readString();
        order_activity = in.readString();
        order_activity_cate = in.readString();
        order_url = in.readString();
        pdd_order_form = in.readString();
        set_kwd_eval = in.createStringArrayList();
        trade_type_desc = in.readString();
        trade_sn = in.readString();
        in.readList(cpt_img,CptInfo.class.getClassLoader());
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGold_coins() {
        return snatch_gold;
    }

    public void setGold_coins(String snatch_gold) {
        this.snatch_gold = snatch_gold;
    }

    public String getPrint_time() {
        return print_time;
    }

    public void setPrint_time(String print_time) {
        this.print_time = print_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getBrush_order_sn() {
        return brush_order_sn;
    }

    public void setBrush_order_sn(String brush_order_sn) {
        this.brush_order_sn = brush_order_sn;
    }

    public String getTrade_points() {
        return reward_points;
    }

    public void setTrade_points(String reward_points) {
        this.reward_points = reward_points;
    }

    public String getExpress_sn() {
        return express_sn;
    }

    public void setExpress_sn(String express_sn) {
        this.express_sn = express_sn;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getCreated_time() {
        return first_start_time;
    }

    public void setCreated_time(String first_start_time) {
        this.first_start_time = first_start_time;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getDay_index() {
        return day_index;
    }

    public void setDay_index(String day_index) {
        this.day_index = day_index;
    }

    public String getBrush_nick() {
        return account_name;
    }

    public void setBrush_nick(String account_name) {
        this.account_name = account_name;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getEval_type() {
        return eval_type;
    }

    public void setEval_type(String eval_type) {
        this.eval_type = eval_type;
    }

    public String getSearch_img() {
        return search_img;
    }

    public void setSearch_img(String search_img) {
        this.search_img = search_img;
    }

    public String getOrder_alert() {
        return order_prompt;
    }

    public void setOrder_alert(String order_prompt) {
        this.order_prompt = order_prompt;
    }

    public String getWill_cancel_date() {
        return cancel_time;
    }

    public void setWill_cancel_date(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getComments_type() {
        return comments_type;
    }

    public void setComments_type(String comments_type) {
        this.comments_type = comments_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuick_refund() {
        return quick_refund;
    }

    public void setQuick_refund(String quick_refund) {
        this.quick_refund = quick_refund;
    }

    public String getCan_received() {
        return can_received;
    }

    public void setCan_received(String can_received) {
        this.can_received = can_received;
    }

    public String getTwoday_st_time() {
        return second_start_time;
    }

    public void setTwoday_st_time(String second_start_time) {
        this.second_start_time = second_start_time;
    }

    public String getCan_receive_time() {
        return can_receive_time;
    }

    public void setCan_receive_time(String can_receive_time) {
        this.can_receive_time = can_receive_time;
    }

    public String getIs_cart_order() {
        return is_cart_order;
    }

    public void setIs_cart_order(String is_cart_order) {
        this.is_cart_order = is_cart_order;
    }

    public String getPlat_refund() {
        return plat_refund;
    }

    public void setPlat_refund(String plat_refund) {
        this.plat_refund = plat_refund;
    }

    public String getOrder_cancel_times() {
        return order_cancel_times;
    }

    public void setOrder_cancel_times(String order_cancel_times) {
        this.order_cancel_times = order_cancel_times;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getChange_bind() {
        return change_bind;
    }

    public void setChange_bind(String change_bind) {
        this.change_bind = change_bind;
    }

    public String getIs_chat() {
        return is_chat;
    }

    public void setIs_chat(String is_chat) {
        this.is_chat = is_chat;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getKwd() {
        return kwd;
    }

    public void setKwd(String kwd) {
        this.kwd = kwd;
    }

    public String getKwd2() {
        return kwd2;
    }

    public void setKwd2(String kwd2) {
        this.kwd2 = kwd2;
    }

    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getHigh_price() {
        return high_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSnatch_gold() {
        return snatch_gold;
    }

    public void setSnatch_gold(String snatch_gold) {
        this.snatch_gold = snatch_gold;
    }

    public String getReward_points() {
        return reward_points;
    }

    public void setReward_points(String reward_points) {
        this.reward_points = reward_points;
    }

    public String getFirst_start_time() {
        return first_start_time;
    }

    public void setFirst_start_time(String first_start_time) {
        this.first_start_time = first_start_time;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public List<String> getKwds_comments() {
        return kwds_comments;
    }

    public void setKwds_comments(List<String> kwds_comments) {
        this.kwds_comments = kwds_comments;
    }

    public String getEval_content() {
        return eval_content;
    }

    public void setEval_content(String eval_content) {
        this.eval_content = eval_content;
    }

    public List<String> getPic_order_url() {
        return pic_order_url;
    }

    public void setPic_order_url(List<String> pic_order_url) {
        this.pic_order_url = pic_order_url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<String> getSearch() {
        return search;
    }

    public void setSearch(List<String> search) {
        this.search = search;
    }

    public String getOrder_way() {
        return order_way;
    }

    public void setOrder_way(String order_way) {
        this.order_way = order_way;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGoods_cate() {
        return goods_cate;
    }

    public void setGoods_cate(String goods_cate) {
        this.goods_cate = goods_cate;
    }

    public String getTkl() {
        return tkl;
    }

    public void setTkl(String tkl) {
        this.tkl = tkl;
    }

    public String getTkl2() {
        return tkl2;
    }

    public void setTkl2(String tkl2) {
        this.tkl2 = tkl2;
    }

    public String getUse_huabei() {
        return use_huabei;
    }

    public void setUse_huabei(String use_huabei) {
        this.use_huabei = use_huabei;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getOrder_prompt() {
        return order_prompt;
    }

    public void setOrder_prompt(String order_prompt) {
        this.order_prompt = order_prompt;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getSecond_start_time() {
        return second_start_time;
    }

    public void setSecond_start_time(String second_start_time) {
        this.second_start_time = second_start_time;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getIs_dalay_receive() {
        return is_dalay_receive;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public void setIs_dalay_receive(String is_dalay_receive) {
        this.is_dalay_receive = is_dalay_receive;
    }

    public String getDalay_days() {
        return dalay_days;
    }

    public void setDalay_days(String dalay_days) {
        this.dalay_days = dalay_days;
    }

    public String getDalay_can_received() {
        return dalay_can_received;
    }

    public void setDalay_can_received(String dalay_can_received) {
        this.dalay_can_received = dalay_can_received;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getOrder_url() {
        return order_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public String getOrder_cate() {
        return order_cate;
    }

    public void setOrder_cate(String order_cate) {
        this.order_cate = order_cate;
    }

    public String getOrder_activity() {
        return order_activity;
    }

    public void setOrder_activity(String order_activity) {
        this.order_activity = order_activity;
    }

    public String getOrder_activity_cate() {
        return order_activity_cate;
    }

    public void setOrder_activity_cate(String order_activity_cate) {
        this.order_activity_cate = order_activity_cate;
    }

    public String getPdd_order_form() {
        return pdd_order_form;
    }

    public void setPdd_order_form(String pdd_order_form) {
        this.pdd_order_form = pdd_order_form;
    }

    public List<String> getSet_kwd_eval() {
        return set_kwd_eval;
    }

    public void setSet_kwd_eval(List<String> set_kwd_eval) {
        this.set_kwd_eval = set_kwd_eval;
    }

    public String getTrade_type_desc() {
        return trade_type_desc;
    }

    public void setTrade_type_desc(String trade_type_desc) {
        this.trade_type_desc = trade_type_desc;
    }

    public String getTrade_sn() {
        return trade_sn;
    }

    public void setTrade_sn(String trade_sn) {
        this.trade_sn = trade_sn;
    }

    public List<CptInfo> getCpt_img() {
        return cpt_img;
    }

    public void setCpt_img(List<CptInfo> cpt_img) {
        this.cpt_img = cpt_img;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(order_id);
        dest.writeString(snatch_gold);
        dest.writeString(print_time);
        dest.writeString(order_status);
        dest.writeString(order_sn);
        dest.writeString(brush_order_sn);
        dest.writeString(reward_points);
        dest.writeString(express_sn);
        dest.writeString(trade_id);
        dest.writeString(first_start_time);
        dest.writeString(account_id);
        dest.writeString(trade_type);
        dest.writeString(day_index);
        dest.writeString(account_name);
        dest.writeString(order_amount);
        dest.writeString(price);
        dest.writeString(buy_num);
        dest.writeString(eval_type);
        dest.writeString(search_img);
        dest.writeString(shop_name);
        dest.writeString(goods_name);
        dest.writeString(order_prompt);
        dest.writeString(cancel_time);
        dest.writeString(comments_type);
        dest.writeString(quick_refund);
        dest.writeString(can_received);
        dest.writeString(second_start_time);
        dest.writeString(can_receive_time);
        dest.writeString(is_cart_order);
        dest.writeString(plat_refund);
        dest.writeString(order_cancel_times);
        dest.writeString(low_price);
        dest.writeString(high_price);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeStringList(kwds_comments);
        dest.writeString(eval_content);
        dest.writeStringList(pic_order_url);
        dest.writeStringList(search);
        dest.writeString(qr_code);
        dest.writeString(kwd);
        dest.writeString(kwd2);
        dest.writeString(order_way);
        dest.writeString(discount);
        dest.writeString(classify);
        dest.writeString(price_range);
        dest.writeString(area);
        dest.writeString(goods_cate);
        dest.writeString(tkl);
        dest.writeString(tkl2);
        dest.writeString(change_bind);
        dest.writeString(is_chat);
        dest.writeString(use_huabei);
        dest.writeString(show_price);
        dest.writeString(comment_time);
        dest.writeString(pay_sn);
        dest.writeString(is_dalay_receive);
        dest.writeString(dalay_days);
        dest.writeString(dalay_can_received);
        dest.writeString(search_type);
        dest.writeString(order_cate);
        dest.writeString(order_activity);
        dest.writeString(order_activity_cate);
        dest.writeString(order_url);
        dest.writeString(pdd_order_form);
        dest.writeStringList(set_kwd_eval);
        dest.writeString(trade_type_desc);
        dest.writeString(trade_sn);
        dest.writeList(cpt_img);
    }

    public int getDelayPayOrderStepOneOrTwo() {
        if (!StringUtils.isEmpty(day_index)) {
            return StringUtils.isEquals("2", day_index) ? 2 : 1;
        }
        return 1;
    }

    public String getSubmitButtonText() {
        return isTwoDayTask() && String.valueOf(getOrder_status()).trim().equals("0") && String.valueOf(getDay_index()).trim().equals("1") ? "第一天任务提交" : "提交任务";
    }

    public boolean isTwoDayTask() {
        return Arrays.asList("103", "107").contains(trade_type) ? true : false;
    }
}
