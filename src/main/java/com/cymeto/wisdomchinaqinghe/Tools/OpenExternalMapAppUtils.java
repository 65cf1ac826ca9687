package com.cymeto.wisdomchinaqinghe.Tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the device's map app with a route from the user's position to a place. The AMap route
 * link is used when an app handles it, otherwise a plain geo: link to the destination. Without
 * any map app a toast says so.
 */
public class OpenExternalMapAppUtils {

    private OpenExternalMapAppUtils() {
    }

    /**
     * Coordinates are decimal degree strings; the destination's may be empty, in which case the
     * destination name is searched.
     */
    public static void openMapDirection(Context context, String slon, String slat, String sname,
                                        String dlon, String dlat, String dname, String appName) {
        boolean hasDestination = notEmpty(dlat) && notEmpty(dlon);

        Uri.Builder route = new Uri.Builder()
                .scheme("androidamap")
                .authority("route")
                .appendQueryParameter("sourceApplication", nonNull(appName));
        if (notEmpty(slat) && notEmpty(slon)) {
            route.appendQueryParameter("slat", slat).appendQueryParameter("slon", slon);
        }
        route.appendQueryParameter("sname", nonNull(sname));
        if (hasDestination) {
            route.appendQueryParameter("dlat", dlat).appendQueryParameter("dlon", dlon);
        }
        route.appendQueryParameter("dname", nonNull(dname))
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0");
        Intent intent = new Intent(Intent.ACTION_VIEW, route.build());
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (intent.resolveActivity(context.getPackageManager()) == null) {
            String geo = hasDestination
                    ? "geo:" + dlat + "," + dlon + "?q=" + Uri.encode(dlat + "," + dlon + "(" + nonNull(dname) + ")")
                    : "geo:0,0?q=" + Uri.encode(nonNull(dname));
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到可用的地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
