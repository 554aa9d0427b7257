package javax.wireless.messaging;

/**
 * A stand-in for the device's messaging: no SMS is ever sent. The game opens a connection and
 * closes it at once (base.utils.SmsPoster) and nothing calls that code, so close is all it has.
 */
public class MessageConnection {

	public void close() {
	}
}
