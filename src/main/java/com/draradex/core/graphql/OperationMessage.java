/*
 * Models one GraphQL-over-WebSocket frame: a type, an optional id and a JSON payload. Factory
 * methods build the fixed ping, pong, ack and error frames, fromJsom parses an incoming frame, and
 * the nested Type enum maps wire strings to constants both ways for Jackson. Null fields are left
 * out when serialized, and toString shows only type and id.
 */
package com.draradex.core.graphql;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

import play.libs.Json;

/**
 * Definition of a message to be sent between client and server.
 */
@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
@ToString(onlyExplicitlyIncluded = true)
@Getter
public class OperationMessage {

    @NotNull
    @Contract(" -> new")
    public static OperationMessage newPingMessage() {
        return builder().type(Type.GQL_PING).build();
    }

    @NotNull
    @Contract(" -> new")
    public static OperationMessage newPongMessage() {
        return builder().type(Type.GQL_PONG).build();
    }

    @NotNull
    @Contract(" -> new")
    public static OperationMessage newConnectionAck() {
        return builder().type(Type.GQL_CONNECTION_ACK).build();
    }

    @NotNull
    public static OperationMessage newErrorResponse(String id, String error) {
        // A null id becomes "0"; the payload is a one-element JSON array built from a
        // SubscriptionError carrying the error text.
        return builder().type(Type.GQL_ERROR)
                .id(id != null ? id : "0")
                .payload(
                        Json.toJson(
                                Collections.singletonList(
                                        new SubscriptionError(error)
                                )
                        )
                )
                .build();
    }

    @NotNull
    public static OperationMessage newPingLogOut() {
        // A ping whose payload carries a "LoggedOut" error, distinguishing it from newPingMessage,
        // which has no payload.
        return builder()
                .type(Type.GQL_PING)
                .payload(
                        Json.toJson( Collections.singletonList( new SubscriptionError("LoggedOut")) )
                ).build();
    }
    
    @NotNull
    public static OperationMessage fromJsom(@NotNull JsonNode json) {
        // A missing or null id becomes the empty string, a missing payload stays null, and an
        // absent type reads as "" and so maps to null through findType.
        return builder()
                .id(json.hasNonNull("id") ? json.get("id").asText() : "")
                .type(Type.findType(json.path("type").asText()))
                .payload(json.hasNonNull("payload") ? json.get("payload") : null)
                        .build();
    }
    
    @ToString.Include
    private final Type type;
    @ToString.Include
    private final String id;
    private final JsonNode payload;

    public enum Type {
        GQL_PING("ping"),
        GQL_PONG("pong"),
        GQL_CONNECTION_ACK("connection_ack"),
        GQL_DATA("data"),
        GQL_ERROR("error"),
        GQL_SUBSCRIBE("subscribe"),
        GQL_NEXT("next"),
        GQL_COMPLETE("complete"),
        GQL_CONNECTION_INIT("connection_init");

        /**
         * Filled once in the static block from each constant's wire string and only read
         * afterwards.
         */
        private static final Map<String, Type> reverseLookup = new HashMap<>();

        static {
            for (Type val : Type.values()) {
                reverseLookup.put(val.getValue(), val);
            }
        }

        Type(String value) {
            this.value = value;
        }

        private final String value;


        @JsonCreator
        public static Type findType(String value) {
            // Returns null for an unrecognised string instead of throwing, e.g. "pong" gives
            // GQL_PONG but "PONG" gives null.
            return Type.reverseLookup.get(value);
        }

        @JsonValue
        public String getValue() {
            return value;
        }
    }
}
