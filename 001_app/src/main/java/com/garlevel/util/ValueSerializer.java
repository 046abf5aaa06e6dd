/*
 * Encodes values as a one-byte type tag followed by their data, and decodes them again, recursing
 * into vectors, hashtables and two-dimensional int arrays. writeValue picks the tag from the
 * value's runtime type. readValue switches on the tag and, for tag 4, asks the given subclass's
 * newSerializable for an object that then loads its own data from the same stream. A read must
 * consume exactly the bytes a write produced, in the same order, since only the tags and counts
 * frame the data.
 */
package com.garlevel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class ValueSerializer {

	/** Creates the object for the given type id; its content is then filled by its load method. */
	public abstract Creatable newSerializable(int typeId, int formId, int imageId);

	/** Writes a value, preceded by a type tag, to an output stream. */
	public static void writeValue(Object value, ByteArrayOutputStream os) throws IOException {
		// Each call, nested ones included, wraps os in a new unbuffered DataOutputStream, so bytes
		// reach os in call order; null or a type not tested below writes nothing at all.
		DataOutputStream dos = new DataOutputStream(os);

		if (value instanceof SoftKeyMenu) {
			dos.writeByte(4);
			dos.writeInt(((SoftKeyMenu) value).getTypeId());
			byte[] data = ((SoftKeyMenu) value).toByteArray();
			dos.writeInt(data.length);
			dos.write(data);

		} else if (value instanceof String) {
			dos.writeByte(1);
			dos.writeUTF((String) value);

		} else if (value instanceof Integer) {
			dos.writeByte(0);
			dos.writeInt(((Integer) value).intValue());

		} else if (value instanceof Long) {
			dos.writeByte(6);
			dos.writeLong(((Long) value).longValue());

		} else if (value instanceof Vector) {
			Vector o = (Vector) value;
			dos.writeByte(2);
			dos.writeInt(o.size());
			for(int i=0; i<o.size(); i++) {
				writeValue(o.elementAt(i), os);
			}

		} else if (value instanceof Hashtable) {
			dos.writeByte(3);
			Hashtable o = (Hashtable) value;
			dos.writeInt(o.size());
			for (Enumeration e = o.keys(); e.hasMoreElements(); ) {
				Object k = e.nextElement();
				Object v = o.get(k);
				writeValue(k, os);
				writeValue(v, os);
			}

		} else if (value instanceof byte[]) {
			byte[] a = (byte[]) value;
			dos.writeByte(5);
			dos.writeInt(a.length);
			dos.write(a, 0, a.length);

		} else if (value instanceof int[]) {
			int[] a = (int[]) value;
			dos.writeByte(8);
			dos.writeInt(a.length);
			for (int i = 0; i < a.length; i++)
				dos.writeInt(a[i]);

		} else if (value instanceof Boolean) {
			dos.writeByte(7);
			dos.writeBoolean(((Boolean) value).booleanValue());

		} else if (value instanceof int[][]) {
			int[][] a = (int[][]) value;
			dos.writeByte(9);
			dos.writeInt(a.length);
			for (int i = 0; i < a.length; i++)
				writeValue(a[i], os);

		} else if (value instanceof boolean[]) {
			boolean[] a = (boolean[]) value;
			dos.writeByte(10);
			dos.writeInt(a.length);
			for (int i = 0; i < a.length; i++)
				dos.writeBoolean(a[i]);

        }
    }

	/** Reads a value written by writeValue back from a byte array stream. */
	public static Object readValue(ByteArrayInputStream is, ValueSerializer ser) throws IOException {
		// Returned unchanged when the tag matches no case, so the caller then gets a bare Object.
		Object result = new Object();

		// The unbuffered wrapper keeps reads through dis and direct reads from is, such as
		// readUnsigned and load, in step.
		DataInputStream dis = new DataInputStream(is);
		byte typeId = dis.readByte();
		switch (typeId) {
			case 4: {
				int id = dis.readInt();
				// stored data length, not needed here
				dis.readInt();
				Creatable lang;
				// these type ids carry the control id (EntityFactory's x) before their data
				if (id == 1000 || id == 1001 || id == 1002 || id == 1003 || id == 1004 ||
					id == 1005 || id == 1013 || id == 1014 || id == 1015 || 
					id == 1017 || id == 1016 || (id >= 2010 && id <= 2020)) {
					// This value becomes newSerializable's second argument and the optional one
					// below its third; e.g. id 1013 gives (1013, v, -1), while unlisted ids give
					// (id, -1, -1).
					int width = runtime.ControlUtils.readUnsigned(is, 2);
					int height = -1;
					// Only type 1004 carries a second value, its kind.
					if (id == 1004)
						height = runtime.ControlUtils.readUnsigned(is, 2);
					
					lang = ser.newSerializable(id, width, height);
				} else {
					lang = ser.newSerializable(id, -1, -1);
				}
				// The stored length was skipped above, so load must consume exactly the object's
				// own bytes for later values to line up.
				lang.load(is);
				result = lang;
				break;
			}

			case 5: {
				int size = dis.readInt();
				result = new byte[size];
				dis.read((byte[]) result);
				break;
			}

			case 1:
				result = dis.readUTF();
				break;

			case 0:
				result = new Integer(dis.readInt());
				break;

			case 6:
				result = new Long(dis.readLong());
				break;

			case 2: {
				int size = dis.readInt();
				Vector list = new Vector(size);
				for (int i = 0; i < size; i++) {
					list.addElement(readValue(is, ser));
                }
				result = list;
				break;
			}

			case 3: {
				int size = dis.readInt();
				Hashtable table = new Hashtable(size);
				for (int i = 0; i < size; i++) {
					Object key = readValue(is, ser);
					Object val = readValue(is, ser);
					table.put(key, val);
                }
				result = table;
				break;
			}

			case 7:
				result = new Boolean(dis.readBoolean());
				break;

			case 8: {
				int size = dis.readInt();
				result = new int[size];
				for (int i = 0; i < size; i++)
					((int[]) result)[i] = dis.readInt();
				break;
			}

			case 9: {
				int size = dis.readInt();
				result = new int[size][];
				for (int i = 0; i < size; i++)
					((int[][]) result)[i] = (int[]) readValue(is, ser);
				break;
			}

			case 10: {
				int size = dis.readInt();
				result = new boolean[size];
				for (int i = 0; i < size; i++)
					((boolean[]) result)[i] = dis.readBoolean();
				break;
			}
        }
		return result;
    }
}
