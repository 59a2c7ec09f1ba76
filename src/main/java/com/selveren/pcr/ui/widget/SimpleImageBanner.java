package com.selveren.pcr.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.demo.advertisement.AdvertisementCarouseDetailBean;
import com.selveren.pcr.ui.activity.WebSingleActivity;
import com.selveren.pcr.ui.widget.glide.GlideRoundTransform;
import com.selveren.pcr.utils.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Banner of ResDataBean items. Each item is an image that opens WebSingleActivity when tapped,
 * if it has a web_url.
 */
public class SimpleImageBanner extends BaseIndicatorBanner<AdvertisementCarouseDetailBean.ResDataBean,SimpleImageBanner> {

    private String jumpUrl;
    private Context context;

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
        this.context = context;

    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;

    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(context, R.layout.adapter_simple_item, null);

        ImageView iv = (ImageView) inflate.findViewById(R.id.iv);
        // position indexes mDatas, the data list held by the base banner.
        final AdvertisementCarouseDetailBean.ResDataBean bean = mDatas.get(position);
        // img_url is appended to the image host prefix. A null or empty img_url shows the default
        // image.
        String url= Constant.IMAGE_URL +bean.getImg_url();

        if (!TextUtils.isEmpty(bean.getImg_url())) {
            Glide.with(context).load(Uri.parse(url)).apply(new RequestOptions().transform(new GlideRoundTransform(10))).into(iv);
            iv.setOnClickListener(v -> {
                // An item without a web_url has no page to open.
                if (bean.getWeb_url() == null) {
                    return;
                }
                try {
                    // web_url is URL-decoded before it is passed as the "method" extra. UTF-8 is
                    // always supported, so the catch does not run in practice.
                    jumpUrl = URLDecoder.decode(bean.getWeb_url(), "UTF-8");
                    Intent intent = new Intent(context, WebSingleActivity.class);
                    intent.putExtra("method", jumpUrl);
                    context.startActivity(intent);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            });
        } else {
            //降级
            Glide.with(context).load(R.drawable.default_wallpaper).
                    apply(new RequestOptions().transform(new GlideRoundTransform(10))).into(iv);
        }


        return inflate;
    }
}
