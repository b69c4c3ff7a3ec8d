/*
 * Stand-in for JSR-120 (Wireless Messaging API), which no registry here serves:
 * only the members AdLoader uses. The phone supplies the implementation.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    void setPayloadText(String data);
}
