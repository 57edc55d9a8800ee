/*
 * Holds one GraphQL request's query, operation name, variables and extensions, built either from
 * Play HTTP request parameters or from a JSON body node. An absent query or operation name
 * defaults to an empty string, and absent variables or extensions default to empty maps. Variables
 * and extensions arrive as JSON text and are parsed into maps by one shared Jackson mapper.
 */
package com.draradex.core.graphql;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.draradex.core.helpers.RequestHelper;

import java.util.Collections;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import org.jetbrains.annotations.NotNull;

import play.libs.Json;
import play.mvc.Http;

@ToString
@Getter
@Builder
public class QueryParameters {

    /**
     * ObjectMapper is thread-safe once configured, so one static instance serves every parse.
     */
    private static final ObjectMapper mapper = new ObjectMapper();
    private static final String IntrospectionQuery = "IntrospectionQuery";

    private final String type;

    private final String query;

    private final String operationName;

    /**
     * Builder.Default keeps an empty immutable map whenever the builder never sets variables.
     */
    @Builder.Default
    private final Map<String, Object> variables = Collections.emptyMap();

    @Builder.Default
    private final Map<String, Object> extensions = Collections.emptyMap();


    @Deprecated
    @NotNull
    public static QueryParameters from(@NotNull Http.Request request) throws JsonProcessingException {
        QueryParametersBuilder builder = QueryParameters.builder();
        if (RequestHelper.hasParam(request, "query")) {
            // Writes the builder's field directly; Lombok's private builder fields are reachable
            // from inside this enclosing class.
            builder.query = RequestHelper.getParamString(request, "query");
        } else {
            builder.query = "";
        }

        if (RequestHelper.hasParam(request, "operationName")) {
            builder.operationName = RequestHelper.getParamString(request, "operationName");
        } else {
            builder.operationName = "";
        }

        if (RequestHelper.hasParam(request, "variables")) {
            var variables = RequestHelper.getParamString(request, "variables");
            builder.variables(parseVariables(variables));
        }

        if (RequestHelper.hasParam(request, "extensions")) {
            var extensions = RequestHelper.getParamString(request, "extensions");
            builder.extensions(parseExtensions(extensions));
        }

        return builder.build();
    }

    @NotNull
    public static QueryParameters from(@NotNull JsonNode node) throws JsonProcessingException {
        QueryParametersBuilder builder = QueryParameters.builder();

        // asText renders a non-text node as text, so a numeric query value of 42 becomes "42".
        builder.query = node.hasNonNull("query") ? node.get("query").asText() : "";
        builder.operationName = node.hasNonNull("operationName") ? node.get("operationName").asText() : "";

        if (node.hasNonNull("variables")) {
            // The subtree is serialized back to a string and reparsed as a map; a JSON value that
            // is not an object makes readValue throw JsonProcessingException.
            builder.variables(parseVariables(
                            Json.stringify(node.get("variables"))
                    )
            );
        }

        if (node.hasNonNull("extensions")) {
            builder.extensions(parseExtensions(
                            Json.stringify(node.get("extensions"))
                    )
            );
        }
        return builder.build();
    }

    private static Map<String, Object> parseVariables(String variables) throws JsonProcessingException {
        // The empty anonymous TypeReference captures Map<String, Object>, so nested objects become
        // maps and arrays become lists.
        return mapper.readValue(variables, new TypeReference<>() {
        });
    }

    private static Map<String, Object> parseExtensions(String extensions) throws JsonProcessingException {
        return mapper.readValue(extensions, new TypeReference<>() {
        });
    }

    public boolean isIgnored() {
        // True only when the operation name equals "IntrospectionQuery" exactly, with matching
        // case.
        return getOperationName().equals(IntrospectionQuery);
    }
}
