/*
 * Exercises the GraphQL support classes on their own, without a running server.
 * CustomDataFetcherExceptionHandler is wired into a one-field schema whose fetcher always throws.
 * OperationMessage is checked as the JSON frames of a websocket-style protocol. QueryParameters is
 * built both from a JSON body and from a request's query string.
 */
package com.draradex.core.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.util.Map;

import org.junit.Test;

import play.libs.Json;
import play.mvc.Http;

public class GraphQLTest {

    @Test
    public void fetcherErrorKeepsTheLastMessage() {
        // The schema comes from SDL with one nullable field, so a throwing fetcher yields an error
        // entry in the result instead of failing the whole execution.
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse("type Query { report: String }"),
                RuntimeWiring.newRuntimeWiring().type("Query", type -> type.dataFetcher("report", env -> {
                    // The message carries another exception's class name in front; the handler is
                    // expected to report only the text after it, disk full.
                    throw new RuntimeException("java.io.IOException: disk full");
                })).build());
        // Registered as the default handler, so any fetcher without its own handler reports
        // through it.
        GraphQL graphQL = GraphQL.newGraphQL(schema).defaultDataFetcherExceptionHandler(new CustomDataFetcherExceptionHandler()).build();

        ExecutionResult result = graphQL.execute("{ report }");
        assertEquals(1, result.getErrors().size());
        assertEquals("disk full", result.getErrors().get(0).getMessage());
    }

    @Test
    public void operationMessagesAsJson() {
        // A ping has no id or payload, and the exact string shows those fields are left out of the
        // JSON instead of written as null; the type is written in lower case.
        assertEquals("{\"type\":\"ping\"}", Json.stringify(Json.toJson(OperationMessage.newPingMessage())));

        // With a null id the error frame's id comes out as "0", and the payload is an array of
        // message objects.
        JsonNode error = Json.toJson(OperationMessage.newErrorResponse(null, "Not allowed"));
        assertEquals("error", error.get("type").asText());
        assertEquals("0", error.get("id").asText());
        assertEquals("Not allowed", error.get("payload").get(0).get("message").asText());

        // The logged-out notice travels as a ping frame, with its text in the first payload
        // message.
        JsonNode logout = Json.toJson(OperationMessage.newPingLogOut());
        assertEquals("ping", logout.get("type").asText());
        assertEquals("LoggedOut", logout.get("payload").get(0).get("message").asText());

        // fromJsom maps the wire type subscribe to GQL_SUBSCRIBE and keeps the payload as a JSON
        // node that can be queried.
        OperationMessage subscribe = OperationMessage.fromJsom(Json.parse("{\"id\":\"3\",\"type\":\"subscribe\",\"payload\":{\"query\":\"{ report }\"}}"));
        assertEquals(OperationMessage.Type.GQL_SUBSCRIBE, subscribe.getType());
        assertEquals("3", subscribe.getId());
        assertEquals("{ report }", subscribe.getPayload().get("query").asText());
        // A frame without an id gives an empty string, not null.
        assertEquals("", OperationMessage.fromJsom(Json.parse("{\"type\":\"ping\"}")).getId());
    }

    @Test
    public void queryParameters() throws Exception {
        // Variables arrive as a plain map; extensions default to an empty map when the body has
        // none.
        QueryParameters fromJson = QueryParameters.from(Json.parse(
                "{\"query\":\"query R($id: Int) { report(id: $id) }\",\"operationName\":\"R\",\"variables\":{\"id\":5}}"));
        assertEquals("R", fromJson.getOperationName());
        assertEquals(Map.of("id", 5), fromJson.getVariables());
        assertEquals(Map.of(), fromJson.getExtensions());
        assertFalse(fromJson.isIgnored());

        // The query-string form is URL-encoded, and variables come in as a JSON string that is
        // parsed into a map.
        QueryParameters fromRequest = QueryParameters.from(new Http.RequestBuilder()
                .uri("/graphql?query=%7B%20report%20%7D&operationName=IntrospectionQuery&variables=%7B%22a%22%3A1%7D").build());
        assertEquals("{ report }", fromRequest.getQuery());
        assertEquals(Map.of("a", 1), fromRequest.getVariables());
        // This request, named IntrospectionQuery, is flagged ignored, while the body above named R
        // is not.
        assertTrue(fromRequest.isIgnored());

        // An empty body gives an empty query string instead of null and is not ignored.
        QueryParameters empty = QueryParameters.from(Json.newObject());
        assertEquals("", empty.getQuery());
        assertFalse(empty.isIgnored());
    }
}
