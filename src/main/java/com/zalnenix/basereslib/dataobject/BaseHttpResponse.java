/*
 * Generic response envelope carrying system and API status codes, a message, a timestamp and a
 * typed payload.
 */
package com.zalnenix.basereslib.dataobject;

public class BaseHttpResponse<T> extends AbstractResponse {

    private int sysStatus;
    private int apiStatus;
    private String info;
    private long timestamp;
    private T data;

    public int getSysStatus() {
        return sysStatus;
    }

    public int getApiStatus() {
        return apiStatus;
    }

    public String getInfo() {
        return info;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public T getData() {
        return data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Sets only sysStatus and info; apiStatus, timestamp and data have no setter here and start at
     * 0 or null.
     */
    public BaseHttpResponse(int sys_status, String info) {
        this.sysStatus = sys_status;
        this.info = info;
    }

    @Override
    public boolean isApiSuccess() {
        // Both codes must be 0: sysStatus 0 with apiStatus 3 yields false.
        return sysStatus == 0 && apiStatus == 0;
    }

    @Override
    public String toString() {
        // The payload is not printed.
        return "BaseHttpResponse [sys_status=" + sysStatus + ", api_status=" + apiStatus + ", info=" + info
                + ", current_time=" + timestamp + "]";
    }
}
