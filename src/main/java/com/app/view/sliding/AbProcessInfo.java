package com.app.view.sliding;

public class AbProcessInfo {

    /**
     * 进程名称 .
     */
    public String processName;
    /**
     * 进程id.
     */
    public int pid;
    /**
     * 用户ID.
     */
    public String uid;
    /**
     * 状态.
     */
    public String status;
    /**
     * 使用CPU情况.
     */
    public String cpu;
    /**
     * 线程数.
     */
    public String threadsCount;
    /**
     * 使用内存情况.
     */
    public long memory;

    /**
     * Instantiates a new ab process info.
     */
    public AbProcessInfo() {
    }

    /**
     * Unlike AbAppProcessInfo, uid is a String here and there is no ordering. Fields not passed in
     * keep their defaults.
     */
    public AbProcessInfo(String processName, int pid) {
        this.processName = processName;
        this.pid = pid;
    }
}
