/*
 * Stand-in for the phone's SMS service (JSR-120 "sms://" connections, which MicroEmulator does
 * not provide; a device function, not rebuilt here). Connector.open("sms://NUMBER") finds this
 * class by MicroEmulator's naming rule for protocols; send() writes the message to the
 * emulator's output instead of a network.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        System.out.println("SMS to " + address + ": " + ((Text) message).payload);
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String payload;

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
