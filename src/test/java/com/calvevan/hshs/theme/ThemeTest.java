/*
 * Checks the theme package's own resources under Robolectric. Every constant in its R color,
 * drawable and string classes must resolve by name to the same id and then load. The package must
 * declare Manifest.permission.V1 and carry app_name as its label. Two selector drawables must swap
 * items on the pressed state. Each test fetches the package's Resources through themeResources.
 */
package com.calvevan.hshs.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * Must match the package of the generated R, because ids read from R are compared with lookups
     * made in this package.
     */
    private static final String PACKAGE = "com.calvevan.hshs.theme";
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    /**
     * An empty state set picks each selector's default item.
     */
    private static final int[] NORMAL = {};

    private final Context context = RuntimeEnvironment.getApplication();

    private Resources themeResources() throws Exception {
        return context.getPackageManager().getResourcesForApplication(PACKAGE);
    }

    @Test
    public void everyResourceOfRResolvesByNameAndLoads() throws Exception {
        Resources res = themeResources();
        // The nested class's simple name, such as color, doubles as the resource type passed to
        // getIdentifier.
        for (Class<?> type : new Class<?>[] {R.color.class, R.drawable.class, R.string.class}) {
            for (Field field : type.getFields()) {
                int id = res.getIdentifier(field.getName(), type.getSimpleName(), PACKAGE);
                assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                if (type == R.color.class) {
                    // The returned colour is not checked; the call only has to succeed for the id.
                    res.getColor(id, null);
                } else if (type == R.drawable.class) {
                    assertNotNull(field.getName(), res.getDrawable(id, null));
                } else {
                    assertFalse(field.getName(), res.getString(id).isEmpty());
                }
            }
        }
    }

    @Test
    public void packageDeclaresThemePermissionAndIsLabelledWithAppName() throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageInfo(PACKAGE, PackageManager.GET_PERMISSIONS);
        boolean declared = false;
        for (PermissionInfo permission : info.permissions) {
            // Using |= keeps scanning after a match; the result is the same as stopping at the
            // first match.
            declared |= Manifest.permission.V1.equals(permission.name);
        }
        assertTrue(declared);
        assertEquals(themeResources().getString(R.string.app_name), pm.getApplicationLabel(info.applicationInfo).toString());
    }

    @Test
    public void selectorsChangeWhenPressed() throws Exception {
        Resources res = themeResources();
        Drawable images = res.getDrawable(R.drawable.thm_chatroom_button_bg, null);
        images.setState(NORMAL);
        Drawable normal = images.getCurrent();
        // setState returns true when the new state changed what the drawable shows.
        assertTrue(images.setState(PRESSED));
        assertNotSame(normal, images.getCurrent());

        Drawable colours = res.getDrawable(R.drawable.thm_general_default_list_item_bg, null);
        colours.setState(NORMAL);
        // The cast requires each item of this selector to be a ColorDrawable; its colour is then
        // matched to the named colour resource for that state.
        assertEquals(res.getColor(R.color.default_list_background, null), ((ColorDrawable) colours.getCurrent()).getColor());
        colours.setState(PRESSED);
        assertEquals(res.getColor(R.color.default_list_selected_background, null), ((ColorDrawable) colours.getCurrent()).getColor());
    }
}
