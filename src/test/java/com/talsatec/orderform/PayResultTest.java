/*
 * Checks that PayResult takes the resultStatus value from an Alipay result string wherever that
 * segment sits among memo and result, and gives null when the string is empty or null.
 */
package com.talsatec.orderform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talsatec.AppTestRunner;
import com.talsatec.ui.orderform.pay.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The Alipay result string the pay handler reads its status from. */
@RunWith(AppTestRunner.class)
public class PayResultTest {

	@Test
	public void statusIsReadFromTheRawResult() {
		assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}").getResultStatus());
		// The resultStatus segment comes second here, so the lookup must search by key rather than
		// by position.
		assertEquals("6001", new PayResult("memo={用户中途取消};resultStatus={6001};result={}").getResultStatus());
		assertNull(new PayResult("").getResultStatus());
		assertNull(new PayResult(null).getResultStatus());
	}
}
