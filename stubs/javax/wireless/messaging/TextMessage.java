// Stand-in for the Wireless Messaging API.
package javax.wireless.messaging;

public interface TextMessage extends Message
{
   String getPayloadText();
}
