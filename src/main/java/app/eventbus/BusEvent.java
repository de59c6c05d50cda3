/*
 * Carries one queued bus message: a key, a type that selects the event loop's handler, a sticky
 * flag, and optional payload and progress fields.
 */
package app.eventbus;

public class BusEvent {
	public static final int TYPE_REQUEST_VALUE = 4;
	public static final int TYPE_PUBLISH = 5;
	public static final int TYPE_ERROR = 6;
	public static final int TYPE_REQUEST_CACHED = 3;
	public static final int TYPE_REQUEST_PROVIDER = 1;
	public static final int TYPE_REQUEST_SUBJECT = 2;

	public final String eventKey;
	public String secondaryKey;
	public Object payload;
	public final boolean sticky;
	public final int type;
	/**
	 * code, flags and tag hold a failed load's retry count, stage and tag.
	 */
	public int code;
	public int flags;
	public String tag;
	public BusEvent(String eventKey, int type, boolean sticky) {
		this.eventKey = eventKey;
		this.type = type;
		this.sticky = sticky;
	}
}
