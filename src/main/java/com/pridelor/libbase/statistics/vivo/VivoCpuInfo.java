/*
 * Returns the value of the first Hardware line in /proc/cpuinfo, and falls back to Build.HARDWARE
 * when no such line exists or the file cannot be read.
 */
package com.pridelor.libbase.statistics.vivo;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The CPU's hardware name from /proc/cpuinfo, else the board name.
 */
public class VivoCpuInfo {
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    // Keeps the text after the first colon, trimmed, so "Hardware\t: abc" gives
                    // "abc". Without a colon, indexOf is -1 and the whole line is kept.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception ignored) {
        }
        return Build.HARDWARE;
    }
}
