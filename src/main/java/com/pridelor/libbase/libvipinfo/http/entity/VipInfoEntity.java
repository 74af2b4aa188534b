/*
 * VIP state with public fields, parcelable so it can be cached or passed between components. The
 * Parcel constructor must read exactly what writeToParcel writes, in the same order: isVip as a
 * byte, then title, slogan and expireTime. Adding a field means changing both in step. The no-arg
 * constructor leaves isVip false, the strings null and expireTime 0.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's VIP state from the vendor API (/user/vipInfo), cached as a Parcelable; a fresh entity
 * is not VIP.
 */
public class VipInfoEntity implements Parcelable {
    public boolean isVip;
    public String title;
    public String slogan;
    public long expireTime;

    public VipInfoEntity() {
    }

    protected VipInfoEntity(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        isVip = in.readByte() != 0;
        title = in.readString();
        slogan = in.readString();
        expireTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeString(title);
        dest.writeString(slogan);
        dest.writeLong(expireTime);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<VipInfoEntity> CREATOR = new Creator<VipInfoEntity>() {
        @Override
        public VipInfoEntity createFromParcel(Parcel in) {
            return new VipInfoEntity(in);
        }

        @Override
        public VipInfoEntity[] newArray(int size) {
            return new VipInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        // slogan is left out of the log text.
        return "VipInfoEntity{isVip=" + isVip + ", title=" + title + ", expireTime=" + expireTime + "}";
    }
}
