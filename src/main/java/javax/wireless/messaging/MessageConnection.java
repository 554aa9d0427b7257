package javax.wireless.messaging;

/**
 * A stand-in for the device's messaging: no SMS is ever sent. The game opens a connection, which
 * sends its text, and closes it (base.utils.SmsPoster, the SMS top-up); the opening is always
 * refused (javax.microedition.io.Connector), so close is all it has.
 */
public class MessageConnection {

	public void close() {
	}
}
