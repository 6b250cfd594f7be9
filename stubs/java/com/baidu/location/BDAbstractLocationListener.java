// Stand-in for the Baidu location SDK (not served by any registry): the callback receiving
// location results on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
