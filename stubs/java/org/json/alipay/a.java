// Stand-in for the Alipay SDK's bundled JSON array (org.json.alipay.a, a copy of org.json's
// JSONArray): a() is the length, a(int) the element at an index.
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;

public class a {
    private final JSONArray values;

    public a(String source) throws JSONException {
        this.values = new JSONArray(source);
    }

    public int a() {
        return values.length();
    }

    public Object a(int index) {
        return values.opt(index);
    }
}
