/*
 * Lists every installed package on the Robolectric Android runtime that declares the permission
 * Manifest.permission.V1, and prints its label, its theme_title string and each resource named in
 * the system property names. declaresTheme filters the packages, and value turns one resolved id
 * into text by its resource type.
 */
package com.calvevan.hshs.theme;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * KakaoTalk's part, on Robolectric's stand-in for Android: finds the installed themes and reads the resources named in
 * the property {@code names} (type/name, comma-separated). Prints; asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeHostExample {
    @Test
    public void readInstalledThemes() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_PERMISSIONS is needed to fill in info.permissions; without it declaresTheme sees
        // null and skips every package.
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (!declaresTheme(info)) {
                continue;
            }
            Resources res = pm.getResourcesForApplication(info.packageName);
            // Each matching package must define string theme_title: when it is absent,
            // getIdentifier returns 0 and getString throws Resources.NotFoundException, which ends
            // the test.
            System.out.println(info.packageName + " \"" + pm.getApplicationLabel(info.applicationInfo) + "\" theme_title: "
                    + res.getString(res.getIdentifier("theme_title", "string", info.packageName)));
            // With names unset, the default empty string splits into one empty entry, which the
            // isEmpty check skips; "color/a,,drawable/b" gives two lookups.
            for (String name : System.getProperty("names", "").split(",")) {
                if (!name.isEmpty()) {
                    // With a null type, name must carry its type, as in color/foo; ID_NULL (0)
                    // means no match.
                    int id = res.getIdentifier(name, null, info.packageName);
                    System.out.println("  " + name + (id == Resources.ID_NULL ? " not in theme" : String.format(" 0x%08x %s", id, value(res, id))));
                }
            }
        }
    }

    private static boolean declaresTheme(PackageInfo info) {
        if (info.permissions != null) {
            for (PermissionInfo permission : info.permissions) {
                if (Manifest.permission.V1.equals(permission.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String value(Resources res, int id) {
        switch (res.getResourceTypeName(id)) {
            case "color":
                return String.format("#%08X", res.getColor(id, null));
            case "drawable":
                Drawable drawable = res.getDrawable(id, null);
                if (!(drawable instanceof StateListDrawable)) {
                    return drawable.getClass().getSimpleName();
                }
                // An empty state array selects the selector's default item, which is then compared
                // by identity with the item chosen for the pressed state.
                drawable.setState(new int[0]);
                Drawable normal = drawable.getCurrent();
                drawable.setState(new int[] {android.R.attr.state_pressed});
                return "StateListDrawable, " + (drawable.getCurrent() == normal ? "same" : "changes") + " when pressed";
            default:
                return res.getString(id);
        }
    }
}
