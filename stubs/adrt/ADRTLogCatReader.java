package adrt;

import android.content.Context;

/**
 * Stand-in for the on-device IDE's log reader, which is not available here.
 * The activities call it first; outside that IDE it has nothing to read, so it does nothing.
 */
public class ADRTLogCatReader {
	public static void onContext(Context context, String ide) {
	}
}
