/*
 * Declares the device, system, SIM, network and app readings that an implementation must supply.
 * Methods that need app services take a Context; the others, such as getCarrier and getLocale,
 * take none.
 */
package com.pridelor.libbase.count.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 设备信息提供接口
 *
 */
public interface DeviceInfoProvider {
    /**
     * 获取IMEI (Device Identification Number)
     */
    @NonNull
    String getImei(Context context);

    /**
     * Declared without Context, so an implementation must read the value without app services.
     */
    String getBootId();


    String getManufacturer();
    /**
     * Android Id
     */
    String getAndroidId(Context context);
    /**
     * 获取 OAID
     */
    String getOaid(Context context);
    String getLocale();
    /**
     * 获取设备序列号
     */
    String getSerialNumber(Context context);

    String getTimezone();

    String getKernelVersion();
    /**
     * 获取 SIM 运营商名称
     */
    String getSimOperator(Context context);

    /**
     * Takes a Context, unlike getCarrier, which has none.
     */
    String getWifiSsid(Context context);
    /**
     * 获取 ICCID (SIM 卡序列号)
     */
    String getIccid(Context context);

    String getCarrier();

    /**
     * 获取系统总内存（字节）
     */
    long getTotalMemory();

    /**
     * 获取网络类型
     */
    String getNetworkType(Context context);

    /**
     * 获取进程名
     */
    String getProcessName(Context context);

    /**
     * Returns an int count; all other members return String except getTotalMemory.
     */
    int getCpuCount();

    String getDeviceModel();

    String getBrand();

    String getOsVersion();

    String getCpuAbi();


    String getAppName(Context context);


    String getMacAddress(Context context);


    /**
     * 获取用户代理
     */
    String getUserAgent(Context context);


}
