/*
 * Maps a CommandArgumentsMap property to one LONGVARCHAR column that holds its JSON text, using
 * one shared Jackson ObjectMapper to read, write and copy it. Hibernate writes values through
 * nullSafeSet and reads them back through nullSafeGet. Because the type reports itself mutable,
 * Hibernate relies on deepCopy, which round-trips the value through JSON, to keep its snapshots
 * apart from the live object. Any Jackson IOException is rethrown as a HibernateException.
 */
package com.mivaza.dal.ext;

import com.google.common.base.Objects;
import com.mivaza.dal.dao.model.management.CommandArgumentsMap;

import java.io.IOException;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.codehaus.jackson.map.ObjectMapper;
import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.usertype.UserType;

/**
 * Hibernate user type that stores a {@link CommandArgumentsMap} as a JSON string column.
 */
public class CommandArgumentsJsonType implements UserType, Serializable {
	/**
	 * Shared by every instance and call, and never reconfigured after construction.
	 */
	private final static ObjectMapper mapper = new ObjectMapper();
	private final static Class returnedType = CommandArgumentsMap.class;

	public Object assemble(Serializable sr, Object obj) throws HibernateException {
		return this.deepCopy(sr);
	}

	public Object deepCopy(Object obj) throws HibernateException {
		Object result = null;

		if (obj != null) {
			// Copy by serializing to JSON and reading it back
			try {
				// A null input yields null. Otherwise the copy is always a new
				// CommandArgumentsMap, whatever the runtime class of obj, because the JSON is read
				// back as returnedType.
				String mapAsJson = mapper.writeValueAsString(obj);
				result = mapper.readValue(mapAsJson, returnedType);
			} catch(IOException ex) {
				throw new HibernateException("Object deep copy error", ex);
			}
		}
		return result;
	}

	public Serializable disassemble(Object obj) throws HibernateException {
		try {
			return mapper.writeValueAsString(obj);
		} catch (IOException ex) {
			throw new HibernateException("Object disassembly error", ex);
		}
	}

	public boolean equals(Object x, Object y) throws HibernateException {
		return Objects.equal(x, y);
	}

	public int hashCode(Object obj) throws HibernateException {
		return Objects.hashCode(obj);
	}

	/**
	 * Returning true makes Hibernate take deepCopy snapshots and compare them with equals to
	 * detect edits made to the map in place.
	 */
	public boolean isMutable() {
		return true;
	}

	public Object nullSafeGet(ResultSet resultSet, String[] names, SessionImplementor session, Object owner) throws HibernateException, SQLException {
		Object obj = null;
		try {
			// Only the first column name is read, which matches the single entry in sqlTypes. An
			// SQL NULL leaves the property null.
			String content = resultSet.getString(names[0]);
			if (content != null) {
				obj = mapper.readValue(content, returnedType);
			}
		} catch(IOException ex) {
			throw new HibernateException("unable to read object from result set", ex);
		}

		return obj;
	}

	public void nullSafeSet(PreparedStatement statement, Object value, int index, SessionImplementor session) throws HibernateException, SQLException {
		if (value == null) {
			// The null is bound with the same type that sqlTypes declares for the column.
			statement.setNull(index, Types.LONGVARCHAR);
		} else {
			try {
				String mapAsJson = mapper.writeValueAsString(value);
				statement.setString(index, mapAsJson);
			} catch(IOException ex) {
				throw new HibernateException("unable to set object to result set", ex);
			}
		}
	}

	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		return deepCopy(original);	}

	public Class<CommandArgumentsMap> returnedClass() {
		return CommandArgumentsMap.class;
	}

	public int[] sqlTypes() {
		return new int[] { 
				Types.LONGVARCHAR 
		};
	}	
}
