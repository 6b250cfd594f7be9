/*
 * Forwards each Huawei data message's key-value map to PushUtils.onPushArrived and stores each new
 * token with saveMiToken, the call the Xiaomi receiver also uses.
 */
package com.fenteren.hbms.service;

import com.fenteren.hbms.utils.PushUtils;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        PushUtils.onPushArrived(remoteMessage.getDataOfMap());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushUtils.saveMiToken(token);
    }
}
