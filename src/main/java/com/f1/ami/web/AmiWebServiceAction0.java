/*
 * Holds an action name and a map of arguments as a message whose two fields can be read and
 * written by name, by position, through per-field ValuedParam objects, or through plain getters
 * and setters. Each name-based method hashes the name with Math.abs(hashCode) % 3 to pick a case,
 * then confirms it with an equality test, so "arguments" resolves in case 1 and "action" in case
 * 2. Position 0 is action and position 1 is arguments in NAMES, askPosition, askAtPosition and
 * VALUED_PARAMS alike. Every pid-keyed method throws. An acker and a signed ack id travel with the
 * message and can be handed to another Ackable.
 */
package com.f1.ami.web;

import com.f1.base.Ackable;
import com.f1.base.Acker;
import com.f1.base.Caster;
import com.f1.base.CodeGenerated;
import com.f1.base.LockedException;
import com.f1.base.Message;
import com.f1.base.StringBuildable;
import com.f1.base.Valued;
import com.f1.base.ValuedHashCodeGenerator;
import com.f1.base.ValuedParam;
import com.f1.base.ValuedSchema;
import com.f1.utils.AbstractValuedParam;
import com.f1.utils.DetailedException;
import com.f1.utils.OH;
import com.f1.utils.SH;
import com.f1.utils.VH;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;

/**
 * Abstract because askOriginalType, nw and the other factory methods come from a subclass; the
 * error paths below call askSchema().askOriginalType() to fill the "class" detail.
 */
public abstract class AmiWebServiceAction0 implements AmiWebServiceAction, ValuedSchema, CodeGenerated, Cloneable {
	/**
	 * Taken once per instance at construction and never changed, so the hash does not follow the
	 * field values; a clone carries the same value.
	 */
	private int hashCode = ValuedHashCodeGenerator.next(this);

	public int hashCode() {
		return hashCode;
	}
	/**
	 * Object.clone copies fields shallowly, so the clone shares the arguments map, the acker and
	 * the ack id with this message.
	 */
	public Message clone() {
		try {
			return (Message) super.clone();
		} catch (Exception e) {
			throw new RuntimeException("error cloning", e);
		}
	}

	//////////////////////
	// Param Methods
	//////////////////////
	private static final String NAMES[] = { "action", "arguments" };

	/**
	 * Assigns by name; a value of the wrong type fails the cast with ClassCastException, which is
	 * not caught here.
	 */
	public void put(String paramName, Object paramValue) {
		try {
			// A name that lands in case 1 but is not "arguments" falls through to the "action"
			// test, fails it too, and leaves the switch to the throw below.
			switch (Math.abs(paramName.hashCode()) % 3) {
				case 1:
					if (paramName == "arguments" || paramName.equals("arguments")) {
						_arguments = (java.util.Map) paramValue;
						return;
					} else {
					}
				case 2:
					if (paramName == "action" || paramName.equals("action")) {
						_action = (java.lang.String) paramValue;
						return;
					} else {
					}
			}
			// Reached for names in case 0 and for unmatched names in cases 1 and 2; the exception
			// lists NAMES under "existing".
			throw newMissingValueException(paramName, NAMES, "no such param name").set("class", askSchema().askOriginalType().getName());
		} catch (NullPointerException e) {
			throw new NullPointerException("primitive value can not be null: " + paramName);
		}
	}
	/**
	 * Gives false for a null or unknown name instead of throwing, but a value of the wrong type
	 * still throws from its cast.
	 */
	public boolean putNoThrow(String paramName, Object paramValue) {
		if (paramName == null)
			return false;
		switch (Math.abs(paramName.hashCode()) % 3) {
			case 1:
				if (paramName == "arguments" || paramName.equals("arguments")) {
					_arguments = (java.util.Map) paramValue;
					return true;
				} else {
				}
			case 2:
				if (paramName == "action" || paramName.equals("action")) {
					_action = (java.lang.String) paramValue;
					return true;
				} else {
				}
			default:
				return false;
		}
	}
	/**
	 * Same lookup as put; a null name throws NullPointerException from hashCode, and an unknown
	 * name throws the DetailedException.
	 */
	public Object ask(String paramName) {
		switch (Math.abs(paramName.hashCode()) % 3) {
			case 1:
				if (paramName == "arguments" || paramName.equals("arguments")) {
					return _arguments;
				} else {
				}
			case 2:
				if (paramName == "action" || paramName.equals("action")) {
					return _action;
				} else {
				}
		}
		throw newMissingValueException(paramName, NAMES, "no such param name").set("class", askSchema().askOriginalType().getName());
	}
	public Class askClass(String paramName) {
		switch (Math.abs(paramName.hashCode()) % 3) {
			case 1:
				if (paramName == "arguments" || paramName.equals("arguments")) {
					return java.util.Map.class;
				} else {
				}
			case 2:
				if (paramName == "action" || paramName.equals("action")) {
					return java.lang.String.class;
				} else {
				}
		}
		throw newMissingValueException(paramName, NAMES, "no such param name").set("class", askSchema().askOriginalType().getName());
	}
	public ValuedParam askValuedParam(String paramName) {
		switch (Math.abs(paramName.hashCode()) % 3) {
			case 1:
				if (paramName == "arguments" || paramName.equals("arguments")) {
					return VALUED_PARAM_arguments;
				} else {
				}
			case 2:
				if (paramName == "action" || paramName.equals("action")) {
					return VALUED_PARAM_action;
				} else {
				}
		}
		throw newMissingValueException(paramName, NAMES, "no such param name").set("class", askSchema().askOriginalType().getName());
	}
	public int askPosition(String paramName) {
		switch (Math.abs(paramName.hashCode()) % 3) {
			case 1:
				if (paramName == "arguments" || paramName.equals("arguments")) {
					return 1;
				} else {
				}
			case 2:
				if (paramName == "action" || paramName.equals("action")) {
					return 0;
				} else {
				}
		}
		throw newMissingValueException(paramName, NAMES, "no such param name").set("class", askSchema().askOriginalType().getName());
	}

