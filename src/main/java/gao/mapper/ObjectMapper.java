/*
 * Maps between JSON node trees and objects by reflection over public fields, choosing each step by
 * FieldInfo's type code. decode recurses through the target class: arrays become Java arrays,
 * unrecognized classes are built with their no-argument constructor and filled member by member,
 * and scalar types are parsed from node text. encode recurses the other way, producing JsonArray
 * and ObjectBuilder values and passing scalars through. Problems are absorbed rather than thrown,
 * leaving defaults in place.
 */
package gao.mapper;

import gao.json.JsonArray;
import gao.json.JsonException;
import gao.json.ObjectBuilder;
import json.parser.ArrayNode;
import json.parser.JsonNode;
import json.parser.JsonParser;
import json.parser.MismatchException;
import json.parser.ObjectNode;
import json.parser.ShortInputException;

import java.lang.reflect.Array;

public class ObjectMapper {
	/**
	 * Returns null for a null node, a failed parse or any other kind. Callers read null as absent,
	 * which gives an empty array or an object with untouched fields.
	 */
	private static JsonNode convertNode(JsonNode node, int kind) {
		if (node != null) {
			int k = node.getKind();

			if (kind == k)
				return node;

			// A primitive node may carry JSON text; parse it and check the kind again.
			if (1 == k) {
				try {
					JsonParser parser = new JsonParser();

					parser.feed(node.getValue());

					node = parser.parse();
				} catch (ShortInputException e) {
					node = null;
				} catch (MismatchException e) {
					node = null;
				}

				if (node != null && node.getKind() == kind)
					return node;
			}
		}

		return null;
	}
	
	private static ObjectNode asObjectNode(JsonNode node) {
		return (ObjectNode) ObjectMapper.convertNode(node, 5);
	}
	
	private static ArrayNode asArrayNode(JsonNode node) {
		return (ArrayNode) ObjectMapper.convertNode(node, 6);
	}
	
	/**
	 * Matching ignores case: "TRUE" gives true, while "yes" or "1" give null.
	 */
	private static Boolean parseBoolean(String text) {
		if (text != null) {
			if ("true".equalsIgnoreCase(text))
				return true;
			else if ("false".equalsIgnoreCase(text))
				return false;
		}
		
		return null;
	}
	
	/**
	 * Malformed or out-of-range text, such as "300" for a byte, returns null instead of throwing.
	 */
	private static Byte parseByte(String text) {
		if (text != null) {
			try {
				return Byte.parseByte(text);
			} catch (NumberFormatException e) {
			}
		}
		
		return null;
	}
	
	/**
	 * Only the first character is taken: "abc" gives 'a', and an empty string gives null.
	 */
	private static Character parseChar(String text) {
		if (text != null) {
			if (text.length() > 0)
				return text.charAt(0);
		}
		
		return null;
	}
	
	private static Short parseShort(String text) {
		if (text != null) {
			try {
				return Short.parseShort(text);
			} catch (NumberFormatException e) {
			}
		}
		
		return null;
	}
	
	private static Integer parseInteger(String text) {
		if (text != null) {
			try {
				return Integer.parseInt(text);
			} catch (NumberFormatException e) {
			}
		}
		
		return null;
	}
	
	private static Long parseLong(String text) {
		if (text != null) {
			try {
				return Long.parseLong(text);
			} catch (NumberFormatException e) {
			}
		}
		
		return null;
	}
	
	private static Float parseFloat(String text) {
		if (text != null) {
			try {
				return Float.parseFloat(text);
			} catch (NumberFormatException e) {
			}
		}
		
		return null;
	}
	
	private static Double parseDouble(String text) {
		if (text != null) {
			try {
				return Double.parseDouble(text);
			} catch (NumberFormatException e) {
			}
		}
		
		return null;
	}
	
