/*
 * Serializable description of a link-like action with public mutable fields for relation, target,
 * label, method, parameters, extra key-value pairs and a service id.
 */
package com.zalnenix.basereslib.dataobject;

import java.io.Serializable;
import java.util.Map;

public class Action implements Serializable {

    private static final long serialVersionUID = 1L;
    public String rel;
    public String href;
    public String text;
    public String method;
    public String params;
    /**
     * Null unless assigned; toString prints the map's own string form, so a null map shows as
     * additional=null.
     */
    public Map<String, String> additional;
    public String serviceId;

    public Action(String rel) {
        this.rel = rel;
    }

    public Action() {

    }

    public Action(String rel, String href, String text) {
        this.rel = rel;
        this.href = href;
        this.text = text;
    }

    public Action(String rel, String href, String text, String method, String params) {
        this.rel = rel;
        this.href = href;
        this.text = text;
        this.method = method;
        this.params = params;
    }

    public Action(String rel, String href, String text, String method) {
        this.rel = rel;
        this.href = href;
        this.text = text;
        this.method = method;
    }

    /**
     * Leaves rel, method and params null; this two-string form takes href first, while the
     * three-string form starts with rel.
     */
    public Action(String href, String text) {
        this.href = href;
        this.text = text;
    }

    @Override
    public String toString() {
        // serviceId is not included in the output.
        return "Action{" +
                "rel='" + rel + '\'' +
                ", href='" + href + '\'' +
                ", text='" + text + '\'' +
                ", method='" + method + '\'' +
                ", params='" + params + '\'' +
                ", additional=" + additional +
                '}';
    }
}
