// Stand-in for the Wireless Messaging API.
package javax.wireless.messaging;

public interface MessageListener
{
   void notifyIncomingMessage(MessageConnection connection);
}
