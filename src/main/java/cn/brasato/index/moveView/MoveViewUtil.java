/*
 * Builds one draggable image button inside a RelativeLayout and keeps it in a shared instance.
 * setMove creates the view, pins it near the bottom right corner and installs a touch listener.
 * While the finger moves past the system touch slop, the listener shifts the view by translation.
 * On release after no such move, it calls the listener instead. setMoveView only affects a view
 * that setMove has already created.
 */
package cn.brasato.index.moveView;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.brasato.index.R;

/**
 * The floating call button over the home screen: it can be dragged anywhere inside its root, and
 * a tap (a touch that hardly moves) calls the listener's onClickForMove.
 */
public class MoveViewUtil {

    /**
     * Created on first use by getInstans and never replaced, so every caller shares the same
     * moveView.
     */
    private static MoveViewUtil instance;

    /**
     * Holds the view made by the latest setMove call; null until setMove has run.
     */
    private ImageView moveView;

    public static MoveViewUtil getInstans() {
        if (instance == null) {
            instance = new MoveViewUtil();
        }
        return instance;
    }

    /**
     * Adds the button to the root's bottom right corner, shown or hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setMove(final RelativeLayout root, boolean show, final OnMoveViewListener listener) {
        // Each call adds a new view to root, so calling setMove twice leaves two buttons, and
        // setMoveView then controls only the newer one.
        moveView = new ImageView(root.getContext());
        moveView.setId(R.id.iv_move_call);
        moveView.setImageResource(R.mipmap.icon_move_call);
        int size = root.getResources().getDimensionPixelSize(R.dimen.move_view_size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The margins scale with the button size: for a 48 px button, 24 px from the right edge
        // and 96 px from the bottom.
        params.rightMargin = size / 2;
        params.bottomMargin = size * 2;
        root.addView(moveView, params);
        moveView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Small finger jitter below this distance still counts as a tap, not a drag.
        final int touchSlop = ViewConfiguration.get(root.getContext()).getScaledTouchSlop();
        moveView.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state: the raw touch point at ACTION_DOWN, the view's translation then,
            // and whether the slop has been passed.
            private float downX, downY, startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // Moves are applied from the translation at touch-down, so a new drag
                        // continues from where the last one left the view.
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                            // Once set, moved stays true for the rest of the gesture, even if the
                            // finger returns near its start.
                            moved = true;
                        }
                        if (moved) {
                            // Kept inside the root: the view's left/top plus its translation stays
                            // between 0 and the root's size less the view's.
                            v.setTranslationX(clamp(startX + dx, -v.getLeft(), root.getWidth() - v.getRight()));
                            v.setTranslationY(clamp(startY + dy, -v.getTop(), root.getHeight() - v.getBottom()));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a gesture that never passed the slop counts as a tap; ACTION_CANCEL
                        // falls to default and never fires the listener.
                        if (!moved && listener != null) {
                            listener.onClickForMove();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the rest of the gesture coming to this listener, so
                // taps go only through onClickForMove.
                return true;
            }
        });
    }

    public void setMoveView(int visibility) {
        if (moveView != null) {
            moveView.setVisibility(visibility);
        }
    }

    /**
     * Pins value to the range: with min -100 and max 50, -30 stays -30, 80 becomes 50 and -150
     * becomes -100.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
