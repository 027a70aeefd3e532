/*
 * Implements the licence check for the application over a line-based text protocol with a server.
 * A signed list of allowed IP patterns, set through the two setters, is verified and each pattern
 * is matched against this machine's public IP. On a match, the client sends the pattern and OS
 * user name and reads back a grant decision. If the IP route fails, a locally stored,
 * signature-checked offline certificate is accepted instead, provided it names the current user
 * and has not expired; otherwise the program exits. The static flags keepalive, clientSocketExited
 * and authenticated are shared with the keep-alive loop, the connection-lost popup and other
 * classes.
 */
package selvinia.SELVINIAConst;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import selvinia.SELVINIAApp;

import org.apache.commons.codec.binary.Base64;

public class OUNPPMIPAuthentication {

    public static boolean FirstConnection = false;
    public static boolean keepalive = true;  
    public static boolean clientSocketExited = false;
    public static boolean authenticated = false;
    /**
     * The pattern for the certificate's expiry field is day, English month abbreviation, year, a
     * literal '@', then hours:minutes:seconds:milliseconds and the time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM y '@' HH:mm:ss:SSS zzz", Locale.US);
    public static final String offlineCertificateFile = "./keys/certificate.offline";
    public static final String offlineSignatureFile = "./keys/signature.offline";
    private static String IPListDataBase64;
    private static String IPListSignatureBase64;

    /**
     * decodeAndValidate needs both this and setIPListSignatureBase64 to have been called first,
     * because it verifies these two Base64 strings against each other.
     */
    public static void setIPListDataBase64(String IPListDataBase64in){
        IPListDataBase64=IPListDataBase64in;
    } 
    
    public static void setIPListSignatureBase64(String IPListSignatureBase64in){
        IPListSignatureBase64=IPListSignatureBase64in;
    }

