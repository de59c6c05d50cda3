package app.content.fetch;

import android.content.Context;

import app.content.Messages;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * 请求加载任务基类。
 *
 * @param <K> 请求数据类型
 * @param <T> 请求结果类型
 */
public abstract class LoadTask<K, T> extends LoadableResourceBase<K, T> {

    public LoadTask(String s, String s2, boolean from_server) {
        super(s, s2, from_server);
    }

    /**
     * 请求参数为空时加载默认数据。
     *
     * @return 返回默认数据。
     */
    public abstract T loadDefault(Context context);

    /**
     * 从服务器加载数据。
     *
     * @param req 请求参数
     * @return 返回数据，失败时返回null。
     */
    public abstract T fetchRemote(K req);

    /**
     * 读取本地缓存。
     *
     * @param req 请求参数
     * @return 返回数据，没有缓存时返回null。
     */
    public abstract T readLocal(Context context, K req);

    /**
     * 保存数据到本地缓存。
     *
     * @param req  请求参数
     * @param data 要保存的数据
     */
    public abstract void saveLocal(Context context, K req, T data);

    /**
     * 检查请求参数和反馈代码。
     *
     * @param req 请求参数
     */
    @Override
    public T fetch(Context context, K req) {
        int code = 0;
        int msgKey = 0;
        T target = null;
        do {
            // Optional tasks reject a null request with code 2 instead of falling back to
            // loadDefault.
            if (isOptional()&&req==null){
                Messages.getLog().warn(MessageFormat.format(Messages.lookup(67), getName()));
                code = 2;
                msgKey = 500;
                break;
            }
            // A non-null request must be Syncable; anything else fails with code 3 before the
            // cast below.
            if (req != null && !(req instanceof Syncable)){
                // 日志：请求信息类型错误
                Messages.getLog().warn(Messages.lookup(66));
                code = 3;
                msgKey = 501;
                break;
            }
            // Non-optional tasks only reach this with null or a Syncable; a null request gets
            // default data.
            if (req == null) {
                // 日志：请求信息空指针
                Messages.getLog().warn(MessageFormat.format(Messages.lookup(68), getName()));
                return loadDefault(context);
            }
            // 日志：开始加载数据
            Messages.getLog().info(MessageFormat.format(Messages.lookup(69), getName()));
            // Only a Syncable request reaches this cast.
            Syncable ts = (Syncable) req;
            // Remote first: on failure fall back to cache, which is returned without being saved
            // again.
            if (ts.preferRemote()) {
                target = fetchRemote(req);
                if (target == null) {
                    return readLocal(context, req);
                }
            } else {
                // Cache first: a hit is returned as is, so the cache is only refreshed when it was
                // empty.
                target = readLocal(context, req);
                if (target != null) {
                    return target;
                }
                target = fetchRemote(req);
                if (target == null) {
                    return null;
                }
            }
            // Only freshly fetched remote data reaches this line, so the cache never saves its own
            // output.
            saveLocal(context, req, target);
        } while (false);
        // Validation failures record a status and error text and always return null.
        if (code != 0) {
            setMeta(1, code, Messages.lookup(msgKey));
            target = null;
        }
        return target;
    }
}
