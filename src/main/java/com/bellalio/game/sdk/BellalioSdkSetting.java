/*
 * Holds the SDK configuration (debug flag, app credentials, platform and channel names, and two
 * lock statuses) as a mutable bean that Android can pass between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel write and read the fields in the same order and with
 * the same types. Any new field has to be added at the same position in both, or every later field
 * is read from the wrong bytes.
 */
package com.bellalio.game.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SDK全局设置类
 */
public class BellalioSdkSetting implements Parcelable {

    private boolean DEBUG;      // 是否开启调试模式
    private String appid;       // 开发者AppID
    private String appkey;      // 开发者AppKey
    private String privateKey;  // 开发者私钥
    /**
     * The value "bellalio" selects the SDK's own login and pay screens. SdkManager reads this only
     * when the matching lock status is not 1, so it may be null only if both lock statuses are 1.
     */
    private String platform;
    /**
     * SdkManager.login rejects the call with code 103 when this is empty, as it does for appid,
     * appkey and privateKey.
     */
    private String channel;
    /**
     * SdkManager only tests these for the value 1. A login lock of 1 always opens the SDK's own
     * login screen. A pay lock of 1 forces the SDK's own pay screen and is the only case in which
     * the floating button and the notification overlay are shown.
     */
    private int lockLoginCannelStatus;// 登录渠道锁定状态
    private int lockPayCannelStatus; // 支付渠道锁定状态


    public int getLockPayCannelStatus() {
        return lockPayCannelStatus;
    }

    public void setLockPayCannelStatus(int lockPayCannelStatus) {
        this.lockPayCannelStatus = lockPayCannelStatus;
    }
    public int getLockLoginCannelStatus() {
        return lockLoginCannelStatus;
    }

    public void setLockLoginCannelStatus(int lockLoginCannelStatus) {
        this.lockLoginCannelStatus = lockLoginCannelStatus;
    }
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }



    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isDEBUG() {
        return DEBUG;
    }

    public void setDEBUG(boolean DEBUG) {
        this.DEBUG = DEBUG;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }


    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean becomes one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.DEBUG ? (byte) 1 : (byte) 0);
        dest.writeString(this.appid);
        dest.writeString(this.appkey);
        dest.writeString(this.privateKey);
        dest.writeString(this.platform);
        dest.writeString(this.channel);
        dest.writeInt(this.lockLoginCannelStatus);
        dest.writeInt(this.lockPayCannelStatus);
    }

    /**
     * Rebuilds a setting through the no-arg constructor, then assigns the private fields directly
     * in writeToParcel's order.
     */
    public static final Creator<BellalioSdkSetting> CREATOR = new Creator<BellalioSdkSetting>() {
        public BellalioSdkSetting createFromParcel(Parcel source) {
            BellalioSdkSetting bellalioSdkSetting = new BellalioSdkSetting();
            bellalioSdkSetting.DEBUG = source.readByte() != 0;
            bellalioSdkSetting.appid =  source.readString();
            bellalioSdkSetting.appkey =  source.readString();
            bellalioSdkSetting.privateKey =  source.readString();
            bellalioSdkSetting.platform =  source.readString();
            bellalioSdkSetting.channel =  source.readString();
            // The two ints come last because they are written last.
            bellalioSdkSetting.lockLoginCannelStatus =  source.readInt();
            bellalioSdkSetting.lockPayCannelStatus =  source.readInt();
            return bellalioSdkSetting;
        }

        // Returns an array of the requested size whose slots are all null.
        public BellalioSdkSetting[] newArray(int size) {
            return new BellalioSdkSetting[size];
        }
    };


}
