/*
 * Carries the details of one live room as plain strings and moves them through an Android Parcel.
 * The protected constructor reads the twelve fields in exactly the order writeToParcel writes
 * them, and CREATOR calls that constructor. Any field added or moved must therefore change both
 * methods at the same position. The getters and setters only read and write the fields, with no
 * checks or conversion.
 */
package cn.brasato.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CreatLive implements Parcelable {


    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<CreatLive> CREATOR = new Creator<CreatLive>() {
        @Override
        public CreatLive createFromParcel(Parcel in) {
            return new CreatLive(in);
        }

        @Override
        public CreatLive[] newArray(int size) {
            return new CreatLive[size];
        }
    };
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
     * 密码
     */
    private String pwd;
    /**
     * 房间号
     */
    private String roomid;

    /**
     * Reads strings by position: one read too few, or reads in a different order, would shift
     * every later value into the wrong field.
     */
    protected CreatLive(Parcel in) {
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
        pwd = in.readString();
        roomid = in.readString();
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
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

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are packed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; each field is written as a string, null included, in the
     * order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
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
        parcel.writeString(pwd);
        parcel.writeString(roomid);
    }
}
