/*
 * Holds details of one app process and orders such records by process name, then by memory with
 * the largest first when names are equal.
 */
package com.app.view.sliding;

import android.graphics.drawable.Drawable;

public class AbAppProcessInfo implements Comparable<AbAppProcessInfo> {

    public Drawable icon;
    public String appName;
    public String processName;
    public int pid;
    public int uid;
    public String status;
    public String cpu;
    public String threadsCount;
    public long memory;

    public AbAppProcessInfo(){

    }

    public AbAppProcessInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public int compareTo(AbAppProcessInfo other) {
        // Equal names fall back to memory, compared in reverse: memory 200 against 100 returns -1,
        // so the bigger user sorts first.
        if (this.processName.compareTo(other.processName) == 0) {
            if (this.memory < other.memory) {
                return 1;
            } else if (this.memory == other.memory) {
                return 0;
            } else {
                return -1;
            }
        } else {
            // Different names are ordered by plain String order of the process name, so memory
            // only matters within one name.
            return this.processName.compareTo(other.processName);
        }
    }
}