	public String[] askParams() {
		return NAMES;
	}
	public int askParamsCount() {
		return NAMES.length;
	}
	public Class<Valued> askType() {
		return (Class) AmiWebServiceAction0.class;
	}

	/**
	 * False for unknown names; a null name still throws from hashCode.
	 */
	public boolean askParamValid(String paramName) {
		switch (Math.abs(paramName.hashCode()) % 3) {
			case 1:
				if (paramName == "arguments" || paramName.equals("arguments")) {
					return true;
				} else {
				}
			case 2:
				if (paramName == "action" || paramName.equals("action")) {
					return true;
				} else {
				}
		}
		return false;
	}
	/**
	 * These codes match getBasicType in the matching ValuedParam classes, so both paths report the
	 * same type for a field.
	 */
	public byte askBasicType(String paramName) {
		switch (Math.abs(paramName.hashCode()) % 3) {
			case 1:
				if (paramName == "arguments" || paramName.equals("arguments")) {
					return 23;
				} else {
				}
			case 2:
				if (paramName == "action" || paramName.equals("action")) {
					return 20;
				} else {
				}
		}
		throw newMissingValueException(paramName, NAMES, "no such param name").set("class", askSchema().askOriginalType().getName());
	}

	/**
	 * Positions follow NAMES order; any other index, negative ones included, throws
	 * IndexOutOfBoundsException.
	 */
	public Object askAtPosition(int i) {
		switch (i) {
			case 0:
				return _action;
			case 1:
				return _arguments;
		}
		throw new IndexOutOfBoundsException("supplied position > param count: " + i + " >= " + NAMES.length);
	}

	//////////////////////
	// Getter/Setter
	//////////////////////
	private String _action;
	public String getAction() {
		return _action;
	}
	public void setAction(String value) {
		_action = value;
	}

	private Map _arguments;
	public Map getArguments() {
		return _arguments;
	}
	public void setArguments(Map value) {
		_arguments = value;
	}

	//////////////////////
	// Valued Param
	//////////////////////
	private final static class VALUED_PARAM_CLASS_action extends AbstractValuedParam<AmiWebServiceAction0> implements CodeGenerated {
		public VALUED_PARAM_CLASS_action() {
		}

