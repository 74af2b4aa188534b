/*
 * Plain holder for a user's storage figures: total, used and usable capacity as longs. The
 * constructor and setters store values as given, and nothing checks that used plus usable equals
 * total.
 */
package com.pridelor.sync.http.entity;

public class UserCapacityBean {

    /**
     * 总容量
     */
    private long capacity;
    /**
     * 用户使用的容量
     */
    private long useCapacity;
    /**
     * 可用容量
     */
    private long usableCapacity;

    /**
     * Argument order is total, then used, then usable; all three are longs, so a swapped pair
     * still compiles.
     */
    public UserCapacityBean(long capacity, long useCapacity, long usableCapacity) {
        this.capacity = capacity;
        this.useCapacity = useCapacity;
        this.usableCapacity = usableCapacity;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getUsableCapacity() {
        return usableCapacity;
    }

    public long getUseCapacity() {
        return useCapacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public void setUsableCapacity(long usableCapacity) {
        this.usableCapacity = usableCapacity;
    }

    public void setUseCapacity(long useCapacity) {
        this.useCapacity = useCapacity;
    }
}
