/*
 * Supplies a node for a field whose name is missing from the object.
 */
package gao.mapper;

import json.parser.JsonNode;
import json.parser.ObjectNode;

public interface FallbackResolver {
	JsonNode resolveFallback(Class clazz, FieldInfo field, ObjectNode node);
}
