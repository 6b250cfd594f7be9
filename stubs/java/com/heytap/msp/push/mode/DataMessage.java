// Stand-in for the OPPO (HeyTap) push SDK (not served by any registry): a data message whose
// content string is filled through the setter.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "DataMessage{content=" + content + "}";
    }
}
