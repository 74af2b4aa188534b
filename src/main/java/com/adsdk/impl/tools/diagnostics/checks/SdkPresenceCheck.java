/*
 * Describes one SDK from JSON and records whether its classes are detected, using DeviceRotation
 * helpers for class lookup and version comparison.
 */
package com.adsdk.impl.tools.diagnostics.checks;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.util.DeviceRotation;
import Ilil.Iu4e28iL.I1I.sdk.util.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class SdkPresenceCheck
{

    private final String description;
    private final String name;
    private final boolean present;

    public SdkPresenceCheck(JSONObject json, SdkContext sdkContext)
    {
        name = JsonUtils.getString(json, "name", "");
        description = JsonUtils.getString(json, "description", "");
        // A list under "existence_classes" takes priority; the single "existence_class" string,
        // defaulting to empty, is checked only when that list is absent.
        List classNames = JsonUtils.getList(json, "existence_classes", null);
        if (classNames != null)
        {
            present = DeviceRotation.matchesAny(classNames);
        } else
        {
            present = DeviceRotation.matchesClass(JsonUtils.getString(json, "existence_class", ""));
        }
    }

    // True when version lies within the optional bounds minVersion and maxVersion
    public static boolean isVersionSupported(String version, String minVersion, String maxVersion)
    {
        if (version == null)
        {
            // A null version passes regardless of the bounds.
            return true;
        }
        if (minVersion != null && DeviceRotation.compareVersions(minVersion, version) == 1)
        {
            return false;
        }
        // A null bound is skipped. The max check fails only when compareVersions returns -1 and
        // the min check only when it returns 1, so a version equal to either bound passes.
        return maxVersion == null || DeviceRotation.compareVersions(maxVersion, version) != -1;
    }

    public String getDescription()
    {
        return description;
    }

    public String getName()
    {
        return name;
    }

    public boolean isPresent()
    {
        return present;
    }
}
