package cn.brasato.home_shahe;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brasato.AppTest;

import com.brasato.ycx.home_shahe.R;
import com.brasato.ycx.home_shahe.chat.ChatActivity;
import com.brasato.ycx.home_shahe.chat.ChatListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A conversation with a clinic and the conversation list. */
public class ChatTest extends AppTest {

    private static ChatActivity openChat(String username, String nickname) {
        Intent intent = new Intent().putExtra("username", username).putExtra("nickname", nickname).putExtra("header", "");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    /** The row of the conversation list that shows this text, or null. */
    private static View rowShowing(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMessageSentInAChatShowsInTheConversationList() throws Exception {
        ChatActivity chat = openChat("clinic_yuexiu", "越秀诊所");
        assertEquals("越秀诊所", ((TextView) chat.findViewById(R.id.tv_top_title)).getText().toString());
        send(chat, "  请问周六营业吗？ ");
        ViewGroup messages = (ViewGroup) chat.findViewById(R.id.ll_messages);
        assertEquals(1, messages.getChildCount());
        assertEquals("请问周六营业吗？", ((TextView) messages.getChildAt(0)).getText().toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        send(chat, "   ");
        assertEquals(1, messages.getChildCount());

        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        inFront(list);
        View container = list.findViewById(R.id.container);
        waitFor(() -> rowShowing(container, "请问周六营业吗？") != null);
        View row = (View) rowShowing(container, "请问周六营业吗？").getParent().getParent();
        assertNotNull(rowShowing(row, "越秀诊所"));

        row.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("clinic_yuexiu", started.getStringExtra("username"));
        assertEquals("越秀诊所", started.getStringExtra("nickname"));
        assertEquals(server.getBaseUrl() + "/img/head2.png", started.getStringExtra("header"));

        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.ll_messages)).getChildCount());
    }

    @Test
    public void aClinicWithoutANicknameIsListedUnderItsUserName() throws Exception {
        send(openChat("clinic_panyu", "clinic_panyu"), "你好");
        ChatListActivity list = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        View container = list.findViewById(R.id.container);
        waitFor(() -> rowShowing(container, "你好") != null);
        View row = (View) rowShowing(container, "你好").getParent().getParent();
        assertNotNull(rowShowing(row, "clinic_panyu"));
        row.performClick();
        assertEquals("clinic_panyu", shadowOf(list).getNextStartedActivity().getStringExtra("nickname"));
    }
}
