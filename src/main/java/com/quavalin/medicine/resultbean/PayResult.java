/*
 * Reads only resultStatus out of a semicolon-separated list of key=value parts, leaving it null
 * when absent.
 */
package com.quavalin.medicine.resultbean;

/**
 * 支付宝同步返回的结果, 格式如 resultStatus={9000};memo={...};result={...}, 这里只取 resultStatus.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        // A null input leaves resultStatus null.
        if (rawResult == null) {
            return;
        }
        // Splitting on every ';' breaks a value that itself holds ';' into pieces, but the
        // resultStatus part is still read as long as its own value has none.
        for (String item : rawResult.split(";")) {
            int eq = item.indexOf('=');
            // Parts without '=' are skipped.
            if (eq < 0) {
                continue;
            }
            String key = item.substring(0, eq).trim();
            String value = item.substring(eq + 1).trim();
            // Example: the part "resultStatus={9000}" gives key resultStatus and value {9000},
            // trimmed to 9000.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                // If the key appears more than once, the last value wins.
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
