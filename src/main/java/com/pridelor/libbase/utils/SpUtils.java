package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences 简单封装
 * @see android.content.SharedPreferences 概念
 *
 */
public final class SpUtils {

    private static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();
    private static Context appContext;
    private SharedPreferences preferences;

    private SpUtils(String spName) {
        this(spName, Context.MODE_PRIVATE);
    }

    private SpUtils(String spName, int mode) {


        Objects.requireNonNull(appContext, "请先调用 SPUtils.init(Context context)");


        preferences = appContext.getSharedPreferences(spName, mode);
    }

    /**
     * 初始化方法
     * @param context 上下文
     */
    public static void init(Context context) {
        Objects.requireNonNull(context, "context = null");
        SpUtils.appContext = context;
    }

    /**
     * 获取 SPUtils 实例
     * @param spName sp name
     * @return SPUtils 实例
     */
    public static SpUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取 SPUtils 实例, 支持模式
     * @param spName sp name
     * @param mode {@link Context#MODE_PRIVATE}、{@link Context#MODE_WORLD_READABLE}、{@link Context#MODE_WORLD_WRITEABLE}
     * @return SPUtils 实例
     */
    public static SpUtils getInstance(String spName, int mode) {


        if (isBlank(spName)) {
            spName = "qnet_shared_data";
        }

        SpUtils sp = instances.get(spName);

        if (sp == null) {
            synchronized (SpUtils.class) {
                sp = instances.get(spName);
                if (sp == null) {
                    sp = new SpUtils(spName, mode);
                    instances.put(spName, sp);
                }
            }
        }


        return sp;
    }

    public static SpUtils getDefaultInstance() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SpUtils getDefaultInstance(int mode) {
        return getInstance("", mode);
    }



    private static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 保存 int 类型值
     * @param key key
     * @param value value
     */
    public void putInt(@NonNull String key, int value) {
        putInt(key, value, false);
    }

    /**
     * 保存 int 类型值
     * @param key key
     * @param value value
     * @param commit true：提交数据修改，该操作是同步操作
     */
    public void putInt(@NonNull String key, int value, boolean commit) {
        if (commit) {
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * 获取 int 类型值
     * @param key key
     * @return value，默认值 -1
     */
    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    /**
     * 获取 int 类型值
     * @param key key
     * @param def def 默认值
     * @return value
     */
    public int getInt(@NonNull String key, int def) {
        return preferences.getInt(key, def);
    }

    /**
     * 保存 float 类型值 commit: false
     * @param key key
     * @param value value
     */
    public void putFloat(@NonNull String key, float value) {
        putFloat(key, value, false);
    }

    /**
     * 保存 float 类型值
     * @param key key
     * @param value value
     * @param commit true：提交数据修改，该操作是同步操作
     */
    public void putFloat(@NonNull String key, float value, boolean commit) {
        if (commit) {
            preferences.edit().putFloat(key, value).commit();
        } else {
            preferences.edit().putFloat(key, value).apply();
        }
    }

    /**
     * 获取 float 类型值
     * @param key key
     * @return value，默认值 -1
     */
    public float getFloat(@NonNull String key) {
        return getFloat(key, -1.0f);
    }

    /**
     * 获取 float 类型值
     * @param key key
     * @param def def 默认值
     * @return value
     */
    public float getFloat(@NonNull String key, float def) {
        return preferences.getFloat(key, def);
    }

    /**
     * 保存 long 类型值
     * @param key key
     * @param value value
     */
    public void putLong(@NonNull String key, long value) {
        putLong(key, value, false);
    }

    /**
     * 保存 long 类型值
     * @param key key
     * @param value value
     * @param commit true：提交数据修改，该操作是同步操作
     */
    public void putLong(@NonNull String key, long value, boolean commit) {
        if (commit) {
            preferences.edit().putLong(key, value).commit();
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * 获取 long 类型值
     * @param key key
     * @return value，默认值 -1
     */
    public long getLong(@NonNull String key) {
        return getLong(key, -1);
    }

    /**
     * 获取 long 类型值
     * @param key key
     * @param def 默认值
     * @return value
     */
    public long getLong(@NonNull String key,  long def) {
        return preferences.getLong(key, def);
    }

    /**
     * 保存 boolean 类型值
     * @param key key
     * @param value value
     */
    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    /**
     * 保存 boolean 类型值
     * @param key key
     * @param value value
     * @param commit true：提交数据修改，该操作是同步操作
     */
    public void putBoolean(@NonNull String key, boolean value, boolean commit) {
        if (commit) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * 获取 boolean 类型值
     * @param key key
     * @return value，默认值 false
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取 boolean 类型值
     * @param key key
     * @param def 默认值
     * @return value
     */
    public boolean getBoolean(@NonNull String key,  boolean def) {
        return preferences.getBoolean(key, def);
    }

    /**
     * 保存 String 类型值
     * @param key key
     * @param value value
     */
    public void putString(@NonNull String key,  String value) {
        putString(key, value, false);
    }

    /**
     * 保存 String 类型值
     * @param key key
     * @param value value
     * @param commit true：提交数据修改，该操作是同步操作
     */
    public void putString(@NonNull String key,  String value, boolean commit) {
        if (commit) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * 获取 String 类型值
     * @param key key
     * @return value，默认值 ""
     */
    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    /**
     * 获取 String 类型值
     * @param key key
     * @param def 默认值
     * @return value
     */
    public String getString(@NonNull String key,  String def) {
        return preferences.getString(key, def);
    }

    /**
     * 保存 Set 类型值
     * @param key key
     * @param value value
     */
    public void putStringSet(@NonNull String key, Set<String> value) {
        putStringSet(key, value, false);
    }

    /**
     * 保存 Set 类型值
     * @param key key
     * @param value value
     * @param commit true：提交数据修改，该操作是同步操作
     */
    public void putStringSet(@NonNull String key,  Set<String> value, boolean commit) {
        if (commit) {
            preferences.edit().putStringSet(key, value).commit();
        } else {
            preferences.edit().putStringSet(key, value).apply();
        }
    }

    /**
     * 获取 Set 类型值
     * @param key key
     * @return value，默认值{@link Collections#emptySet() 空集合}
     */
    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.emptySet());
    }

    /**
     * 获取 Set 类型值
     * @param key key
     * @param def 默认值
     * @return value
     */
    public Set<String> getStringSet(@NonNull String key,  Set<String> def) {
        return preferences.getStringSet(key, def);
    }

    /**
     * 移除 某条数据
     * @param key 数据 key
     */
    public void remove(@NonNull String key) {
        remove(key, false);
    }

    /**
     * 移除 某条数据
     * @param key 数据 key
     * @param commit 是否为同步移除
     */
    public void remove(@NonNull String key, boolean commit) {
        if (commit) {
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().remove(key).apply();
        }
    }

    /**
     * 判断某条数据是否存在
     * @param key key
     * @return true：存在，false：不存在
     */
    public boolean contains(@NonNull String key) {
        return preferences.contains(key);
    }

    /**
     * 获取 所有数据
     * @return Map
     */
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * 清空本地全部数据
     */
    public void clear() {
        clear(false);
    }

    /**
     * 清空本地全部数据
     * @param commit 是否为同步清空
     */
    public void clear( boolean commit) {
        if (commit) {
            preferences.edit().clear().commit();
        } else {
            preferences.edit().clear().apply();
        }
    }

}
