// Stand-in for the phone's SMS radio, which MicroEmulator lacks.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;
import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection,ConnectionImplementation
{
   private DatagramSocket socket;
   private MessageListener listener;

   public javax.microedition.io.Connection openConnection(String name,int mode,boolean timeouts) throws IOException
   {
	   int port = Integer.parseInt(name.substring(name.lastIndexOf(':') + 1));
	   socket = new DatagramSocket(port,InetAddress.getLoopbackAddress());
	   return this;
   }

   public Message receive() throws IOException
   {
	   DatagramPacket packet = new DatagramPacket(new byte[65535],65535);
	   socket.receive(packet);
	   String datagram = new String(packet.getData(),0,packet.getLength(),StandardCharsets.ISO_8859_1);
	   int space = datagram.indexOf(' ');
	   String address = "sms://"+datagram.substring(0,Math.max(space,0));
	   byte[] payload = Arrays.copyOfRange(packet.getData(),space + 1,packet.getLength());
	   String text = new String(payload,StandardCharsets.UTF_8);
	   // The listener is called only inside receive, after a datagram arrives. In the Wireless
	   // Messaging API, the listener is told of an incoming message before the application calls
	   // receive.
	   if(listener != null)
		   listener.notifyIncomingMessage(this);
	   if(Arrays.equals(text.getBytes(StandardCharsets.UTF_8),payload))
		   return new TextMessage()
		   {
			   public String getAddress() {return address;}
			   public String getPayloadText() {return text;}
		   };
	   return new BinaryMessage()
	   {
		   public String getAddress() {return address;}
		   public byte[] getPayloadData() {return payload;}
	   };
   }

   public void setMessageListener(MessageListener listener)
   {
	   this.listener = listener;
   }

   public void close()
   {
	   socket.close();
   }
}
