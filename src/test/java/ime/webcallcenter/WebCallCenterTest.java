/*
 * Checks that WebCallCenter.incomingCall answers a known domain and group with the operator
 * addresses and welcome text. For an unknown domain or group it must throw with a specific
 * message.
 */
package ime.webcallcenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WebCallCenterTest {

	@Test
	public void incomingCallAnswersOperatorsAndWelcome() throws Exception {
		assertEquals("{users:['alice#acme@localhost','bob#acme@localhost'],welcome:\"Welcome!\"}",
				new WebCallCenter().incomingCall("visitor@localhost", "Visitor", "sales", "acme"));
	}

	@Test
	public void incomingCallRefusesUnknownDomainOrGroup() {
		assertRefused("sales", "nowhere", "服务所在的域不存在。");
		assertRefused("support", "acme", "没有找到相应的服务组：support");
	}

	private void assertRefused(String groupName, String domainName, String message) {
		try {
			new WebCallCenter().incomingCall("visitor@localhost", "Visitor", groupName, domainName);
			// AssertionError is an Error, not an Exception, so it escapes the catch below and
			// fails the test.
			throw new AssertionError("not refused");
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}
}
