/*
 * Wraps an exception raised during GraphQL data fetching as a GraphQLError that keeps a trimmed
 * message and the one source location, logs path, field and cause when built, and always reports
 * DataFetchingException as its type.
 */
package com.draradex.core.graphql;

import graphql.ErrorClassification;
import graphql.ErrorType;
import graphql.GraphQLError;
import graphql.execution.DataFetcherExceptionHandlerParameters;
import graphql.language.SourceLocation;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomExceptionWhileDataFetching implements GraphQLError {

    private static final Logger log = LoggerFactory.getLogger(CustomExceptionWhileDataFetching.class);

    private final String message;
    private final List<SourceLocation> locations;

    public CustomExceptionWhileDataFetching(@NotNull DataFetcherExceptionHandlerParameters handlerParameters) {
        Throwable exception = handlerParameters.getException();
        SourceLocation sourceLocation = handlerParameters.getSourceLocation();
        // singletonList accepts a null element, so a missing source location yields a list holding
        // null rather than an empty list.
        this.locations = Collections.singletonList(sourceLocation);

        // Strips class-name prefixes: "x.FooException: y.BarException: bad id" becomes "bad id",
        // the text after the last "Exception: "; a null message, or one without that marker,
        // passes through unchanged.
        this.message = (
                exception.getMessage() != null && exception.getMessage().contains("Exception: ")
        )
                ? StringUtils.substringAfterLast(exception.getMessage(), "Exception: ")
                : exception.getMessage();

        log.warn("Error in Path: {}, Field: {}, Locations: {}",
                handlerParameters.getPath(),
                handlerParameters.getField(),
                this.locations
        );
        // Passing the throwable as the last argument makes SLF4J log its stack trace as well.
        log.error("Message: {}", this.message, exception);

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public List<SourceLocation> getLocations() {
        return locations;
    }

    @Override
    public ErrorClassification getErrorType() {
        return ErrorType.DataFetchingException;
    }
}
