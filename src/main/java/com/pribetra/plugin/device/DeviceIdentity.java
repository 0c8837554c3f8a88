/*
 * Returns one device identifier, taken from the first IdentifierSource that yields a non-null
 * value, and caches it for later calls. The volatile cache is checked once outside a class lock
 * and once inside it, so concurrent first callers read the sources only once.
 */
package com.pribetra.plugin.device;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pribetra.plugin.exception.PluginException;

public class DeviceIdentity {
    private static volatile String cachedId;

    public static String getIdentifier(Context ctx, boolean forceRefresh) throws PluginException {
        // Clearing the cache makes this call, and any concurrent caller that then sees null, read
        // the sources again.
        if (forceRefresh) cachedId = null;
        String result = cachedId;
        if (result == null) {
            synchronized (DeviceIdentity.class) {
                result = cachedId;
                if (result == null) {
                    // Try each identifier source in priority order
                    IdentifierSource[] sources = IdentifierSource.all();
                    for (IdentifierSource source : sources) {
                        try {
                            String id = source.read(ctx);
                            // A null from a source is cached too, but the loop then moves on, so
                            // the cache ends up holding the first non-null value.
                            cachedId = id;
                            result = id;
                        } catch (PluginException e) {
                            // If this source fails, try next
                            continue;
                        }
                        if (result != null) {
                            return result;
                        }
                    }
                    // Reached when every source threw or returned null; the cache stays null, so
                    // the next call tries all the sources again.
                    throw new PluginException();
                }
            }
        }
        return result;
    }

    /**
     * Throws SecurityException unless this app's own package holds the given permission.
     */
    static void enforcePermission(Context ctx, String permission) {
        if (ctx.getPackageManager().checkPermission(permission, ctx.getPackageName())
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission " + permission + " is required");
        }
    }
}