		public byte getBasicType() {
			return 20;
		}
		/**
		 * Both write and read always throw IOException, so this field cannot go through DataOutput
		 * or DataInput by this path.
		 */
		public void write(AmiWebServiceAction0 target, DataOutput output) throws IOException {
			throw new IOException("can not write to type to dataStream: java.lang.String}");
		}
		public void read(AmiWebServiceAction0 target, DataInput input) throws IOException {
			throw new IOException("can not write to type to dataStream: java.lang.String}");
		}
		public boolean isPrimitive() {
			return false;
		}
		public boolean isValued() {
			return false;
		}
		public byte getTransience() {
			return 0;
		}
		public boolean isBoxed() {
			return false;
		}
		public boolean isPrimitiveOrBoxed() {
			return false;
		}
		public boolean isImmutable() {
			return true;
		}
		public int askPosition() {
			return 0;
		}
		public byte getPid() {
			return -1;
		}
		public String getName() {
			return "action";
		}
		public Object getValue(AmiWebServiceAction0 target) {
			return target.getAction();
		}
		/**
		 * A non-String value fails the cast here with ClassCastException.
		 */
		public void setValue(AmiWebServiceAction0 target, Object value) {
			target.setAction((java.lang.String) value);
		}
		public void copy(AmiWebServiceAction0 source, AmiWebServiceAction0 target) {
			target.setAction(source.getAction());
		}
		/**
		 * Compares the two action values through OH.eq and ignores the other field.
		 */
		public boolean areEqual(AmiWebServiceAction0 left, AmiWebServiceAction0 right) {
			return OH.eq(right.getAction(), left.getAction());
		}
		public Class getReturnType() {
			return java.lang.String.class;
		}
		private static final Caster CASTER = OH.getCaster(java.lang.String.class);
		public Caster getCaster() {
			return CASTER;
		}
		/**
		 * The action value is written quoted with double quotes, unlike arguments, which is
		 * appended as is.
		 */
		public void append(AmiWebServiceAction0 target, StringBuilder builder) {
			SH.quote('"', target.getAction(), builder);
		}
		public void append(AmiWebServiceAction0 target, StringBuildable builder) {
			SH.quote('"', target.getAction(), builder);
		}
		public String toString() {
			return "ValuedParam:java.lang.String action";
		}
		public void clear(AmiWebServiceAction0 target) {
			target.setAction(null);
		}
	}
	/**
	 * One shared instance serves every message; it keeps no per-message state and reads or writes
	 * the target passed in.
	 */
	private final static ValuedParam VALUED_PARAM_action = new VALUED_PARAM_CLASS_action();
	private final static class VALUED_PARAM_CLASS_arguments extends AbstractValuedParam<AmiWebServiceAction0> implements CodeGenerated {
		public VALUED_PARAM_CLASS_arguments() {
		}

		public byte getBasicType() {
			return 23;
		}
		/**
		 * As with action, streaming the map always throws IOException.
		 */
		public void write(AmiWebServiceAction0 target, DataOutput output) throws IOException {
			throw new IOException("can not write to type to dataStream: java.util.Map}");
		}
		public void read(AmiWebServiceAction0 target, DataInput input) throws IOException {
			throw new IOException("can not write to type to dataStream: java.util.Map}");
		}
		public boolean isPrimitive() {
			return false;
		}
		public boolean isValued() {
			return false;
		}
		public byte getTransience() {
			return 0;
		}
		public boolean isBoxed() {
			return false;
		}
		public boolean isPrimitiveOrBoxed() {
			return false;
		}
		/**
		 * Reports the map as not immutable, unlike the String action field.
		 */
		public boolean isImmutable() {
			return false;
		}
		public int askPosition() {
			return 1;
		}
		public byte getPid() {
			return -1;
		}
		public String getName() {
			return "arguments";
		}
		public Object getValue(AmiWebServiceAction0 target) {
			return target.getArguments();
		}
		public void setValue(AmiWebServiceAction0 target, Object value) {
			target.setArguments((java.util.Map) value);
		}
		/**
		 * Copies the reference, so source and target end up sharing one map.
		 */
		public void copy(AmiWebServiceAction0 source, AmiWebServiceAction0 target) {
			target.setArguments(source.getArguments());
		}
		public boolean areEqual(AmiWebServiceAction0 left, AmiWebServiceAction0 right) {
			return OH.eq(right.getArguments(), left.getArguments());
		}
		public Class getReturnType() {
			return java.util.Map.class;
		}
		private static final Caster CASTER = OH.getCaster(java.util.Map.class);
		public Caster getCaster() {
			return CASTER;
		}
		/**
		 * The map is appended through its own toString, without quoting.
		 */
		public void append(AmiWebServiceAction0 target, StringBuilder builder) {
			builder.append(target.getArguments());
		}
		public void append(AmiWebServiceAction0 target, StringBuildable builder) {
			builder.append(target.getArguments());
		}
		public String toString() {
			return "ValuedParam:java.util.Map arguments";
		}
		public void clear(AmiWebServiceAction0 target) {
			target.setArguments(null);
		}
	}
	private final static ValuedParam VALUED_PARAM_arguments = new VALUED_PARAM_CLASS_arguments();

