package com.ixrotro.base.util;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

/**
 * MMKV工具类
 */
public class MMKVUtil {
    /**
     * The single MMKV instance that every method of this wrapper reads from and writes to.
     */
    private MMKV mkv;

    /**
     * Opens the default MMKV store once. MMKV has to be initialized before the first getInstance
     * call, because that call runs this constructor.
     */
    private MMKVUtil() {
        mkv = MMKV.defaultMMKV();
    }

    /**
     * 单例模式
     */
    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the JVM's class
         * initialization creates exactly one instance, lazily and thread-safely.
         */
        private final static MMKVUtil sInstance = new MMKVUtil();
    }

    public static MMKVUtil getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 存入MMKV
     *
     * @param key   key值
     * @param value 需要存入的数值
     */
    public void encode(String key, Object value) {
        // Types not listed below fall through to toString and are stored as String, so they can
        // only be read back as String. A null value reaches value.toString and throws
        // NullPointerException.
        if (value instanceof String) {
            mkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mkv.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mkv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            mkv.encode(key, (Float) value);
        } else if (value instanceof Long) {
            mkv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            mkv.encode(key, (Double) value);
        } else if (value instanceof byte[]) {
            mkv.encode(key, (byte[]) value);
        } else {
            mkv.encode(key, value.toString());
        }
    }

    /**
     * 存入Set型
     *
     * @param key    key值
     * @param values 需要存入的Set
     */
    public void encodeSet(String key, Set<String> values) {
        mkv.encode(key, values);
    }

    /**
     * 存入Parcelable型
     *
     * @param key        key值
     * @param parcelable 需要存入的Parcelable
     */
    public void encodeParcelable(String key, Parcelable parcelable) {
        mkv.encode(key, parcelable);
    }

    /**
     * 取值方法
     *
     * @param key          key值
     * @param defaultValue 默认值
     * @return 返回所取的值
     */
    public Object decode(String key, Object defaultValue) {
        // The runtime type of defaultValue, not the type that was stored, picks the decoder. A
        // null or unlisted defaultValue is returned as is, without reading the store.
        if (defaultValue instanceof String) {
            return mkv.decodeString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mkv.decodeInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mkv.decodeBool(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mkv.decodeFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mkv.decodeLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Double) {
            return mkv.decodeDouble(key, (Double) defaultValue);
        } else if (defaultValue instanceof byte[]) {
            return mkv.decodeBytes(key, (byte[]) defaultValue);
        }
        return defaultValue;
    }

    /**
     * 取整型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public Integer decodeInt(String key) {
        // A missing key yields 0, the same as a stored 0. Use hasKey to tell them apart.
        return mkv.decodeInt(key, 0);
    }

    /**
     * 取Double类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public Double decodeDouble(String key) {
        return mkv.decodeDouble(key, 0D);
    }

    /**
     * 取Long类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public Long decodeLong(String key) {
        return mkv.decodeLong(key, 0);
    }
    /**
     * 取Long类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public Long decodeLong(String key ,long defaultColor) {
        // Any long default works here, not only colors.
        return mkv.decodeLong(key, defaultColor);
    }

    /**
     * 取Boolean类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public Boolean decodeBoolean(String key) {
        return mkv.decodeBool(key, false);
    }

    /**
     * 取Float类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public Float decodeFloat(String key) {
        return mkv.decodeFloat(key, 0f);
    }
    /**
     * 取byte[]类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public byte[] decodeBytes(String key){return mkv.decodeBytes(key);
    }

    /**
     * 取String类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public String decodeString(String key) {
        // A missing key yields an empty string, never null.
        return mkv.decodeString(key, "");
    }

    /**
     * 取Set<String>类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public Set<String> decodeStringSet(String key) {
        // A missing key yields Collections.emptySet, which is immutable. Copy it before adding to
        // it.
        return mkv.decodeStringSet(key, Collections.<String>emptySet());
    }

    /**
     * 获取Parcelable类型的值
     *
     * @param key key值
     * @return 返回所取的值
     */
    public Parcelable decodeParcelable(String key, Class tClass) {
        // tClass should be the class of the Parcelable stored under this key.
        return mkv.decodeParcelable(key, tClass);
    }

    /**
     * 删除指定key
     *
     * @param key 删除的值的key
     */
    public void removeKey(String key) {
        mkv.removeValueForKey(key);
    }

    /**
     * 删除多个key对应的值
     *
     * @param stringArray 要删除的多个key
     */
    public void removeKeys(String[] stringArray) {
        mkv.removeValuesForKeys(stringArray);
    }

    /**
     * 获取当前存在的key
     *
     * @return 当前存在的key
     */
    public String[] getAllKeys() {
        return mkv.allKeys();
    }

    /**
     * 判断是否有该key
     *
     * @param key key值
     * @return 是否有该key
     */
    public boolean hasKey(String key) {
        return mkv.containsKey(key);
    }

    /**
     * 是否有该key
     *
     * @param key key值
     * @return 是否有该key
     */
    public boolean have(String key) {
        return mkv.contains(key);
    }

    /**
     * 清除值
     */
    public void clearAll() {
        // Drops the in-memory cache first and then erases every stored key, so afterwards every
        // decode returns its default.
        mkv.clearMemoryCache();
        mkv.clearAll();
        mkv.clear();
    }

    /**
     * Writes made through this instance go to the same storage this wrapper uses.
     */
    public MMKV getMkv() {
        return mkv;
    }
}
