/*
 * Robolectric test of the message centre, opened from the main screen's message icon. The test
 * seeds twelve messages in the backend and reads the user's unread count as the message_count
 * string. It then pages through the PullToRefreshListView with pull-ups until every message is
 * shown, taps one, and checks that it is marked read, shows the read icon and opens its page. It
 * then checks that an activity destroyed before its first answer still takes that answer. The
 * helpers count rows without the list's header and build rows afresh through the adapter.
 */
package com.selveren.pcr.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selveren.pcr.JobTest;
import com.selveren.pcr.R;
import com.selveren.pcr.common.MainActivity;
import com.selveren.pcr.ui.activity.WebSingleActivity;
import com.selveren.pcr.ui.activity.records.MessageCenterActivity;
import com.selveren.pcr.ui.widget.RqfToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 6: the message centre, opened from Home's message icon. */
public class MessageCenterTest extends JobTest {

    @Test
    public void pagesMessagesAndTappingOneMarksItReadAndOpensIt() {
        String phone = newPhone();
        String userId = backend.addUser(phone, "secret1");
        List<String> added = new ArrayList<>();
        // Twelve messages force a second page, which comes back short: ten rows, then two more.
        for (int i = 0; i < 12; i++) {
            added.add(backend.addMessage("消息" + i + "-" + phone, "<p>正文" + i + "</p>"));
        }
        // message_count is kept as a string; it is taken as the total to page through and as the
        // unread count that a tap lowers.
        int total = Integer.parseInt((String) backend.user(userId).get("message_count"));

        MainActivity main = login(phone, "secret1");
        click(main.findViewById(R.id.img_message));
        MessageCenterActivity center = next(main, MessageCenterActivity.class);
        assertEquals("消息中心", ((RqfToolbar) center.findViewById(R.id.message_center_toolBar)).getTitleView().getText().toString());
        PullToRefreshListView pull = center.findViewById(R.id.message_center_list);
        ListView list = pull.getRefreshableView();
        // The adapter is only set when the first page arrives.
        waitFor("the first page", () -> list.getAdapter() != null);
        // Newest first, ten to a page, after the list's one header row.
        assertEquals(10, rows(list));
        // Position 0 is the header, so position 1 is the newest message, the twelfth added.
        assertEquals("消息11-" + phone, contents(list, 1));

        // With total 12, shown starts at 10, one pull-up expects min(20, 12) = 12 rows, and shown
        // then becomes 12, which ends the loop.
        for (int shown = 10; shown < total; shown = Math.min(shown + 10, total)) {
            pullUp(pull);
            int expected = Math.min(shown + 10, total);
            waitFor("the next page", () -> rows(list) == expected && !pull.isRefreshing());
            // A first visible position above 0 shows the list was not reset to the top when rows
            // were appended.
            assertTrue("the list stays where it was", list.getFirstVisiblePosition() > 0);
        }
        // Newest first after the header, position 11 holds 消息1.
        assertEquals("消息1-" + phone, contents(list, 11));
        // A pull-up past the last page must end its refresh and add no rows.
        pullUp(pull);
        waitFor("the page past the end", () -> !pull.isRefreshing());
        assertEquals(total, rows(list));

        // Tap the second message: marked read on the stand-in, read icon shown, its page opened.
        list.setSelection(0);
        // Idling the main looper lays the list out again, so getChildAt below finds the child for
        // the selected position.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is the second message, 消息10. Its child index is measured from the first
        // visible position.
        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 2);
        // The unread count in the backend falls by one once the read call lands.
        waitFor("the read flag", () -> Integer.parseInt((String) backend.user(userId).get("message_count")) == total - 1);
        ImageView state = list.getAdapter().getView(2, null, list).findViewById(R.id.message_center_state);
        assertEquals(R.mipmap.message_read, shadowOf(state.getDrawable()).getCreatedFromResId());
        // Position 1 was not tapped, so it keeps the unread icon.
        ImageView other = list.getAdapter().getView(1, null, list).findViewById(R.id.message_center_state);
        assertEquals(R.mipmap.message_unread, shadowOf(other.getDrawable()).getCreatedFromResId());
        WebSingleActivity web = next(center, WebSingleActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_single_webview)).getLastLoadedUrl();
        // The opened page's URL ends with the id addMessage returned for message 10.
        assertTrue(url, url.endsWith("pages/message/" + added.get(10)));

        // Closed before its first page arrives (the stand-in answers nobody meanwhile): the late answer is taken without a crash.
        ActivityController<MessageCenterActivity> closed;
        // The activity is built and torn down while this thread holds the backend's monitor, so
        // its first-page request is answered only after destroy.
        synchronized (backend) {
            closed = Robolectric.buildActivity(MessageCenterActivity.class).setup();
            closed.pause().stop().destroy();
        }
        ListView late = ((PullToRefreshListView) closed.get().findViewById(R.id.message_center_list)).getRefreshableView();
        // Reaching an adapter shows the late answer was applied to the destroyed activity's list
        // without throwing.
        waitFor("the late answer", () -> late.getAdapter() != null);
    }

    private static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // The list must sit at its last item for a pull from the end to start, which
        // pullAndRelease reports by returning true.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("pull-up at the end of the list", pull.pullAndRelease(true));
    }

    /** Message rows shown (the header row not counted). */
    private static int rows(ListView list) {
        // A null adapter counts as no rows, so waitFor can poll before the first page.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static String contents(ListView list, int position) {
        // Builds a fresh row for the position rather than reading the one on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.message_center_info)).getText().toString();
    }
}
