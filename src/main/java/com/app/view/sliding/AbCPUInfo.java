/*
 * Plain holder for four CPU usage figures kept as strings; they are set together by the second
 * constructor or left null.
 */
package com.app.view.sliding;

public class AbCPUInfo {

    public String User;
    public String System;
    public String IOW;
    public String IRQ;

    public AbCPUInfo() {
    }

    public AbCPUInfo(String user, String system, String iOW, String iRQ) {
        User = user;
        System = system;
        IOW = iOW;
        IRQ = iRQ;
    }
}
