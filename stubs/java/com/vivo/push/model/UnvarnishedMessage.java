// Stand-in for the vivo push SDK (not served by any registry): a pass-through message whose
// key/value params are filled through the setter.
package com.vivo.push.model;

import java.util.Map;

public class UnvarnishedMessage {
    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "UnvarnishedMessage{params=" + params + "}";
    }
}
