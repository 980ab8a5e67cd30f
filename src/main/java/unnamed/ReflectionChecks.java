package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The server's reflection check (ServerPacket.REFLECTION_CHECK): each entry names a class and a
 * field or a method of it; the client looks them up by reflection into a ReflectionCheckData and
 * answers with what it reads (PacketType.REFLECTION_CHECK_REPLY).
 *
 * Entry opcodes: 0 an int field's value, 1 sets an int field (the value follows), 2 a field's
 * modifiers, 3 calls a static method with the arguments given, 4 a method's modifiers. A method
 * is named with its parameter types and its return type (class names; primitive names for
 * primitive types). Only the client's own classes may be named: any other answers DENIED. The
 * arguments are read as java.lang values only (boxed primitives and strings).
 */
public class ReflectionChecks
{
	/** The result of an entry that was looked up and read. */
	static final int OK = 0;
	/** Results of entries that could not be: no such class, no such field or method, not
	 * allowed, a null where an object was needed, the call threw, another failure. */
	static final int NO_CLASS = -1;
	static final int NO_MEMBER = -2;
	static final int DENIED = -3;
	static final int NULL = -4;
	static final int THREW = -5;
	static final int FAILED = -6;

	ReflectionChecks()
	{
	}

	/**
	 * Reads a check from the packet body: its id (int), the entry count (byte), then each entry:
	 * its opcode (byte), the class name (string), for opcodes 0 to 2 the field name (and for 1
	 * the value, int), for 3 and 4 the method name, the parameter count (byte), the parameter type
	 * names, the return type name and for 3 each argument as a length (int) and a serialized
	 * object. Lookup failures are kept as the entries' results.
	 */
	static ReflectionCheckData read(Buffer buffer)
	{
		ReflectionCheckData check = new ReflectionCheckData();
		check.id = buffer.readInt(0);
		check.size = buffer.readUnsignedByte(0);
		check.opcodes = new int[check.size];
		check.results = new int[check.size];
		check.fields = new Field[check.size];
		check.methods = new Method[check.size];
		check.values = new int[check.size];
		check.args = new byte[check.size][][];
		for (int i = 0; i < check.size; ++i)
		{
			int opcode = buffer.readUnsignedByte(0);
			check.opcodes[i] = opcode;
			String className = buffer.readString(0);
			String memberName = buffer.readString(0);
			String[] parameterTypes = null;
			String returnType = null;
			if (opcode == 1)
			{
				check.values[i] = buffer.readInt(0);
			}
			else if (opcode == 3 || opcode == 4)
			{
				parameterTypes = new String[buffer.readUnsignedByte(0)];
				for (int p = 0; p < parameterTypes.length; ++p)
				{
					parameterTypes[p] = buffer.readString(0);
				}
				returnType = buffer.readString(0);
				if (opcode == 3)
				{
					check.args[i] = new byte[parameterTypes.length][];
					for (int p = 0; p < parameterTypes.length; ++p)
					{
						check.args[i][p] = new byte[buffer.readInt(0)];
						buffer.readBytes(check.args[i][p], 0, check.args[i][p].length, 0);
					}
				}
			}
			if (!className.startsWith(ReflectionChecks.class.getPackage().getName() + "."))
			{
				check.results[i] = DENIED;
				continue;
			}
			try
			{
				Class type = Class.forName(className);
				if (opcode <= 2)
				{
					check.fields[i] = type.getDeclaredField(memberName);
				}
				else
				{
					check.methods[i] = findMethod(type, memberName, parameterTypes, returnType);
					if (check.methods[i] == null)
					{
						check.results[i] = NO_MEMBER;
					}
				}
			}
			catch (ClassNotFoundException e)
			{
				check.results[i] = NO_CLASS;
			}
			catch (NoSuchFieldException e)
			{
				check.results[i] = NO_MEMBER;
			}
			catch (SecurityException e)
			{
				check.results[i] = DENIED;
			}
			catch (Exception e)
			{
				check.results[i] = FAILED;
			}
		}
		return check;
	}

	/** The declared method of this name whose parameter and return types have these names. */
	static Method findMethod(Class type, String name, String[] parameterTypes, String returnType)
	{
		for (Method method : type.getDeclaredMethods())
		{
			if (!method.getName().equals(name) || !method.getReturnType().getName().equals(returnType))
			{
				continue;
			}
			Class[] parameters = method.getParameterTypes();
			if (parameters.length != parameterTypes.length)
			{
				continue;
			}
			boolean same = true;
			for (int p = 0; p < parameters.length && same; ++p)
			{
				same = parameters[p].getName().equals(parameterTypes[p]);
			}
			if (same)
			{
				return method;
			}
		}
		return null;
	}

	/**
	 * Queues the answer to a check on the game connection: the check's id (int), then per entry
	 * its result (byte) and, when it is OK, what was read: an int for opcodes 0, 2 and 4; for 3
	 * the returned value as a tag (byte: 0 none, 1 a number as a long, 2 a string) and the value.
	 */
	static void answer(ReflectionCheckData check)
	{
		Buffer body = new Buffer(5000);
		body.writeInt(check.id, 0);
		for (int i = 0; i < check.size; ++i)
		{
			int opcode = check.opcodes[i];
			if (check.results[i] != OK)
			{
				body.writeByte(check.results[i], 0);
				continue;
			}
			try
			{
				if (opcode == 0)
				{
					Field field = check.fields[i];
					field.setAccessible(true);
					int value = field.getInt(null);
					body.writeByte(OK, 0);
					body.writeInt(value, 0);
				}
				else if (opcode == 1)
				{
					Field field = check.fields[i];
					field.setAccessible(true);
					field.setInt(null, check.values[i]);
					body.writeByte(OK, 0);
				}
				else if (opcode == 2)
				{
					body.writeByte(OK, 0);
					body.writeInt(check.fields[i].getModifiers(), 0);
				}
				else if (opcode == 3)
				{
					Method method = check.methods[i];
					Object[] arguments = new Object[check.args[i].length];
					for (int p = 0; p < arguments.length; ++p)
					{
						try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(check.args[i][p])))
						{
							in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;!*"));
							arguments[p] = in.readObject();
						}
					}
					method.setAccessible(true);
					Object result = method.invoke(null, arguments);
					body.writeByte(OK, 0);
					if (result instanceof Number)
					{
						body.writeByte(1, 0);
						body.writeLong(((Number) result).longValue());
					}
					else if (result instanceof String)
					{
						body.writeByte(2, 0);
						body.writeString((String) result, 0);
					}
					else
					{
						body.writeByte(0, 0);
					}
				}
				else
				{
					body.writeByte(OK, 0);
					body.writeInt(check.methods[i].getModifiers(), 0);
				}
			}
			catch (InvocationTargetException e)
			{
				body.writeByte(THREW, 0);
			}
			catch (NullPointerException e)
			{
				body.writeByte(NULL, 0);
			}
			catch (SecurityException | IllegalAccessException e)
			{
				body.writeByte(DENIED, 0);
			}
			catch (Exception e)
			{
				body.writeByte(FAILED, 0);
			}
		}
		int length = body.offset * -164706283;
		OutgoingPacket packet = ValueType.createPacket(PacketType.REFLECTION_CHECK_REPLY, client.packetWriter.cipher, (byte) 0);
		packet.buffer.writeShort(length, 0);
		packet.buffer.writeBytes(body.data, 0, length, 0);
		client.packetWriter.send(packet, 0);
	}
}
