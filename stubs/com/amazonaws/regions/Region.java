// Stand-in for the AWS SDK for Android (not served).
package com.amazonaws.regions;

public class Region {
  private final String name;

  private Region(String name) { this.name = name; }

  public static Region getRegion(Regions region) { return new Region(region.getName()); }

  public String getName() { return name; }
}
