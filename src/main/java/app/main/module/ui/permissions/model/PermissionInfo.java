/*
 * Holds one permission's short name, its group and a grant flag captured once when the object is
 * built.
 */
package app.main.module.ui.permissions.model;

import Ilil.Iu4e28iL.I1I.sdk.util.DeviceUtils;

import android.content.Context;

public class PermissionInfo
{
    private final String name;
    private final String group;
    private final boolean granted;

    public PermissionInfo(String name, String group, Context context)
    {
        // Only the stored copy is shortened; the check below still receives the full, unstripped
        // name.
        this.name = name.replace("android.permission.", "");
        this.group = group;
        // Evaluated once here, so later changes to the grant are not reflected by isGranted.
        this.granted = DeviceUtils.hasPermission(name, context);
    }

    public boolean isGranted()
    {
        return this.granted;
    }

    /**
     * @return The permission name without the "android.permission." prefix.
     */
    public String getName()
    {
        return this.name;
    }

    public String getGroup()
    {
        return this.group;
    }
}
