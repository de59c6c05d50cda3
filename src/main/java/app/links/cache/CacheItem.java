/*
 * Base for cached items: holds an expiry time and an integer kind, while subclasses supply their
 * validity check and key.
 */
package app.links.cache;

public abstract class CacheItem {

    public final long expiryTime;
    public final int  kind;

    public CacheItem(int kind, long timeout){
        this.expiryTime = timeout;
        this.kind       = kind;
    }

    public abstract boolean isValid();

    public abstract String getKey();

}
