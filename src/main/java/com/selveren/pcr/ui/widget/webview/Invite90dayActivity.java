package com.selveren.pcr.ui.widget.webview;

import com.selveren.pcr.ui.activity.WebSingleActivity;

/**
 * The 90-day activity page: like WebSingleActivity, it shows the URL of the extra "method".
 */
public class Invite90dayActivity extends WebSingleActivity {
}
