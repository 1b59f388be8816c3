/*
 * Wraps a String-to-String HashMap as the JSON-mapped argument set, ignoring unknown properties
 * when reading. Single-entry reads and writes are package-private, and getArgMap returns a copy,
 * so changes to that copy never reach the wrapped map.
 */
package com.mivaza.dal.dao.model.management;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommandArgumentsMap {

	private Map<String, String> argMap = new HashMap<>();

	public CommandArgumentsMap() {
    }
	
	public CommandArgumentsMap(Map<String, String> argMap) {
		// Keeps the given map itself, not a copy; isEmpty and toString treat a null map as empty.
		this.argMap = argMap;
	}

	public Map<String, String> getArgMap() {
		return new HashMap<>(this.argMap);
	}
	
	String get(String key){
		return argMap.get(key);
	}
	
	void add(String key, String value){
		argMap.put(key, value);
	}
	
	public boolean isEmpty(){
		return (argMap == null || argMap.isEmpty());
	}
	
	@Override
	public String toString() {
		if (argMap == null || argMap.isEmpty()) {
			return "none";
		}
		StringBuffer sb = new StringBuffer("");
		// Counts entries so that a comma follows every entry but the last. For example, {a=1, b=2}
		// gives "key:a value:1,key:b value:2", in HashMap order.
		int entryNumber = 1;
		for (Map.Entry<String, String> entry : argMap.entrySet()) {
			sb.append(("key:"+entry.getKey()) + (" value:"+entry.getValue()));
			if (entryNumber++ < argMap.size()) {
				sb.append(",");
			}
		}

		return sb.toString();
	}
    
}
