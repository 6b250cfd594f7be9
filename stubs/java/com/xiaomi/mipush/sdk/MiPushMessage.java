// Stand-in for the Xiaomi push SDK (not served by any registry): a pushed message, carrying
// its content string (filled by the host or a test through the setter).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
