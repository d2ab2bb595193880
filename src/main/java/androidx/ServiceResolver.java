/*
 * Picks, among the services the package manager resolves for an intent, the first one that
 * requires a given permission to bind and whose package is granted a second permission.
 */
package androidx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public final class ServiceResolver {

    /**
     * The first service resolved for the intent that is guarded by bindPermission and whose package
     * holds heldPermission; null when there is none.
     */
    public static ResolveInfo resolve(Context context, Intent intent, String bindPermission, String heldPermission) {
        PackageManager packageManager = context.getPackageManager();
        // Checked in the order the package manager returns them. An empty result falls through to
        // null.
        for (ResolveInfo resolveInfo : packageManager.queryIntentServices(intent, 0)) {
            // bindPermission must be non-null, or equals throws. A service without a permission
            // never matches.
            if (resolveInfo.serviceInfo != null
                    && bindPermission.equals(resolveInfo.serviceInfo.permission)
                    && packageManager.checkPermission(heldPermission, resolveInfo.serviceInfo.packageName)
                    == PackageManager.PERMISSION_GRANTED) {
                return resolveInfo;
            }
        }
        return null;
    }
}
