/*
 * Shows the logged-in user's profile and hands edits to other screens. onCreate binds the views,
 * wires the clicks and shows the version and cache size once. onResume reads the user from
 * DatasManager again each time, so edits made on the QQ, WeChat or password screens appear on
 * return. The cache row sums the internal and external cache directories recursively, deletes
 * their contents on tap and recounts them. Log-out resets the shared session fields in
 * DatasManager and restarts at the login screen in a fresh task.
 */
package com.selveren.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.User;
import com.selveren.pcr.bean.jsonobject.BankBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.activity.loginAndRegist.LoginActivity;
import com.selveren.pcr.ui.fragment.CommendFragment;
import com.selveren.pcr.ui.widget.RqfToolbar;
import com.selveren.pcr.ui.widget.glide.GlideCircleTransformWithBorder;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.StringUtils;

import java.io.File;
import java.util.Locale;

/**
 * 个人信息: phone, avatar, QQ and WeChat of the logged-in user, the login password, the app cache
 * and version, and log-out.
 */
public class MyPersonalInformationActivity extends BaseActivity {

    @BindView(R.id.mypersonal_infomation_toolBar)
    RqfToolbar mToolBar;
    @BindView(R.id.my_personal_phoneNumber)
    TextView mPhoneNumber;
    @BindView(R.id.my_personal_qq)
    TextView mChangeQq;
    @BindView(R.id.my_personal_weixin)
    TextView mWeixin;
    @BindView(R.id.my_personal_headIcon)
    ImageView mHeadIcon;
    //头像
    @BindView(R.id.my_personal_info1)
    RelativeLayout my_personal_info1;
    @BindView(R.id.rl_login_password)
    RelativeLayout rl_login_password;
    //手机号
    @BindView(R.id.my_personal_info3)
    RelativeLayout mLine3;
    //QQ
    @BindView(R.id.my_personal_info5)
    RelativeLayout mLine5;
    //微信
    @BindView(R.id.my_personal_info6)
    RelativeLayout mLine6;
    @BindView(R.id.clear_cache_ID)
    View clear_cache_ID;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.version_info_ID)
    TextView version_info_ID;
    @BindView(R.id.about_linglang_ID)
    View about_linglang_ID;
    @BindView(R.id.bt_exit)
    Button bt_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_information);
        // Must come before initToolBar and initListener, which use the bound fields; until it runs
        // they are all null.
        ButterKnife.bind(this);
        initToolBar();
        initListener();
        version_info_ID.setText(getVersionName());
        // Set only here and after the clear-cache click; onResume does not refresh it.
        tv_cache.setText(formatSize(getCacheSize()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The QQ and WeChat screens change the stored user and finish, so the texts are read again
        // every time this screen comes back.
        showUserInfo();
    }

    private void initToolBar() {
        mToolBar.setTitle("个人信息");
        mToolBar.getTitleView().setTextColor(getResources().getColor(R.color.defaultTextColor));
        mToolBar.setBackButtonOnClickListener(v -> finish());
    }

    private void initListener() {
        rl_login_password.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChangePwdStep1Activity.class);
            intent.putExtra("changeType", ChangePwdStep1Activity.ChangePwdType.PWD);
            startActivity(intent);
        });
        mLine5.setOnClickListener(v -> startActivity(new Intent(this, SetQQNoActivity.class)));
        mLine6.setOnClickListener(v -> startActivity(new Intent(this, SetWeChatActivity.class)));
        clear_cache_ID.setOnClickListener(v -> {
            // Glide's memory cache is emptied along with the files, so images are loaded again
            // instead of shown from memory.
            Glide.get(this).clearMemory();
            deleteContents(getCacheDir());
            deleteContents(getExternalCacheDir());
            // Recounted rather than set to zero, so files that could not be deleted still show in
            // the total.
            tv_cache.setText(formatSize(getCacheSize()));
        });
        about_linglang_ID.setOnClickListener(v -> ActivUtils.setWebH5(this, Constant.BASE_URL + "H5/about"));
        bt_exit.setOnClickListener(v -> logout());
    }

    private void showUserInfo() {
        User user = DatasManager.getInstance().getUser();
        mPhoneNumber.setText(user.getUser_name());
        // An empty or missing QQ shows the screens_not_set text instead of a blank line; WeChat
        // below follows the same rule.
        mChangeQq.setText(StringUtils.isEmpty(user.getQq()) ? getString(R.string.screens_not_set) : user.getQq());
        mWeixin.setText(StringUtils.isEmpty(user.getWeixin()) ? getString(R.string.screens_not_set) : user.getWeixin());
        // Same avatar address and circle as the header of the Mine page.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new GlideCircleTransformWithBorder(this, 1, Color.parseColor("#ffffff")));
        // The avatar string is parsed as it is. Glide loads it and applies the circular transform
        // with a white border.
        Glide.with(this).load(Uri.parse(user.getAvatar())).apply(requestOptions).into(mHeadIcon);
    }

    /**
     * Puts the session kept in memory back to its state at app start and opens the login screen in a new task, so no screen of
     * the logged-out user stays behind it.
     */
    private void logout() {
        DatasManager.getInstance().setUser(null);
        DatasManager.getInstance().taskStatus = null;
        // Unlike the other fields, bankBean is reset to an empty BankBean rather than null, so
        // code reading it afterwards still gets an object.
        DatasManager.getInstance().bankBean = new BankBean();
        DatasManager.getInstance().accountInfo = null;
        DatasManager.getInstance().alipayBean = null;
        // The task hall's page counter is static: the next login's list starts at page 1 again.
        CommendFragment.curPage = 0;
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; the pair removes every activity of the
        // current task before LoginActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // finish is still called, although CLEAR_TASK already removes this screen from the task.
        finish();
    }

    /**
     * Returns "V" followed by the package's versionName, or an empty string when the lookup fails,
     * which leaves the version row blank.
     */
    private String getVersionName() {
        try {
            return "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * getExternalCacheDir can be null when external storage is unavailable, and sizeOf counts that
     * as 0.
     */
    private long getCacheSize() {
        return sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
    }

    /**
     * Recursive byte count: 0 for a null or missing path, the length for a file, and for a
     * directory the sum over its children. For example, a folder holding files of 1000 and 536
     * bytes gives 1536. listFiles returns null when the directory cannot be read, which counts as
     * 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything below dir and keeps dir itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        // Children are deleted depth first, because File.delete removes a directory only when it
        // is empty. A failed delete is ignored, and that file stays.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    /**
     * For example 0 gives "0.00KB", 1536 gives "1.50KB" and 3145728 gives "3.00MB".
     */
    private static String formatSize(long bytes) {
        // Anything below 1048576 bytes is shown in KB, so 1048575 bytes gives "1024.00KB".
        if (bytes < 1024 * 1024) {
            // Locale.US keeps the decimal separator a dot whatever the device language.
            return String.format(Locale.US, "%.2fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
    }
}
