/*
 * Robolectric tests of the chat screens. One opens ChatActivity with the username, nickname and
 * header extras and sends messages. The other tears down two ChatListActivity instances while a
 * server answer is still pending, then checks the survivor.
 */
package cn.brasato.home_shahe;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brasato.AppTest;

import com.brasato.ycx.home_shahe.R;
import com.brasato.ycx.home_shahe.chat.ChatActivity;
import com.brasato.ycx.home_shahe.chat.ChatListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A conversation with a clinic. */
public class ChatTest extends AppTest {

    /**
     * setup() runs the activity through to resumed; the header extra is an empty string.
     */
    private static ChatActivity openChat(String username, String nickname) {
        Intent intent = new Intent().putExtra("username", username).putExtra("nickname", nickname).putExtra("header", "");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.tv_send).performClick();
    }

    /**
     * The title shows the nickname. A sent message is trimmed of surrounding spaces and shown as
     * the only row, and the input is cleared. A message of spaces only adds no row.
     */
    @Test
    public void aMessageSentInAChatShows() throws Exception {
        ChatActivity chat = openChat("clinic_yuexiu", "越秀诊所");
        assertEquals("越秀诊所", ((TextView) chat.findViewById(R.id.tv_top_title)).getText().toString());
        send(chat, "  请问周六营业吗？ ");
        ViewGroup messages = (ViewGroup) chat.findViewById(R.id.ll_messages);
        assertEquals(1, messages.getChildCount());
        assertEquals("请问周六营业吗？", ((TextView) messages.getChildAt(0)).getText().toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        send(chat, "   ");
        assertEquals(1, messages.getChildCount());
    }

    @Test
    public void theClinicListLeftBeforeItsAnswerDoesNotCrash() throws Exception {
        ActivityController<ChatListActivity> stopped;
        // The server answers only after both screens are left.
        synchronized (server) {
            // One controller stops but stays alive for the restart below, while the other is also
            // destroyed, so both the stopped and the destroyed case meet the late answer.
            stopped = Robolectric.buildActivity(ChatListActivity.class).setup().pause().stop();
            Robolectric.buildActivity(ChatListActivity.class).setup().pause().stop().destroy();
        }
        waitForAnswers();
        // Restarting after the answers arrive must still find the list fragment in its container.
        stopped.restart().resume();
        assertNotNull(stopped.get().getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
