/*
 * Reads a device identifier by trying several sources in turn and returning the first non-null
 * result, or null when none yields one. getImei first tries the ColorOS vendor telephony class
 * through reflection, then picks by SDK level: a privileged IMEI/MEID lookup, an ordinary
 * IMEI/MEID lookup, and finally the legacy device ID. Helpers mostly catch their own exceptions,
 * and getImei wraps the whole chain in runCatching, so any exception that escapes turns into a
 * null result.
 */
package com.pridelor.libbase.statistics.oppo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.content.PermissionChecker

object ImeiReader {

    // ColorOS exposes the IMEI through its own vendor TelephonyManager, reached via reflection
    private fun getColorOsImei(context: Context): String? {
        // Without READ_PHONE_STATE the reflective lookup is skipped and the caller moves on to the
        // next source.
        if (!hasPhoneStatePermission(context)) return null
        return runCatching {
            val tmClass = Class.forName("android.telephony.ColorOSTelephonyManager")
            // getDefault is static, so the receiver passed to invoke is ignored.
            val tmInstance = tmClass.getMethod("getDefault", Context::class.java).invoke(tmClass, context)
            // Asks for slot 0. A missing class or method, or a null or non-String result, throws
            // on the cast and becomes null.
            val imeiTemp = tmClass
                .getMethod("colorGetImei", Int::class.javaPrimitiveType)
                .invoke(tmInstance, 0)
            imeiTemp as String
        }.getOrNull()
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun getPrivilegedImei(context: Context): String? {
        // This source applies only when the caller holds the privileged permission; otherwise it
        // returns null.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val imei = runCatching { manager.getImei(0) }.getOrNull()
            // A null or empty IMEI for slot 0 falls back to the MEID of the same slot.
            return if (TextUtils.isEmpty(imei)) {
                manager.getMeid(0)
            } else {
                imei
            }
        }
        return null
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun getImeiOrMeidFallback(context: Context): String? {
        // This is the same lookup without a permission check, so a SecurityException here becomes
        // null.
        return runCatching {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val imei = runCatching { telephonyManager.getImei(0) }.getOrNull()

            if (TextUtils.isEmpty(imei)) {
                telephonyManager.getMeid(0)
            } else {
                imei
            }
        }.getOrNull()
    }

    private fun getDeviceId(context: Context): String? {
        return runCatching {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager.deviceId
            } else {
                null
            }
        }.getOrNull()
    }

    @JvmStatic
    fun getImei(context: Context): String? {
        return runCatching {
            var imei = getColorOsImei(context)
            // The lambda is inline, so this return leaves getImei directly.
            if (imei != null) return imei

            // On P and above the privileged source comes first. On O only the ordinary lookup is
            // used. Below O only deviceId is tried, because getImei and getMeid need API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                imei = getPrivilegedImei(context)
                if (imei == null) {
                    imei = getImeiOrMeidFallback(context)
                }
                if (imei == null) {
                    imei = getDeviceId(context)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = getImeiOrMeidFallback(context)
                if (imei == null) {
                    imei = getDeviceId(context)
                }
            } else {
                imei = getDeviceId(context)
            }

            imei
        }.getOrNull()
    }

    private fun hasPhoneStatePermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        } else {
            // Below M, Context.checkSelfPermission does not exist, so the support-library checker
            // is used instead.
            PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED
        }
    }
}
