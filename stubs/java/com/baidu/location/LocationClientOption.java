// Stand-in for the Baidu location SDK (not served by any registry): request options; only
// "describe the location" is used by the app.
package com.baidu.location;

public class LocationClientOption {
    private boolean needLocationDescribe;

    public void setIsNeedLocationDescribe(boolean need) {
        this.needLocationDescribe = need;
    }

    public boolean isNeedLocationDescribe() {
        return needLocationDescribe;
    }
}
