/*
 * Pins down AmiWebServiceAction00 as a two-field valued message: creation, name and position
 * lookup, schema params, text form, acking and cloning. Each test gets a fresh action from the
 * field initializer, since JUnit builds a new test instance per method, and all tests share one
 * immutable single-entry arguments map.
 */
package com.f1.ami.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.f1.base.Ackable;
import com.f1.base.Acker;
import com.f1.base.StringBuildable;
import com.f1.base.Valued;
import com.f1.base.ValuedParam;
import com.f1.utils.DetailedException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AmiWebServiceActionTest {
	private final AmiWebServiceAction00 action = new AmiWebServiceAction00().nw();
	private final Map<String, String> arguments = Collections.singletonMap("qty", "100");

	@Test
	public void makesActionsOnlyWithoutArguments() {
		// With zero args nw makes a new instance, and nwCast with null types and args gives one
		// with no action set; any real constructor argument is refused.
		assertNotSame(action, action.nw(new Object[0]));
		assertNull(action.nwCast(null, null).getAction());
		assertThrows(UnsupportedOperationException.class, () -> action.nw(new Object[] { "run" }));
		assertThrows(UnsupportedOperationException.class, () -> action.nwCast(new Class[] { String.class }, new Object[] { "run" }));
	}

	@Test
	public void putsAndAsksFieldsByName() {
		action.put("action", "run");
		assertTrue(action.putNoThrow("arguments", arguments));
		assertEquals("run", action.ask("action"));
		assertSame(arguments, action.getArguments());
		// Params are ordered action then arguments, so their positions are 0 and 1, and
		// askAtPosition reads by that index; the basic type codes are pinned exactly as raw
		// numbers.
		assertArrayEquals(new String[] { "action", "arguments" }, action.askParams());
		assertEquals(String.class, action.askClass("action"));
		assertEquals(Map.class, action.askClass("arguments"));
		assertEquals(1, action.askPosition("arguments"));
		assertEquals(20, action.askBasicType("action"));
		assertEquals(23, action.askBasicType("arguments"));
		assertTrue(action.askParamValid("arguments"));
		assertEquals("run", action.askAtPosition(action.askPosition("action")));
		assertSame(arguments, action.askAtPosition(1));
	}

	@Test
	public void refusesUnknownAndNullNames() {
		// The message is built by DetailedException: the text, a colon, then key, existing and
		// class details in order, with the name array written as a list.
		DetailedException e = assertThrows(DetailedException.class, () -> action.put("bogus", "x"));
		assertEquals("no such param name: key=bogus, existing=[action, arguments], class=com.f1.ami.web.AmiWebServiceAction", e.getMessage());
		// Lookups are exact and case-sensitive, so near names like actions or Action throw too.
		assertThrows(DetailedException.class, () -> action.ask("actions"));
		assertThrows(DetailedException.class, () -> action.askClass("Action"));
		assertThrows(DetailedException.class, () -> action.askPosition("x"));
		assertThrows(DetailedException.class, () -> action.askBasicType("x"));
		assertThrows(DetailedException.class, () -> action.askValuedParam("x"));
		// askParamValid and putNoThrow report failure as false instead of throwing, even for a
		// null name.
		assertFalse(action.askParamValid("x"));
		assertFalse(action.putNoThrow("x", "run"));
		assertFalse(action.putNoThrow(null, "run"));
		NullPointerException npe = assertThrows(NullPointerException.class, () -> action.put(null, "run"));
		assertEquals("primitive value can not be null: null", npe.getMessage());
		// Values are type-checked: an Integer for the String field gives ClassCastException.
		assertThrows(ClassCastException.class, () -> action.put("action", 5));
		// Positions outside 0..1 throw IndexOutOfBoundsException at both ends.
		assertThrows(IndexOutOfBoundsException.class, () -> action.askAtPosition(2));
		assertThrows(IndexOutOfBoundsException.class, () -> action.askAtPosition(-1));
		// This type has no pids, so each pid-based call throws UnsupportedOperationException.
		assertFalse(action.askSupportsPids());
		assertThrows(UnsupportedOperationException.class, () -> action.askPids());
		assertThrows(UnsupportedOperationException.class, () -> action.put((byte) 0, "run"));
		assertThrows(UnsupportedOperationException.class, () -> action.askValuedParam((byte) 0));
	}

	@Test
	public void reachesFieldsThroughSchema() throws IOException {
		AmiWebServiceAction00 other = action.nw();
		ValuedParam<Valued> name = action.askSchema().askValuedParam("action");
		ValuedParam<Valued> args = action.askSchema().askValuedParams()[1];
		name.setValue(action, "say \"hi\" \\");
		args.setValue(action, arguments);
		assertEquals("say \"hi\" \\", action.getAction());
		assertFalse(name.areEqual(action, other));
		name.copy(action, other);
		args.copy(action, other);
		// copy gives other both values; assertSame below shows the map is shared, not copied.
		assertTrue(name.areEqual(action, other) && args.areEqual(action, other));
		assertSame(arguments, args.getValue(other));
		StringBuilder sb = new StringBuilder();
		name.append(action, sb);
		// The String param quotes its value: say "hi" \ has a backslash put before each quote and
		// before the backslash, then is wrapped in double quotes.
		assertEquals("\"say \\\"hi\\\" \\\\\"", sb.toString());
		List<Object> appended = new ArrayList<Object>();
		StringBuildable sink = value -> {
			appended.add(value);
			return null;
		};
		// The Map param hands the map object itself to a StringBuildable sink rather than text.
		args.append(action, sink);
		assertEquals(Collections.singletonList(arguments), appended);
		assertSame(arguments, args.getCaster().cast(arguments));
		assertThrows(ClassCastException.class, () -> name.getCaster().cast(arguments));
		name.clear(other);
		assertNull(other.getAction());
		// write and read are both expected to throw IOException here; read gets a stream over
		// null.
		assertThrows(IOException.class, () -> name.write(action, new DataOutputStream(new ByteArrayOutputStream())));
		assertThrows(IOException.class, () -> args.read(action, new DataInputStream(null)));
	}

	@Test
	public void writesItselfAsText() {
		// Text form is the interface's simple name and name=value pairs in schema order; unset
		// fields print as null, unquoted.
		assertEquals("AmiWebServiceAction{action=null,arguments=null}", action.toString());
		action.setAction("run");
		action.setArguments(arguments);
		// Once set, the action is quoted and the map prints through its own toString as {qty=100}.
		assertEquals("AmiWebServiceAction{action=\"run\",arguments={qty=100}}", action.toString());
		// toString(StringBuilder) appends after what the builder already holds, here the leading
		// >.
		assertEquals(">AmiWebServiceAction{action=\"run\",arguments={qty=100}}", action.toString(new StringBuilder(">")).toString());
	}

	@Test
	public void acksThroughRegisteredAcker() {
		List<Object> acks = new ArrayList<Object>();
		Acker acker = (ackable, result) -> acks.add(result);
		action.putAckId(5, true);
		assertEquals(5, action.askAckId());
		assertTrue(action.askAckIsPosDup());
		// An ack with no acker is dropped, so acks stays empty until one is registered.
		action.ack("ignored");
		action.registerAcker(acker);
		// A second registerAcker fails while an acker is already held.
		assertThrows(RuntimeException.class, () -> action.registerAcker((ackable, result) -> {
		}));
		action.ack("done");
		assertEquals(Collections.singletonList("done"), acks);

		AmiWebServiceAction00 target = action.nw();
		// Transfer moves the acker, id and flag to target and resets the source id to 0; later
		// acks on the source reach no acker.
		action.transferAckerTo(target);
		assertEquals(0, action.askAckId());
		assertEquals(5, target.askAckId());
		assertTrue(target.askAckIsPosDup());
		action.ack("lost");
		target.ack("moved");
		assertEquals(List.of("done", "moved"), acks);
	}

	@Test
	public void refusedTransferKeepsAckerAndId() {
		List<Object> acks = new ArrayList<Object>();
		action.registerAcker((ackable, result) -> acks.add(result));
		action.putAckId(7, false);
		AmiWebServiceAction00 target = action.nw();
		target.registerAcker((ackable, result) -> {
		});
		// Transfer to a target that already holds an acker fails and leaves the source's acker and
		// id in place.
		assertThrows(RuntimeException.class, () -> action.transferAckerTo(target));
		assertEquals(7, action.askAckId());
		action.ack("kept");
		assertEquals(Collections.singletonList("kept"), acks);
	}

	@Test
	public void clonesShallowWithSameHashCode() {
		action.setArguments(arguments);
		// clone is shallow: the same map is shared and the hash code carries over, while a fresh
		// nw gets a different one.
		AmiWebServiceAction clone = (AmiWebServiceAction) action.clone();
		assertNotSame(action, clone);
		assertSame(arguments, clone.getArguments());
		assertEquals(action.hashCode(), clone.hashCode());
		assertFalse(action.hashCode() == action.nw().hashCode());
	}
}
