/*
 * Listens for SMS on the port named by the portNo application property and shows each received
 * text message in one alert. startApp opens a server connection, registers this object for
 * incoming-message notifications and starts a receiving thread; each notification starts another.
 * run blocks in receive and writes the sender into the alert's title and the text into its body.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public class ReceiveSMS extends MIDlet implements CommandListener,MessageListener,Runnable
{
   private MessageConnection msgconn;
   private Display display;
   private Thread thread;
   private static final String EXIT  = "Exit";
   private Message msg;
   private String senderAddress;

   Command cmdExit = new Command(EXIT,Command.EXIT,2);

   private Alert recMess;
   private String port = null;
   public ReceiveSMS()
   {
	   port = getAppProperty("portNo");
	   display = Display.getDisplay(this);
	   recMess = new Alert("Message");
	   recMess.setString("Waiting for SMS");
	   recMess.setTimeout(Alert.FOREVER);
	   recMess.addCommand(cmdExit);
	   recMess.setCommandListener(this);
   }
   public void startApp()
   {
	   display.setCurrent(recMess);
	   try
	   {//	Opening the connection
		   msgconn = (MessageConnection)Connector.open("sms://:"+port);
		   msgconn.setMessageListener(this);
		   thread = new Thread(this);
		   thread.start();
	   }
	   catch (Exception e)
	   {
		   e.printStackTrace();
		   // msgconn is set only when open succeeds, so the alert text changes only if the port
		   // could not be opened.
		   if(msgconn == null)
			   recMess.setString("Cannot open port "+port);
	   }
   }

   public void pauseApp()
   {
	   thread = null;
   }

   public void destroyApp(boolean unconditional)
   {
	   thread = null;
	   if(msgconn != null)
	   {
		   try
		   {
			   msgconn.close();
		   }
		   catch (Exception e) {e.printStackTrace();}
	   }
   }

   public void commandAction(Command command,Displayable displayable)
   {
	   if(command == cmdExit && displayable == recMess)
		   exitMidlet();
   }

   public void exitMidlet()
   {
	   // The connection is closed before notifyDestroyed ends the MIDlet.
	   destroyApp(true);
	   notifyDestroyed();
   }

   public void notifyIncomingMessage(MessageConnection connection)
   {

	   // Receiving on a new thread keeps this callback from blocking; run is synchronized, so
	   // these threads receive one at a time.
	   thread = new Thread(this); 
	   thread.start();

   }

   public synchronized void run()
   {
	   try
	   {
		   // Blocks until a message is available.
		   msg = msgconn.receive();
		   if(msg !=null)
		   {
			   senderAddress = msg.getAddress();
			   recMess.setTitle("From: "+senderAddress);
			   if(msg instanceof TextMessage)
			   {
				   recMess.setString("Recieved Messsage: \n"+((TextMessage)msg).getPayloadText());
			   }
			   else
			   {
				   ((BinaryMessage)msg).getPayloadData();
			   }
		   }
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
	   }
   }
}
