// Stand-in for the Wireless Messaging API.
package javax.wireless.messaging;

public interface BinaryMessage extends Message
{
   byte[] getPayloadData();
}
