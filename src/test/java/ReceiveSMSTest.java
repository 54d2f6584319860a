/*
 * Runs the ReceiveSMS MIDlet headless and sends it one UDP datagram on loopback port 50000. It
 * then checks the alert before and after delivery, the error a second instance reports for that
 * port, and that exiting frees the port.
 */
import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import javax.microedition.lcdui.Alert;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class ReceiveSMSTest
{
   @Test
   public void showsSmsAndExits() throws Exception
   {
	   Headless.main(new String[] {"ReceiveSMS","--propertiesjad","ReceiveSMS.jad","--appclassloader","system"});
	   ReceiveSMS midlet = (ReceiveSMS)MIDletBridge.getCurrentMIDlet();
	   Alert alert = (Alert)MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	   assertEquals("Waiting for SMS",alert.getString());
	   byte[] sms = "+5550001 Hi".getBytes();
	   InetAddress loopback = InetAddress.getLoopbackAddress();
	   new DatagramSocket().send(new DatagramPacket(sms,sms.length,loopback,50000));
	   // Polls every 100 ms while the title is still "Message", giving up after 50 tries (about
	   // five seconds).
	   for(int i = 0; i < 50 && alert.getTitle().equals("Message"); i++)
		   Thread.sleep(100);
	   assertEquals("From: sms://+5550001",alert.getTitle());
	   assertEquals("Recieved Messsage: \nHi",alert.getString());
	   new ReceiveSMS().startApp();
	   assertEquals("Cannot open port 50000",((Alert)MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent()).getString());
	   midlet.commandAction(midlet.cmdExit,alert);
	   // Binding port 50000 throws here, and so fails the test, unless exiting released it.
	   new DatagramSocket(50000,loopback).close();
   }
}
