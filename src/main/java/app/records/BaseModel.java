package app.records;

import app.net.NetUtils;

/**
 * Base of the server reply models: RecordLoaders stamps each reply with the request's transport
 * result and the server's code; a reply built locally (from the cache) is marked successful and
 * loaded by its builder instead.
 */
public class BaseModel {

    /** Transport result of the request (HTTP status). */
    public int result;
    /** The server's reply code. */
    public int code;
    public boolean success;
    public boolean loaded;
    public int unusedA;
    public int unusedB;

    public void setResult(int result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * True for a reply built locally and marked so, or for a server reply whose request got the
     * HTTP OK result and the server's success code (the same rule as BaseRequest.isSuccess).
     */
    public boolean isSuccess() {
        return success || (result == NetUtils.getLargeSize() && code == NetUtils.getSmallSize());
    }

    public boolean isSucceeded() {
        return isSuccess();
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setParsed(boolean loaded) {
        setLoaded(loaded);
    }

    /** The server's code; 0 when the request never got a reply. */
    public int getErrorCode() {
        return code;
    }

    public int getPrimaryCode() {
        return getErrorCode();
    }

    /** The transport result, reported when there is no server code. */
    public int getStatusCode() {
        return result;
    }

    public int getSecondaryCode() {
        return getStatusCode();
    }

    public int getFallbackCode() {
        return getStatusCode();
    }

    public void setUnusedA(int unusedA) {
        this.unusedA = unusedA;
    }

    public void setUnusedB(int unusedB) {
        this.unusedB = unusedB;
    }
}
