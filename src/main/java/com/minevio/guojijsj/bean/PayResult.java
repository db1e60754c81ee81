/*
 * Splits a pay result string of brace-wrapped key={value} parts into three fields, rejecting input
 * that yields no resultStatus.
 */
package com.minevio.guojijsj.bean;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;
    private String memo;
    private String result;

    /**
     * Values may hold ';' themselves, so parts are split only where the next known "key={" starts.
     *
     * @throws IllegalArgumentException when the string carries no resultStatus
     */
    public PayResult(String rawResult) {
        // Example: resultStatus={s};memo={a;b};result={r} splits into three parts, because the ';'
        // inside a;b is not followed by a known key.
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            int start = part.indexOf("={");
            if (start < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, start);
            // start + 2 skips the '={' and length - 1 drops the closing brace. Parts lacking
            // either were skipped above, unknown keys are ignored, and a repeated key keeps its
            // last value.
            String value = part.substring(start + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
        if (resultStatus == null) {
            throw new IllegalArgumentException("无法解析支付结果：" + rawResult);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
