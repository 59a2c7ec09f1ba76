/*
 * Finds the one activity that the app's manifest declares for the launcher, starts it, and walks
 * its view tree to print each visible field, button and text. The test passes when some field line
 * mentions 手机号 and another 密码, from either the hint or the text of that field.
 */
package com.selveren.pcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 1: the launcher activity that the manifest names opens; prints what the first screen shows
 * (the README's start command runs this test against a running backend stand-in).
 */
public class StartTest extends JobTest {

    @Test
    public void launcherShowsTheLoginFields() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher activity is expected; none, or several, fail here.
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        // The class name is set on the intent, so the started activity is the one just resolved.
        Activity first = start(type, launch.setClassName(RuntimeEnvironment.getApplication(), type.getName()));

        List<String> shown = new ArrayList<>();
        collect(first.getWindow().getDecorView(), shown);
        System.out.println("First screen (" + type.getSimpleName() + "):");
        for (String line : shown) {
            System.out.println("  " + line);
        }
        // The whole list is the failure message, so a miss shows what the screen held.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("field") && s.contains("手机号")));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("field") && s.contains("密码")));
    }

    private static void collect(View view, List<String> shown) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is checked first because it is also a TextView. Other text views are listed
        // only when their text is not empty, as a button when clickable.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            shown.add("field [" + field.getHint() + "] " + field.getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add((view.isClickable() ? "button " : "text ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