	/**
	 * Order matches positions 0 and 1, so VALUED_PARAMS[i] describes askAtPosition(i).
	 */
	private final static ValuedParam VALUED_PARAMS[] = { VALUED_PARAM_action, VALUED_PARAM_arguments };
	/**
	 * Returns false so callers can tell that every byte-keyed method below throws
	 * UnsupportedOperationException.
	 */
	public boolean askSupportsPids() {
		return false;
	}
	public byte[] askPids() {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public String askParam(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public int askPosition(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public byte askPid(String target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public Object ask(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public Class askClass(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public byte askBasicType(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void put(byte target, Object value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public boolean putNoThrow(byte target, Object value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public boolean askBoolean(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public byte askByte(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public short askShort(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public char askChar(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public int askInt(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public float askFloat(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public long askLong(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public double askDouble(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void putBoolean(byte target, boolean value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void putByte(byte target, byte value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void putShort(byte target, short value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void putChar(byte target, char value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void putInt(byte target, int value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void putFloat(byte target, float value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void putLong(byte target, long value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public void putDouble(byte target, double value) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public boolean askPidValid(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}
	public ValuedParam askValuedParam(byte target) {
		throw new UnsupportedOperationException("PIDS NOT SUPPORTED");
	}

	public ValuedParam[] askValuedParams() {
		return VALUED_PARAMS;
	}

	/////////////////////
	// ACK
	/////////////////////
	private Acker ___acker;

	/**
	 * The sign carries the possible-duplicate flag: a negative value means posDup, and the
	 * magnitude is the id.
	 */
	private int ___ackerId;

	public boolean askAckIsPosDup() {
		return ___ackerId < 0;
	}
	public int askAckId() {
		return ___ackerId < 0 ? -___ackerId : ___ackerId;
	}
	/**
	 * For example putAckId(5, true) stores -5; askAckIsPosDup then gives true and askAckId gives
	 * 5.
	 */
	public void putAckId(int ___id, boolean ___posDup) {
		this.___ackerId = ___posDup ? -___id : ___id;
	}
	/**
	 * Does nothing when no acker is registered.
	 */
	public void ack(Object ___result) {
		if (___acker != null)
			___acker.ack(this, ___result);
	}
	/**
	 * Throws only when a non-null acker is given while one is already held; passing null clears
	 * the current acker without error.
	 */
	public void registerAcker(Acker acker) {
		if (acker != null && ___acker != null) {
			throw new RuntimeException("Acker already registered");
		}
		this.___acker = acker;
	}
	/**
	 * The target registers the acker first, so if it already holds one it throws before this
	 * message is changed. The id and flag are read before ___ackerId is zeroed, since askAckId and
	 * askAckIsPosDup read that field.
	 */
	public void transferAckerTo(Ackable ackable) {
		ackable.registerAcker(this.___acker);
		this.___acker = null;
		ackable.putAckId(askAckId(), askAckIsPosDup());
		this.___ackerId = 0;
	}
	public String toString() {
		return VH.toString(this);
	}
	/**
	 * The message serves as its own schema, so schema calls reach the methods of this object.
	 */
	public ValuedSchema<Valued> askSchema() {
		return this;
	}
	/**
	 * Builds the exception for unknown names with the requested key and the known names; callers
	 * add the "class" detail.
	 */
	static private final DetailedException newMissingValueException(Object key, Object existing, String message) {
		DetailedException e = new DetailedException(message);
		e.set("key", key);
		e.set("existing", existing);
		return e;
	}

	private final DetailedException newLockedException(Object paramName, Object paramValue) {
		DetailedException e = new DetailedException("Can not modify locked class");
		if (paramName instanceof String)
			e.set("target param", paramName);
		else if (paramName != null)
			e.set("target pid", paramName);
		e.set("target value", paramValue);
		e.set("target", this);
		e.initCause(new LockedException());
		return e;
	}
}
