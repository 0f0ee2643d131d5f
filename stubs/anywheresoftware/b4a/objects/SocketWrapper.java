// Small stand-in replacement of the B4A runtime class SocketWrapper (its UDPSocket and
// ServerSocketWrapper parts), written for this project on java.net.
package anywheresoftware.b4a.objects;

import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketWrapper {

	public static class ServerSocketWrapper {
		// Only the local address is read, so no listening socket is opened and Close has nothing to release.
		public void Initialize(BA ba, int port, String event) {
		}

		/** First IPv4 address of an interface that is up and not loopback, else 127.0.0.1. */
		public String GetMyIP() throws SocketException {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (a instanceof Inet4Address)
						return a.getHostAddress();
			}
			return "127.0.0.1";
		}

		public void Close() {
		}
	}

	public static class UDPSocket {
		// Sends leave the main thread (no network I/O there), one at a time in order.
		private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "UDPSocket send");
			t.setDaemon(true);
			return t;
		});
		private DatagramSocket socket;

		/** Binds the port and raises <event>_packetarrived(UDPPacket) on the main thread per datagram. */
		public void Initialize(final BA ba, String event, int port, final int bufferSize) throws SocketException {
			final DatagramSocket s = new DatagramSocket(port);
			final String key = event.toLowerCase(BA.cul) + "_packetarrived";
			socket = s;
			Thread receiver = new Thread(new Runnable() {
				public void run() {
					while (!s.isClosed()) {
						final UDPPacket p = new UDPPacket();
						p.setObject(new DatagramPacket(new byte[bufferSize], bufferSize));
						try {
							s.receive(p.getObject());
						} catch (IOException e) {
							if (!s.isClosed())
								Log.w("B4A", "UDP receive", e);
							continue;
						}
						BA.handler.post(new Runnable() {
							public void run() {
								ba.raiseEvent(UDPSocket.this, key, p);
							}
						});
					}
				}
			}, "UDPSocket receive");
			receiver.setDaemon(true);
			receiver.start();
		}

		public boolean IsInitialized() {
			return socket != null;
		}

		public void Send(final UDPPacket packet) {
			final DatagramSocket s = socket;
			sender.execute(new Runnable() {
				public void run() {
					try {
						DatagramPacket d = packet.getObject();
						d.setAddress(InetAddress.getByName(packet.host));
						d.setPort(packet.port);
						s.send(d);
					} catch (IOException e) {
						Log.w("B4A", "UDP send", e);
					}
				}
			});
		}

		public void Close() {
			if (socket != null)
				socket.close();
			socket = null;
		}

		public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
			private String host;
			private int port;

			public void Initialize(byte[] data, String host, int port) {
				setObject(new DatagramPacket(data, data.length));
				this.host = host;
				this.port = port;
			}

			public byte[] getData() {
				return getObject().getData();
			}

			public int getOffset() {
				return getObject().getOffset();
			}

			public int getLength() {
				return getObject().getLength();
			}
		}
	}
}