	/**
	 * Needs an accessible no-argument constructor. Access and instantiation failures are printed
	 * and yield null, which decodeValue returns as its whole result.
	 */
	private static Object createInstance(Class clazz) {
		Object instance = null;
		
		try {
			instance = clazz.newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		
		return instance;
	}
	
	public static Object decode(Class clazz, JsonNode rootNode, FallbackResolver fallbackResolver) {
		if (clazz == null)
			return null;
		
		return decodeValue(clazz, rootNode, null, fallbackResolver);
	}
	
	/**
	 * The fields parameter lets an array gather its element class's field list once and hand it to
	 * every element, instead of reflecting per item.
	 */
	private static Object decodeValue(Class clazz, JsonNode node, FieldInfo[] fields,FallbackResolver fallbackResolver) {
		int typeCode = FieldInfo.typeCodeOf(clazz);
		
		Object value = null;
		
		if (typeCode == -2) {
			Class vclazz = clazz.getComponentType();
			
			int vtypeCode = FieldInfo.typeCodeOf(vclazz);
			
			if (vtypeCode == -1)
				fields = FieldInfo.collectPublicFields(vclazz);
			
			ArrayNode arrayNode = ObjectMapper.asArrayNode(node);
			
			// A missing or non-array node yields a zero-length array, not null.
			int size = arrayNode == null ? 0 : arrayNode.size();
			
			// A primitive component type gives a primitive array, and Array.set unboxes each
			// parsed wrapper into it.
			value = Array.newInstance(vclazz, size);
			
			for (int i = 0; i < size; i++) {
				Object item = ObjectMapper.decodeValue(vclazz, arrayNode.getItem(i), fields, fallbackResolver);
				
				// A null element leaves the slot's default value.
				if (item != null)
					Array.set(value, i, item);
			}
		} else if (typeCode == -1) {
			// An instance is returned even when the node is not an object, keeping its constructor
			// defaults.
			value = ObjectMapper.createInstance(clazz);
			
			if (value != null) {
				if (fields == null)
					fields = FieldInfo.collectPublicFields(clazz);
				
				ObjectNode objectNode = ObjectMapper.asObjectNode(node);
				
				if (objectNode != null) {
					for (FieldInfo field : fields) {
						JsonNode fieldNode = objectNode.getMember(field.field.getName());
						
						// The resolver is asked only when the name is absent, not when the member
						// exists but holds null.
						if (fieldNode == null && fallbackResolver != null)
							fieldNode = fallbackResolver.resolveFallback(clazz, field, objectNode);
						
						Object v = ObjectMapper.decodeValue(field.field.getType(), fieldNode, null, fallbackResolver);
						
						// A null result keeps whatever the constructor set, for example 0 for an
						// unset int.
						if (v != null) {
							try {
								field.field.set(value, v);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else {
			String text = null;
			
			// Kind 4 is a null node and yields no text.
			if (node != null && node.getKind() != 4)
				text = node.getValue();
			
			// Codes 0 to 7 share parsers pairwise with codes 9 to 16, so primitives also come back
			// boxed, and Field.set or Array.set unboxes them. Code 8, String, takes the text
			// unchanged.
			switch (typeCode) {
			case 0:
				value = ObjectMapper.parseByte(text);
				break;
			case 1:
				value = ObjectMapper.parseShort(text);
				break;
			case 2:
				value = ObjectMapper.parseInteger(text);
				break;
			case 3:
				value = ObjectMapper.parseLong(text);
				break;
			case 4:
				value = ObjectMapper.parseFloat(text);
				break;
			case 5:
				value = ObjectMapper.parseDouble(text);
				break;
			case 6:
				value = ObjectMapper.parseChar(text);
				break;
			case 7:
				value = ObjectMapper.parseBoolean(text);
				break;
			case 8:
				value = text;
				break;
			case 9:
				value = ObjectMapper.parseByte(text);
				break;
			case 10:
				value = ObjectMapper.parseShort(text);
				break;
			case 11:
				value = ObjectMapper.parseInteger(text);
				break;
			case 12:
				value = ObjectMapper.parseLong(text);
				break;
			case 13:
				value = ObjectMapper.parseFloat(text);
				break;
			case 14:
				value = ObjectMapper.parseDouble(text);
				break;
			case 15:
				value = ObjectMapper.parseChar(text);
				break;
			case 16:
				value = ObjectMapper.parseBoolean(text);
				break;
			}
		}
		
		return value;
	}
	
	/**
	 * Makes a shallow copy of every accepted public field of src's class. dst must be an instance
	 * of each field's declaring class, or that set prints an IllegalArgumentException.
	 */
	public static void copyFields(Object src, Object dst, FieldFilter fieldFilter) {
		if (src == null || dst == null || src == dst)
			return;
		
		for (FieldInfo field : FieldInfo.collectPublicFields(src.getClass())) {
			if (fieldFilter == null || fieldFilter.accepts(src, field)) {
				try {
					field.field.set(dst, field.field.get(src));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static Object encode(Object value, FieldFilter fieldFilter) {
		return encodeValue(value, null, fieldFilter);
	}
	
	private static Object encodeValue(Object value, FieldInfo[] fields, FieldFilter fieldFilter) {
		if (value == null)
			return null;
		
		Class clazz = value.getClass();
		
		int vtypeCode = FieldInfo.typeCodeOf(clazz);

		if (vtypeCode == -2) {
			Class vclazz = clazz.getComponentType();

			int vtypeCode2 = FieldInfo.typeCodeOf(vclazz);

			// Arrays of objects gather the element field list once and share it among all items.
			if (vtypeCode2 == -1)
				fields = FieldInfo.collectPublicFields(vclazz);

			JsonArray ja = new JsonArray();

			for (int i = 0, length = Array.getLength(value); i < length; i++)
				ja.add(encodeValue(Array.get(value, i), fields, fieldFilter));
			
			value = ja;
		} else if (vtypeCode == -1) {
			if (fields == null)
				fields = FieldInfo.collectPublicFields(clazz);
			
			ObjectBuilder ob = new ObjectBuilder();
			
			for (FieldInfo field : fields) {
				String name = field.field.getName();
				
				if (fieldFilter == null || fieldFilter.accepts(value, field)) {
					try {
						// Each field value is encoded recursively, so a field holding an array or
						// object becomes a nested JsonArray or ObjectBuilder.
						ob.put(name, ObjectMapper.encodeValue(field.field.get(value), null, fieldFilter));
					} catch (JsonException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
			
			value = ob;
		}
		
		// Values with codes 0 to 16 (boxed numbers, Character, Boolean and String) come back
		// unchanged.
		return value;
	}
}
