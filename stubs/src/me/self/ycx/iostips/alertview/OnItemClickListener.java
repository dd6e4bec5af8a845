// Stand-in for the iOS-style tips library (me.self.ycx.iostips), not served by any registry: only the members this app calls.
package me.self.ycx.iostips.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
