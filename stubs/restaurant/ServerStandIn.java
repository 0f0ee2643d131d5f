package restaurant;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the restaurant's server program, which is not part of this project. It listens
 * on loopback UDP port 54332, prints every packet it receives ($Manda, $OK, $CIAO, ...) and answers
 * each "$Manda:" with the message records it was given ("text:station:bubble:sound:time:uid;"
 * each), sent to the sender's address at the app's port 54333.
 *
 * Run: java -cp target/classes restaurant.ServerStandIn "Tavolo 5 chiama:Cassa:1:0:1718000000000:42"
 * (one record per argument). Tests use start(), received() and stop().
 */
public class ServerStandIn {
    public static final int SERVER_PORT = 54332;
    public static final int APP_PORT = 54333;

    private final String records;
    private final List<String> received = new ArrayList<>();
    private DatagramSocket socket;
    private Thread thread;

    public ServerStandIn(String records) {
        this.records = records;
    }

    public synchronized void start() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), SERVER_PORT));
        thread = new Thread(this::serve, "ServerStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() throws InterruptedException {
        socket.close();
        thread.join();
    }

    /** The texts received so far, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void serve() {
        byte[] buffer = new byte[4096];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                // stop() closed the socket.
                return;
            }
            String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
            System.out.println(packet.getAddress().getHostAddress() + ":" + packet.getPort() + " " + text);
            synchronized (received) {
                received.add(text);
            }
            if (text.startsWith("$Manda:") && !records.isEmpty()) {
                byte[] answer = records.getBytes(StandardCharsets.UTF_8);
                try {
                    socket.send(new DatagramPacket(answer, answer.length, packet.getAddress(), APP_PORT));
                } catch (IOException e) {
                    System.out.println("answer not sent: " + e);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StringBuilder records = new StringBuilder();
        for (String record : args) {
            records.append(record.endsWith(";") ? record : record + ";");
        }
        ServerStandIn server = new ServerStandIn(records.toString());
        server.start();
        System.out.println("listening on UDP " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + SERVER_PORT);
        server.thread.join();
    }
}
