/*
 * Singleton created when the class loads, owning one XMPPRobot that every caller of instance()
 * shares.
 */
package ime.message.deamon;

public class XMPPMessageTask {
	private static XMPPMessageTask instance = new XMPPMessageTask();

	private XMPPRobot robot = new XMPPRobot();

	public static XMPPMessageTask instance() {
		return instance;
	}

	public XMPPRobot getXMPPRobot() {
		return robot;
	}
}
