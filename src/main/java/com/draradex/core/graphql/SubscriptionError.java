/*
 * Minimal GraphQLError holding just a message, used as a JSON payload; its locations and error
 * type are both null.
 */
package com.draradex.core.graphql;

import graphql.ErrorClassification;
import graphql.GraphQLError;
import graphql.language.SourceLocation;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class SubscriptionError implements GraphQLError {

    private final String message;

    public SubscriptionError(String message) {
        this.message = message;
    }

    @Override
    public List<SourceLocation> getLocations() {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override
    public ErrorClassification getErrorType() {
        return null;
    }

}
