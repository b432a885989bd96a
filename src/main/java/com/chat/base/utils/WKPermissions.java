/*
 * Singleton that asks for runtime permissions after explaining why. checkPermissionsV2 reports at
 * once when every permission is already held. Otherwise its dialog's confirm button calls request,
 * which registers a one-off result launcher, shows the system prompt and reports whether all were
 * granted. The Activity passed in has to be a ComponentActivity, because request needs its result
 * registry.
 */
package com.chat.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.chat.base.R;

import java.util.concurrent.atomic.AtomicInteger;

public class WKPermissions {
    /**
     * Gives each registration its own key, so overlapping requests do not replace one another in
     * the registry.
     */
    private final AtomicInteger requests = new AtomicInteger();

    private WKPermissions() {
    }

    private static class PermissionsBinder {
        final static WKPermissions permissions = new WKPermissions();
    }

    public static WKPermissions getInstance() {
        return PermissionsBinder.permissions;
    }

    public interface IPermissionResult {
        void onResult(boolean result);

        void clickResult(boolean isCancel);
    }

    /**
     * Held already: onResult(true) at once. Otherwise the reason is shown (title desc, text
     * permissionDesc); on "确定" the system asks, and onResult tells whether all were granted. A
     * cancel there gives clickResult(true) and onResult(false).
     */
    public void checkPermissionsV2(IPermissionResult result, Activity activity, String desc, String permissionDesc, String... permissions) {
        // An empty permission list leaves granted true, so success is reported without showing a
        // dialog.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            result.onResult(true);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(desc).setMessage(permissionDesc)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    result.clickResult(true);
                    result.onResult(false);
                })
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    result.clickResult(false);
                    request(result, (ComponentActivity) activity, permissions);
                }).show();
    }

    private void request(IPermissionResult result, ComponentActivity activity, String[] permissions) {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering straight on the registry also works after onCreate, but it is not tied to
        // the lifecycle, hence the explicit unregister in the callback.
        launcher[0] = activity.getActivityResultRegistry().register("wk_permissions_" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
                    launcher[0].unregister();
                    // {CAMERA=true, RECORD_AUDIO=false} gives false, and an empty map gives false
                    // too.
                    result.onResult(!grants.isEmpty() && !grants.containsValue(false));
                });
        launcher[0].launch(permissions);
    }
}
