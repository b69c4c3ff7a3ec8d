/*
 * Stand-in for JSR-120 (Wireless Messaging API), which no registry here serves:
 * only the members AdLoader uses. The phone supplies the implementation, opened
 * through Connector.open("sms://...").
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    Message newMessage(String type);

    void send(Message message) throws IOException;
}
