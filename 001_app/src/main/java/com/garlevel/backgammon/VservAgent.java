package com.garlevel.backgammon;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class VservAgent implements Runnable {
	
	private Hashtable params = new Hashtable();
	private Thread thread;
	private long loopStart;
	private long loopEnd;
	private long loopDuration;
	private boolean running = false;
	private String phase = "";
	private static String userId = "0";
	private RecordStore store = null;
	private static String storeName = "";
	public MIDlet midlet;
	public static boolean endInstanceAlreadyRunning;
	private static long startTime = 0;
	private long elapsed = 0;
	private String trackUrl = "";
	private boolean trackPending = false;
	private static boolean periodicEnabled = false;
	private long lastPeriodicTime;

	public VservAgent(MIDlet midlet, Hashtable params) {
		try {
			if (endInstanceAlreadyRunning) {
				return;
			}

			this.midlet = midlet;
			this.params = params;
			running = true;
		} catch (Exception e) {
			return;
		}
	}

	public void showAtStart() {
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
			phase = "start";
			try {
				sendTrack();
			} catch (Exception e) {
				return;
			}
		} else {
			startTime = System.currentTimeMillis();
		}
	}

	public void showAtEnd() {
		if (endInstanceAlreadyRunning) {
			return;
		}
		phase = "end";
		periodicEnabled = false;
		recordElapsed();
		endInstanceAlreadyRunning = true;
		try {
			sendTrack();
		} catch (Exception e) {
		}
	}

	private void recordElapsed() {
		elapsed = System.currentTimeMillis() - startTime;
		try {
			openStore();
			updateRecord(elapsed + "", 2);
			closeStore();
		} catch (Exception e) {
		}
	}

	private void openStore() {
		try {

			store = RecordStore.openRecordStore(storeName, true);

		} catch (Exception e) {
		}
	}

	private void closeStore() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public void writeRecord(String myStr) {
		byte[] bt = myStr.getBytes();
		try {
			store.addRecord(bt, 0, bt.length);
		} catch (Exception e) {
		}
	}

	public void updateRecord(String myStr, int index) {
		byte[] bt = myStr.getBytes();
		try {
			store.setRecord(index, bt, 0, bt.length);
		} catch (Exception e) {
		}
	}

	public String getRecordFormRMS(int index) {
		String s = "";
		try {
			byte[] data = new byte[5];
			for (int i = index; i < (index + 1); i++) {
				if (store.getRecordSize(i) > data.length) {
					data = new byte[store.getRecordSize(i)];
				}
				int len = store.getRecord(i, data, 0);
				s = new String(data, 0, len);
			}
		} catch (Exception e) {

		}
		return s;
	}

	private void sendTrack() {
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		String track = "http://s.vserv.mobi/analytic/track.php?propId="
				+ params.get("propId");
		if (phase.equals("start")) {
			String p = "";
			String c = "";
			String pl = "";

			if (System.getProperty("microedition.profiles") != null)
				p = System.getProperty("microedition.profiles");
			if (System.getProperty("microedition.configuration") != null)
				c = System.getProperty("microedition.configuration");
			if (System.getProperty("microedition.platform") != null)
				pl = System.getProperty("microedition.platform");

			String ua = pl + " " + "Profile/" + p + " " + "Configuration/" + c;
			ua = "" + ua;
			track += "&ua=" + encodeUrl(ua);

			if (System.getProperty("microedition.locale") != null)
				track += "&lc="
						+ encodeUrl(System.getProperty("microedition.locale"));

			if (System.getProperty("wireless.messaging.sms.smsc") != null) {
				track += "&smsc="
						+ encodeUrl(System
								.getProperty("wireless.messaging.sms.smsc"));
			}

			Vector ivec = new Vector();
			ivec.addElement("phone.imei");
			ivec.addElement("com.nokia.IMEI");
			ivec.addElement("com.nokia.mid.imei");
			ivec.addElement("com.sonyericsson.imei");
			ivec.addElement("IMEI");
			ivec.addElement("com.motorola.IMEI");
			ivec.addElement("com.samsung.imei");
			ivec.addElement("com.siemens.imei");
			ivec.addElement("com.lge.imei");

			Enumeration em = ivec.elements();
			String imei = null;
			while (em.hasMoreElements()) {
				String iteValue = (String) em.nextElement();
				imei = System.getProperty(iteValue);
				if (imei != null && imei.trim().length() >= 8) {
					track += "&im=" + encodeUrl(imei);
					break;
				}

			}

			Vector cell_id = new Vector();
			cell_id.addElement("phone.cid");
			cell_id.addElement("CellID");
			cell_id.addElement("Cell-ID");
			cell_id.addElement("com.nokia.mid.cellid");
			cell_id.addElement("com.sonyericsson.net.cellid");
			cell_id.addElement("com.samsung.cellid");
			cell_id.addElement("com.siemens.cellid");

			Enumeration be = cell_id.elements();
			String ci = null;
			while (be.hasMoreElements()) {
				String iteValue1 = (String) be.nextElement();

				ci = System.getProperty(iteValue1);
				if (ci != null && ci.trim().length() >= 0) {
					track += "&ce=" + encodeUrl(ci);
					break;
				}
			}

			Vector networkid = new Vector();
			networkid.addElement("com.nokia.mid.networkid");

			Enumeration ne = networkid.elements();
			String ni = null;

			while (ne.hasMoreElements()) {
				String iteValue2 = (String) ne.nextElement();

				ni = System.getProperty(iteValue2);
				if (ni != null && ni.trim().length() >= 0) {
					track += "&nc=" + encodeUrl(ni);
					break;
				}
			}

			Vector countrycode = new Vector();
			countrycode.addElement("com.nokia.mid.countrycode");

			Enumeration ce = countrycode.elements();
			String cc = null;

			while (ce.hasMoreElements()) {
				String iteValue3 = (String) ce.nextElement();

				cc = System.getProperty(iteValue3);
				if (cc != null && cc.trim().length() >= 0) {
					track += "&cc=" + encodeUrl(cc);
					break;
				}
			}

			Vector lac = new Vector();
			lac.addElement("phone.lac");
			lac.addElement("com.nokia.mid.lac");
			lac.addElement("com.sonyericsson.net.lac");

			Enumeration le = lac.elements();
			String lc = null;

			while (le.hasMoreElements()) {
				String iteValue3 = (String) le.nextElement();

				lc = System.getProperty(iteValue3);
				if (lc != null && lc.trim().length() >= 0) {
					track += "&lac=" + encodeUrl(lc);
					break;
				}
			}

			if (params.containsKey("analyticsName")) {
				track += "&mn="
						+ encodeUrl(params.get("analyticsName").toString());
			} else if (midlet.getAppProperty("MIDlet-Name") != null) {
				track += "&mn="
						+ encodeUrl(midlet.getAppProperty("MIDlet-Name"));
			}

			// Record store name: propId, "_" and the (shortened) MIDlet name

			if (params.containsKey("propId")
					&& params.get("propId").toString().length() < 32) {
				int count = 32 - params.get("propId").toString().length()
						- 1;
				int checkCount = midlet.getAppProperty("MIDlet-Name").toString()
						.trim().length();
				if (count > 0 && checkCount > count) {

					storeName = params.get("propId").toString()
							+ "_"
							+ midlet.getAppProperty("MIDlet-Name").toString()
									.trim().substring(0, count);

				} else {
					storeName = params.get("propId").toString()
							+ "_"
							+ midlet.getAppProperty("MIDlet-Name").toString()
									.trim();
				}
			} else {
				storeName = "vserv";
			}

			if (midlet.getAppProperty("MIDlet-Vendor") != null) {
				track += "&mv="
						+ encodeUrl(midlet.getAppProperty("MIDlet-Vendor"));
			}
			track += "&vr=" + encodeUrl("0.0.10");
		}
		if (phase.equals("end")) {

			if ((Integer.parseInt(userId)) > 0) {
				track += "&uId=" + encodeUrl(userId);

			} else {
				track += "&uId=";

			}
			track += "&st=" + encodeUrl(elapsed + "");
		}
		this.trackUrl = track;
		if (phase.equals("start")) {
			try {
				openStore();
				if (store.getNumRecords() == 0
						&& store.getNextRecordID() == 1) {
					writeRecord(userId);
					writeRecord(elapsed + "");
					trackUrl += "&uId=";
				} else {
					String	CheckUserId = getRecordFormRMS(1);
					if (Integer.parseInt(CheckUserId) > 0) {
						trackUrl += "&uId=" + encodeUrl(CheckUserId);
					} else {
						trackUrl += "&uId=";
					}
					String time = getRecordFormRMS(2);
					trackUrl += "&st=" + encodeUrl(time);
					userId = CheckUserId;
					updateRecord("0", 2);
				}

				closeStore();

			} catch (Exception e) {

			}
		}
		trackPending = true;
	}

	// Escapes the few characters that are not sent as-is in the tracking URL.
	private static String encodeUrl(String src) {
		if (src == null)
			return null;
		StringBuffer rv = new StringBuffer();
		for (int i = 0; i < src.length(); i++) {
			char ch = src.charAt(i);
			switch (ch) {
			case ' ':
				rv.append("%20");
				break;
			case '-':
				rv.append("%2D");
				break;
			case '/':
				rv.append("%2F");
				break;
			case '<':
				rv.append("%3C");
				break;
			case '>':
				rv.append("%3E");
				break;
			case ':':
				rv.append("%3A");
				break;
			default:
				rv.append(ch);
			}
		}
		return rv.toString();
	}

	public void run() {
		try {
			while (running) {
				if (periodicEnabled) {
					if (System.currentTimeMillis() - lastPeriodicTime >= 30000) {
						recordElapsed();
						lastPeriodicTime = System.currentTimeMillis();
					}
				}
				loopStart = System.currentTimeMillis();
				if (trackPending) {
					String track = trackUrl;
					HttpConnection conn = null;
					try {
						int retCode;
						// Follow redirects until a final response arrives
						for (;;) {
							conn = ((HttpConnection) Connector.open(track,
									Connector.READ_WRITE));
							retCode = conn.getResponseCode();
							if (retCode == 307 || retCode == 302
									|| retCode == 301) {
								track = conn.getHeaderField("location");
								conn.close();
							} else {
								break;
							}
						}
						if (retCode == 200) {
							if (conn.getHeaderField("X-VSER-ANALYTIC-ID") != null) {
								if (phase.equals("start")) {

									userId = conn
											.getHeaderField("X-VSER-ANALYTIC-ID");
									openStore();
									updateRecord(userId, 1);
									closeStore();

								}
							}
						}

					} catch (Exception e) {
					} finally {
						try {
							if (conn != null)
								conn.close();
							System.gc();
						} catch (Exception f) {
						}
					}

					lastPeriodicTime = System.currentTimeMillis();
					periodicEnabled = true;
					trackPending = false;
				}

				loopEnd = System.currentTimeMillis();
				loopDuration = loopEnd - loopStart;
				if (loopDuration < 80) {
					Thread.sleep(80 - loopDuration);
				} else {
					Thread.yield();
				}
			}
		} catch (Exception e) {
		}
	}

}
