/*
 * Carries one live room together with the avatar and user name from its header and username
 * fields, as plain strings that move through an Android Parcel. Compared with CreatLive, it adds
 * header and username and holds the is_pwd flag in place of the password itself. The protected
 * constructor reads the fourteen fields in the order writeToParcel writes them, and CREATOR calls
 * it. A field added or moved must change both methods at the same position. The accessors do no
 * checks or conversion.
 */
package cn.brasato.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TheLive implements Parcelable {


    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<TheLive> CREATOR = new Creator<TheLive>() {
        @Override
        public TheLive createFromParcel(Parcel in) {
            return new TheLive(in);
        }

        @Override
        public TheLive[] newArray(int size) {
            return new TheLive[size];
        }
    };
    /**
     * 头像
     */
    private String header;
    /**
     * 用户名
     */
    private String username;
    /**
     * 直播间ID
     */
    private String live_id;
    /**
     * 主播ID
     */
    private String mid;
    /**
     * 直播间名
     */
    private String name;
    /**
     * 推流地址
     */
    private String pushurl;
    /**
     * 开播时间
     */
    private String ctime;
    /**
     * 直播封面图
     */
    private String cid;
    /**
     * RTMP拉流地址
     */
    private String rtmppullurl;
    /**
     * hls拉流地址
     */
    private String hlspullurl;
    /**
     * 页面地址
     */
    private String httppullurl;
    /**
     * 是否开播
     */
    private String live_status;
    /**
     * 直播间是否有密码
     */
    private String is_pwd;
    /**
     *  房间号
     */
    private String roomid;

    /**
     * Here header and username are read first, so a Parcel written by CreatLive would be read with
     * every field shifted and cannot stand in for a TheLive.
     */
    protected TheLive(Parcel in) {
        header = in.readString();
        username = in.readString();
        live_id = in.readString();
        mid = in.readString();
        name = in.readString();
        pushurl = in.readString();
        ctime = in.readString();
        cid = in.readString();
        rtmppullurl = in.readString();
        hlspullurl = in.readString();
        httppullurl = in.readString();
        live_status = in.readString();
        is_pwd = in.readString();
        roomid = in.readString();
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPushurl(String pushurl) {
        this.pushurl = pushurl;
    }

    public String getPushurl() {
        return pushurl;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setRtmppullurl(String rtmppullurl) {
        this.rtmppullurl = rtmppullurl;
    }

    public String getRtmppullurl() {
        return rtmppullurl;
    }

    public void setHlspullurl(String hlspullurl) {
        this.hlspullurl = hlspullurl;
    }

    public String getHlspullurl() {
        return hlspullurl;
    }

    public void setHttppullurl(String httppullurl) {
        this.httppullurl = httppullurl;
    }

    public String getHttppullurl() {
        return httppullurl;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getLive_status() {
        return live_status;
    }

    /**
     * is_pwd stays a string that the class never parses, so callers decide which value means a
     * password is set.
     */
    public void setIs_pwd(String is_pwd) {
        this.is_pwd = is_pwd;
    }

    public String getIs_pwd() {
        return is_pwd;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are packed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; each of the fourteen fields is written as a string, null
     * included, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(header);
        parcel.writeString(username);
        parcel.writeString(live_id);
        parcel.writeString(mid);
        parcel.writeString(name);
        parcel.writeString(pushurl);
        parcel.writeString(ctime);
        parcel.writeString(cid);
        parcel.writeString(rtmppullurl);
        parcel.writeString(hlspullurl);
        parcel.writeString(httppullurl);
        parcel.writeString(live_status);
        parcel.writeString(is_pwd);
        parcel.writeString(roomid);
    }
}
