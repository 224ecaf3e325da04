/*
 * Sends GBK-encoded text to a network printer. The constructor connects to the host on TCP port
 * 9100, each write or writeLine sends and flushes its bytes at once, and close shuts the writer,
 * stream and socket in that order.
 */
package app.salelist;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class ReceiptPrinter {
	private String charset = "GBK";
	private Socket socket = null;
	private OutputStream stream = null;
	private OutputStreamWriter writer = null;

	public ReceiptPrinter(String host) throws IOException {
		this.socket = new Socket(host, 9100);
		this.stream = new DataOutputStream(socket.getOutputStream());
		this.writer = new OutputStreamWriter(stream, this.charset);
	}

	public void close() throws IOException {
		this.writer.close();
		this.stream.close();
		this.socket.close();
	}

	public void write(String text) throws IOException {
		byte[] bytes = text.getBytes(this.charset);
		this.stream.write(bytes);
		this.stream.flush();
	}

	/**
	 * Adds one newline to the text before encoding, so the printer starts a new line after it.
	 */
	public void writeLine(String text) throws IOException {
		byte[] bytes = (text + "\n").getBytes(this.charset);
		this.stream.write(bytes);
		this.stream.flush();
	}
}
