/*
 * Holds the logger and the StringTable that every text lookup reads, both in public static fields
 * shared by the whole process. init must run first: until it loads a table, lookup returns an
 * empty string for every key and the logger keeps its empty tag. Each getter wraps lookup with one
 * fixed key.
 */
package app.content;

import android.content.Context;

import app.config4.ConfigStore;
import app.image.ImageCodeReader;
import app.image.StringTable;
import app.logging.Logger;
import app.logging.LoggerFactory;

/**
 * 文案加载工具类。
 */
public class Messages {

    /**
     * Replaced by init when a non-empty table loads; the tasks log through getLog.
     */
    public static Logger log = LoggerFactory.tag("");   //日志对象

    /**
     * Null until init assigns it; lookup reads this field on each call, so any later assignment
     * takes effect at once.
     */
    public static StringTable provider;    //文案对象缓存

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getPrefix() {
        return lookup(41);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getSuffix() {
        return lookup(43);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getSeparator() {
        return lookup(44);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getDefaultText() {
        return lookup(42);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getErrorText() {
        return lookup(92);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getWarningText() {
        return lookup(88);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getHeaderText() {
        return lookup(101);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getFooterText() {
        return lookup(97);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getHintText() {
        return lookup(78);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getTitleText() {
        return lookup(124);
    }

    /**
     * 获得文案。
     *
     * @return 返回文案。
     */
    public static String getCaptionText() {
        return lookup(84);
    }

    public static Logger getLog() {
        return log;
    }

    public static String getNoticeText() {
        return lookup(73);
    }

    public static String getEmptyText() {
        return lookup(77);
    }

    public static String getTagText() {
        return lookup(123);
    }

    /**
     * 查找文案。
     * @param key 文案键
     * @return 返回文案，未加载时返回空串。
     */
    public static String lookup(int key) {
        String ret;
        // Before init, or when loading gave null, every key maps to an empty string, so the log
        // lines the tasks build with MessageFormat from these texts come out empty.
        if (provider == null) {
            ret = "";
        } else {
            ret = provider.getString(key);
        }
        return ret;
    }

    /**
     * 初始化所有文案。
     * @param context 应用环境对象
     */
    public static void init(Context context, String s, String s2) {
        // ConfigStore is initialized with the first string before the table is loaded with the
        // second one.
        ConfigStore.initialize(context, s);
        ImageCodeReader reader = ImageCodeReader.getInstance();
        provider = reader.loadPayload(context, s2);
        // A null or empty table keeps the current logger and tag; only a non-empty one creates a
        // logger tagged from key 0 and tags it again from key 1.
        if (provider != null && !provider.isEmpty()) {
            log = LoggerFactory.tag(lookup(0));
            log.tag(lookup(1));
        }
    }
}
