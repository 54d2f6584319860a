// Stand-in for the Wireless Messaging API.
package javax.wireless.messaging;

import java.io.IOException;
import javax.microedition.io.Connection;

public interface MessageConnection extends Connection
{
   Message receive() throws IOException;
   void setMessageListener(MessageListener listener) throws IOException;
}
