package com.talsatec.ui.orderform.pay;

import android.text.TextUtils;

/**
 * The result string of an Alipay pay call, resultStatus={..};memo={..};result={..}.
 * A missing or empty string gives a null status.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Only resultStatus is kept. If it appears twice, the later value wins.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between "key={" and the last "}", so resultStatus={x} gives x.
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
