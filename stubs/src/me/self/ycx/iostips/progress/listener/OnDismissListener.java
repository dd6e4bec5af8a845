// Stand-in for the iOS-style tips library (me.self.ycx.iostips), not served by any registry: only the members this app calls.
package me.self.ycx.iostips.progress.listener;

import me.self.ycx.iostips.progress.SVProgressHUD;

public interface OnDismissListener {
    void onDismiss(SVProgressHUD hud);
}
