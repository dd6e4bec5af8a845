/*
 * Checks the floating call button that MoveViewUtil adds to a given root. A drag moves the button
 * by translation and stops at the root's edge. A tap that barely moves counts as a click, and
 * setMoveView changes the button's visibility. It runs on the plain Robolectric runner, with no
 * login or test server.
 */
package cn.brasato.index;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brasato.index.moveView.MoveViewUtil;
import cn.brasato.index.moveView.OnMoveViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoveViewTest {

    /**
     * Counts onClickForMove calls. It is a field because the anonymous listener increments it.
     */
    private int calls;

    /**
     * Builds a single-pointer event stamped with the current uptime, dispatches it to the view and
     * recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theCallButtonIsDraggedInsideItsRootAndATapCalls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        MoveViewUtil.getInstans().setMove(root, true, new OnMoveViewListener() {
            @Override
            public void onClickForMove() {
                calls++;
            }
        });
        // An exact 480 by 800 spec gives the root, and the button inside it, real bounds, so
        // getLeft and the edge clamp have values to work with.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View button = root.findViewById(R.id.iv_move_call);
        assertEquals(View.VISIBLE, button.getVisibility());

        // Dragged up and left by 100 x 200; a drag far past the root's edge stops at the edge.
        touch(button, MotionEvent.ACTION_DOWN, 400, 600);
        touch(button, MotionEvent.ACTION_MOVE, 300, 400);
        // Moving from (400, 600) to (300, 400) shifts the button by -100 in x and -200 in y.
        assertEquals(-100f, button.getTranslationX(), 0.1f);
        assertEquals(-200f, button.getTranslationY(), 0.1f);
        touch(button, MotionEvent.ACTION_MOVE, -2000, 400);
        // A move to x -2000 is clamped where the button's left edge meets the root's: the
        // translation equals minus its layout left.
        assertEquals(-button.getLeft(), button.getTranslationX(), 0.1f);
        touch(button, MotionEvent.ACTION_UP, -2000, 400);
        // Lifting the finger after a drag calls nothing.
        assertEquals(0, calls);

        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        // A one-pixel move between down and up still counts as a tap.
        touch(button, MotionEvent.ACTION_UP, 51, 50);
        assertEquals(1, calls);

        MoveViewUtil.getInstans().setMoveView(View.GONE);
        assertEquals(View.GONE, button.getVisibility());
    }
}
