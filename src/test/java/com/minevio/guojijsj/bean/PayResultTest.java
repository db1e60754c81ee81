/*
 * Checks how PayResult splits a key={value};... result string: the status and memo come out of
 * their braces, and input without braces is refused.
 */
package com.minevio.guojijsj.bean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PayResultTest {

    @Test
    public void parsesSuccess() {
        PayResult payResult = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\";success=\"true\";sign={abc}}");
        assertEquals("9000", payResult.getResultStatus());
        // Empty braces give an empty memo, not null.
        assertEquals("", payResult.getMemo());
        assertEquals("resultStatus={9000};memo={};result={partner=\"2088\";success=\"true\";sign={abc}}", payResult.toString());
    }

    @Test
    public void parsesCancel() {
        // The full-width semicolon inside the memo's braces does not split the field.
        PayResult payResult = new PayResult("resultStatus={6001};memo={用户中途取消；请重试};result={}");
        assertEquals("6001", payResult.getResultStatus());
        assertEquals("用户中途取消；请重试", payResult.getMemo());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesMalformed() {
        new PayResult("resultStatus=9000;memo=ok");
    }
}
