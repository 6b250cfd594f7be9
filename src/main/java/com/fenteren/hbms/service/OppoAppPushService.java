/*
 * Oppo data-message callback service that passes each message's raw content string to
 * PushUtils.handleOppoPushMessage after the base class has processed it.
 */
package com.fenteren.hbms.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.fenteren.hbms.utils.PushUtils;

public class OppoAppPushService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        PushUtils.handleOppoPushMessage(dataMessage.getContent());


    }
}
