/*
 * Process-wide least-recently-used bitmap cache capped at 128 entries and guarded by one lock;
 * bitmaps that are evicted or replaced by a different instance are recycled.
 */
package com.melrelix.esl.template;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LruBitmapCacheUtil {
    /**
     * Access order true means each get moves its key to the newest end, so reads also change the
     * map and need the lock.
     */
    private static final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(128, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            int maxSize = 128;
            // Runs after each insertion; adding a 129th distinct key makes size 129, so the least
            // recently accessed entry is dropped and its bitmap recycled.
            boolean needRemove = size() > maxSize;
            if (needRemove && eldest.getValue() != null) {
                eldest.getValue().recycle();
            }
            return needRemove;
        }
    };
    private static final Object lock = new Object();

    /**
     * Returns the name unchanged; the prefix is not used.
     */
    public static String resolveKey(String androidPrefix, String name) {
        return name;
    }

    public static Bitmap getBitmap(String key) {
        synchronized (lock) {
            return cache.get(key);
        }
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        synchronized (lock) {
            Bitmap old = cache.get(key);
            if (old != null && old != bitmap) {
                old.recycle();
            }
            cache.put(key, bitmap);
        }
    }
}
