/*
 * Finds which of the requested permissions are not yet granted and, on Android 6.0 or later,
 * attaches a fragment that asks for just those. The fragment carries the request code and the
 * missing permissions in its arguments, but the listener only in a plain field. The fragment asks
 * the system once in onCreate, reports one listener call when the answer arrives, and then removes
 * itself. The support-fragment overload passes the call on through the fragment's activity.
 */
package com.cymeto.wisdomchinaqinghe.Tools;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells the listener the outcome. The screens do not forward
 * onRequestPermissionsResult, so the request is made from a headless fragment that receives the
 * answer itself.
 */
public class AbPermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // Only permissions not yet granted go to the system, so the dialog never asks again for
        // one the user already allowed.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below Android 6.0 permissions are granted at install, so there is nothing to ask at run
        // time and the listener hears granted at once.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putStringArray("permissions", missing.toArray(new String[0]));
        fragment.setArguments(args);
        // The tag includes the identity hash, so two requests in flight each add their own
        // fragment rather than clashing on one tag.
        activity.getFragmentManager().beginTransaction()
                .add(fragment, "permission" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    public static void requestPermissionsResult(android.support.v4.app.Fragment fragment, int requestCode,
                                                String[] permissions, OnPermissionListener listener) {
        // getActivity() is null when the fragment is not attached, so this must be called while it
        // is attached.
        requestPermissionsResult(fragment.getActivity(), requestCode, permissions, listener);
    }

    public static class PermissionFragment extends Fragment {
        private OnPermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A non-null state means the fragment was recreated after the request was already
            // made, so asking again would show a second dialog.
            if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray("permissions"), getArguments().getInt("requestCode"));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, as when the request is interrupted, counts as denied;
            // otherwise every single permission must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (listener != null) {
                if (granted) {
                    listener.onPermissionGranted();
                } else {
                    listener.onPermissionDenied();
                }
            }
            // Removal follows the listener call, so each fragment delivers one answer and then
            // leaves.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
