/*
 * Entry screen that hosts the password-login fragment in login_container and opens registration on
 * top of itself; it does no login work of its own.
 */
package com.selveren.pcr.ui.activity.loginAndRegist;

import android.content.Intent;
import android.os.Bundle;

import com.selveren.pcr.R;
import com.selveren.pcr.ui.activity.BaseActivity;
import com.selveren.pcr.ui.fragment.loginAndregist.LoginByPwdfragment;

/**
 * Launcher: password login (LoginByPwdfragment, which opens MainActivity and finishes this screen
 * once logged in) and the way to registration.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // After a recreation the fragment manager has put the fragment back already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.login_container, new LoginByPwdfragment())
                    .commit();
        }
        // RegistActivity starts above this screen without finishing it, so backing out of
        // registration returns here.
        findViewById(R.id.login_tv_regist).setOnClickListener(
                v -> startActivity(new Intent(this, RegistActivity.class)));
    }
}
