// Stand-in for OkPermission's com.kelin.okpermission.OkPermission (library not served here): checks
// run-time permissions and asks the user for the missing ones through the activity's
// ActivityResultRegistry (RequestMultiplePermissions), then reports the outcome.
package com.kelin.okpermission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OkPermission {

    /** granted: every permission asked for is granted; deniedPermissions: those that are not. */
    public interface OnApplyPermissionListener {
        void onApplyFinished(boolean granted, String[] deniedPermissions);
    }

    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private OkPermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public static OkPermission with(FragmentActivity activity) {
        return new OkPermission(activity);
    }

    public OkPermission addDefaultPermissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Answers at once when all are granted; otherwise after the user's choice. */
    public void checkAndApply(OnApplyPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onApplyFinished(true, new String[0]);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "OkPermission#" + sNextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> denied = new ArrayList<>();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(result.get(permission))) denied.add(permission);
                    }
                    listener.onApplyFinished(denied.isEmpty(), denied.toArray(new String[0]));
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