    public static void storeOfflineCertificate(String b64messageBytes, String b64messageSignature) {
        try {
            System.out.println("Storing offline certificate.");
            // Nothing is written unless the signature verifies with the server public key. Both
            // files are overwritten, not appended, so a new certificate fully replaces the old
            // one.
            if (OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(b64messageBytes, b64messageSignature, OUNPPMAuthenticationClient.getServerPublicKey())) {
                System.out.println("Verification succeeded, writing to " + offlineCertificateFile + " and " + offlineSignatureFile + ".");
                Writer f1;
                f1 = new FileWriter(offlineCertificateFile, false);
                f1.write(b64messageBytes);
                f1.close();
                Writer f2 = new FileWriter(offlineSignatureFile, false);
                f2.write(b64messageSignature);
                f2.close();
                System.out.println("Certificate written.");
            } else {
                System.out.println("Verification failed.");
            }
        } catch (IOException ex) {
            Logger.getLogger(OUNPPMIPAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static boolean isOfflineCertificateValid() {
        try {
            System.out.println("Validating offline certificate.");
            Scanner sc;
            // Only the first line of each file is read, and a missing file leaves its string
            // empty, which the checks below turn into a false result.
            String b64messageBytes = "";
            String b64messageSignature = "";

            File f1 = new File(offlineCertificateFile);
            if (f1.exists() && f1.isFile()) {
                sc = new Scanner(f1);
                if (sc.hasNextLine()) {
                    b64messageBytes = sc.nextLine();
                }
                sc.close();
            }

            File f2 = new File(offlineSignatureFile);
            if (f2.exists() && f2.isFile()) {
                sc = new Scanner(f2);
                if (sc.hasNextLine()) {
                    b64messageSignature = sc.nextLine();
                }
                sc.close();
            }

            if (b64messageBytes.equals("")) {
                System.out.println("No offline certificate file found.");
                return false;
            }
            if (b64messageSignature.equals("")) {
                System.out.println("No offline signature file found.");
                return false;
            }

            // A certificate is valid only if three things hold: the signature verifies, the
            // decoded UTF-8 JSON has a user_name equal to the current OS user, and its expiry
            // parses with DATE_FORMAT to a moment after now. Any other outcome falls through to
            // "Validation failed".
            if (OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(b64messageBytes, b64messageSignature, OUNPPMAuthenticationClient.getServerPublicKey())) {
                byte[] messageBytes = Base64.decodeBase64(b64messageBytes);
                String message = new String(messageBytes, "UTF8");

                JsonObject json = JsonParser.parseString(message).getAsJsonObject();
                String user_name = System.getProperty("user.name");
                String stored_user_name = json.get("user_name").getAsString();
                Date stored_date = DATE_FORMAT.parse(json.get("expiry").getAsString());
                if (stored_user_name.equals(user_name) && stored_date.after(new Date())) {
                    System.out.println("Validatation succeeded.");
                    return true;
                }
            }


        } catch (IOException ex) {
            Logger.getLogger(OUNPPMIPAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(OUNPPMIPAuthentication.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.out.println("Validation failed.");
        return false;
    }

    public static void decodeAndValidate(BufferedReader in, BufferedWriter out) {
    String validIPs = null;
    boolean verified = false;

    //use IPListDataBase64 and IPListSignatureBase64 to make the string validIPs
    if (OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(IPListDataBase64, IPListSignatureBase64, OUNPPMAuthenticationClient.getServerPublicKey())) {
        byte[] IPListBytes = Base64.decodeBase64(IPListDataBase64);
        try {
            validIPs = new String(IPListBytes, "UTF8");
            verified = isValidIPAddress(validIPs, in, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    } else {
        System.out.println("Failed to verify signature on IPList");
    }

    // if not verified - require dongle/offline cert
    if (!verified) {
        // The offline certificate is the fallback for every case where the IP route does not
        // return true: a bad signature, an exception, no matching pattern, or a denied grant.
        // Without a valid certificate, the process shows a dialog and exits.
        if (!isOfflineCertificateValid()) {
            System.out.println("User could not verified. Terminating...");
            JOptionPane.showMessageDialog(null, "Please insert USB Dongle");
            System.exit(0);
        }
    }
}

    
    public static void KeepAlive(BufferedReader in, BufferedWriter out) {      

        // only answer the server's pings when the serial number is -2
        boolean temp = SELVINIAConst.getSerialNumber() == -2;
        String s = null;
        while (temp) { 
            try {
               
                // readLine returns null at end of stream, so s.equals then throws. That exception,
                // or any other read or write failure, marks the server as not found and ends the
                // loop.
                s=in.readLine();
                if (s.equals("ping")) {
                    // Once keepalive is false, the next ping gets "dead" instead of "pong" and the
                    // loop stops after flushing that reply.
                    if (!keepalive){
                        out.write(("dead\n"));
                        temp = false;
                    }else{
                        out.write("pong\n");
                    }
                    out.flush();
                }  
            } catch (Exception except) {
                OUNPPMAuthenticationClient.ServerFound=false;
                break;
            }
        }
    }
  
    public static String getIP(){
        InetAddress privateIP = null;
        String systemipaddress = "";
        try
        {
            // The public address comes from a public IP-echo web service that returns the address
            // as a single text line. Any failure, including a null line, turns it into the text
            // "Cannot Execute Properly", which will not match a real IP pattern.
            URL url_name = new URL("https://api.ipify.org");

            BufferedReader sc =
            new BufferedReader(new InputStreamReader(url_name.openStream()));

            // reads system IPAddress
            systemipaddress = sc.readLine().trim();
        } catch (Exception e)
        {
            systemipaddress = "Cannot Execute Properly";
        }
        //Public IP Address
        System.out.println("Public IP Address: " + systemipaddress +"\n");      
        
        try{
            // The local address is only logged, but failing to resolve it closes the main window
            // and exits the process.
            privateIP = InetAddress.getLocalHost();           
        }catch (Exception e) {
            System.out.println("Exception getting local host IP. Terminating...");
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Unable to identify local host IP. Terminating...");
            SELVINIAApp.getSELVINIAView().getFrame().dispatchEvent(new java.awt.event.WindowEvent(SELVINIAApp.getSELVINIAView().getFrame(), java.awt.event.WindowEvent.WINDOW_CLOSING));
            System.exit(0);
        }
        System.out.println("Private IP Address:" + privateIP.toString());
        
        //only sending Public IP over network
        String IP = systemipaddress;
       
        return IP;
    }
    
    public static boolean needAsyncHardwareDonglePoller(){
        // No poller needed when the serial number is -2
        if( SELVINIAConst.getSerialNumber() == -2 ){
            return false;
        }else{
            return true;
        }
    }
 
    public static boolean isValidIPAddress(String reg,BufferedReader in, BufferedWriter out) {

        String IP = "";
        Scanner scr = new Scanner(reg);       
        // Each line of the verified list is compiled as a regex and must match the whole public
        // IP, because matches() is used rather than find(). getIP() runs again for every line, so
        // each pattern costs a web request.
        while (scr.hasNextLine()){
            IP = scr.nextLine();           
            Pattern p = Pattern.compile(IP);   

            String ip = getIP();
            System.out.println("\n\n\n\nIP is: " + ip);
            if(ip==null){
                return false;
            }
            Matcher m = p.matcher(ip);
            
            System.out.println("Boolean for IP match: " + m.matches());
            
            if(m.matches()){         
                try{
                    // The reply is ordered: the client sends the matching pattern, then the OS
                    // user name, then reads one decision line.
                    out.write(IP+"\n");
                    out.flush();
                    
                    String user_name = System.getProperty("user.name");
                    
                    out.write(user_name+"\n");  
                    out.flush();
                    
                    String FullCheck=in.readLine();
                    
                    if(FullCheck.equals("true")){   
                        System.out.println("Processing SendingOfflineCertificate");
                        // Java evaluates the arguments left to right, so the first line read after
                        // "true" is stored as the certificate and the second as its signature.
                        storeOfflineCertificate(in.readLine(), in.readLine());
                        return isOfflineCertificateValid();
                    }else if(FullCheck.equals("false")){
                        JOptionPane.showMessageDialog(null,"No more product licenses to grant. Please try again later or close an instance currently running.");
                        clientSocketExited=true;
                        SELVINIAApp.getSELVINIAView().getFrame().dispatchEvent(new java.awt.event.WindowEvent(SELVINIAApp.getSELVINIAView().getFrame(), java.awt.event.WindowEvent.WINDOW_CLOSING));
                        keepalive=false;                   
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }   
        }
        try{
            // "No Connection" is sent whenever no pattern produced a granted certificate; write
            // failures here are ignored.
            out.write("No Connection\n");
            out.flush();           
        }catch(Exception e){
            
        }
        return false;
    }
    
    public static class ConnectionLostPopup implements Runnable {
        @Override
        public void run() {
            // The dialog keeps reappearing until another thread sets authenticated to true. "Ok"
            // or closing the dialog just shows it again, and only "Exit" (option index 1) closes
            // the window and ends the process.
            while(!authenticated){
                String[] options = {"Ok", "Exit"};
                int selected = JOptionPane.showOptionDialog(null, "Please insert USB dongle","No USB Dongle detected",0,JOptionPane.INFORMATION_MESSAGE,null, options, options[0]);
                if(selected == 1){
                    SELVINIAApp.getSELVINIAView().getFrame().dispatchEvent(new java.awt.event.WindowEvent(SELVINIAApp.getSELVINIAView().getFrame(), java.awt.event.WindowEvent.WINDOW_CLOSING));
                    System.exit(0); 
                }
            }
        }
    }
    
    /**
     * The returned thread has not been started, so the caller must call start() for the popup loop
     * to run.
     */
    public static Thread makeNewPopup() {
        ConnectionLostPopup pop = new ConnectionLostPopup();
        Thread t = new Thread(pop);
        return t;
    };
    
}
